/*
 * Carries one search keyword as an event payload. Only the constructor sets it.
 */
package com.eldabex.xiangcheng.search;

/**
 * EventBus 消息：把一个搜索词加入 SearchActivity 的搜索历史。
 */
public class SearchKeywordsMsg {
    private String keywords;

    public SearchKeywordsMsg(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }
}
