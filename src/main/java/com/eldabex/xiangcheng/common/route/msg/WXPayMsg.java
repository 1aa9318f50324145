package com.eldabex.xiangcheng.common.route.msg;

/**
 * Carries no fields; posted through EventBus when WeChat Pay returns.
 */
public class WXPayMsg {
}
