package com.eldabex.xiangcheng.grass.orangedetail;

import com.eldabex.xiangcheng.grass.orangecommunity.MsgDataBean;

/**
 * 详情页收藏/取消收藏 (grass_community/collection) 的返回，data.msg 为结果文字。
 */
public class DetailCollectBean extends MsgDataBean {
}
