// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which Maven Central does not
// serve: nothing is held, so there is nothing to release.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {
    private AlibcTradeSDK() {
    }

    public static void destory() {
    }
}
