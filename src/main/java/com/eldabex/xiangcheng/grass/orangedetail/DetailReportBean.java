package com.eldabex.xiangcheng.grass.orangedetail;

import com.eldabex.xiangcheng.grass.orangecommunity.MsgDataBean;

/**
 * 详情页举报 (grass_community/grass_report) 的返回，data.msg 为结果文字。
 */
public class DetailReportBean extends MsgDataBean {
}
