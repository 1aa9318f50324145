package com.eldabex.xiangcheng.grass.orangecommunity;

/**
 * 举报 (grass_community/grass_report) 的返回，data.msg 为结果文字。
 */
public class OrangeReportBean extends MsgDataBean {
}
