/*
 * Empty event that WechatBindAty posts on the EventBus after a successful rebind.
 */
package com.eldabex.xiangcheng.mine.msg;

public class LoginMessage {
}
