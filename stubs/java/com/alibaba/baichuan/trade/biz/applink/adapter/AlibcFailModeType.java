// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which Maven Central does not
// serve: what to do when the Taobao app cannot be opened.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
