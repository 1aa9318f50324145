package com.eldabex.xiangcheng.grass.report;

import com.eldabex.xiangcheng.grass.orangecommunity.MsgDataBean;

/**
 * 举报页提交 (grass_community/grass_report) 的返回，data.msg 为结果文字。
 */
public class ReportResultBean extends MsgDataBean {
}
