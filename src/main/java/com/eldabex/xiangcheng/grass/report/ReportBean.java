/*
 * Holds one report reason's text and whether it is selected. ReportActivity creates one unselected
 * bean per reason, and ReportAdapter flips the flag so at most one is selected at a time.
 */
package com.eldabex.xiangcheng.grass.report;

public class ReportBean {

    private String reportReason;
    private boolean reportSel;

    public ReportBean(String reportReason, boolean reportSel) {
        this.reportReason = reportReason;
        this.reportSel = reportSel;
    }

    public String getReportReason() {
        return reportReason;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    public boolean isReportSel() {
        return reportSel;
    }

    public void setReportSel(boolean reportSel) {
        this.reportSel = reportSel;
    }
}
