// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which Maven Central does not
// serve: open in the Taobao app.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
