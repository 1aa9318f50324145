package com.eldabex.xiangcheng.grass.orangedetail;

import com.eldabex.xiangcheng.grass.orangecommunity.MsgDataBean;

/**
 * 详情页关注/取消关注 (grass_community/follow) 的返回，data.msg 为结果文字。
 */
public class DetailFocusBean extends MsgDataBean {
}
