package com.eldabex.xiangcheng.grass.orangecommunity;

/**
 * 收藏/取消收藏 (grass_community/collection) 的返回，data.msg 为结果文字。
 */
public class CollectItemBean extends MsgDataBean {
}
