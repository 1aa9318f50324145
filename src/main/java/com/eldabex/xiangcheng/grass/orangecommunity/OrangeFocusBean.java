package com.eldabex.xiangcheng.grass.orangecommunity;

/**
 * 关注/取消关注 (grass_community/follow) 的返回，data.msg 为结果文字。
 */
public class OrangeFocusBean extends MsgDataBean {
}
