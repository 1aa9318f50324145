// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which Maven Central does not
// serve: who is asking.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;

    public YSFUserInfo() {
    }
}
