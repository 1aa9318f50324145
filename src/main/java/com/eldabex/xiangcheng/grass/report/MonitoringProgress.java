/*
 * Declares two no-argument callback methods, Success and onErry, with no default behaviour.
 */
package com.eldabex.xiangcheng.grass.report;

public interface MonitoringProgress {

    void Success();

    void onErry();
}
