/*
 * Extends the push SDK's PushService unchanged, giving the app its own service subclass.
 */
package com.eldabex.xiangcheng.common.push.service;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {}
