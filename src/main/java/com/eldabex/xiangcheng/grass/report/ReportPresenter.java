/*
 * Sends a report request and routes its result to the attached ReportView. onAttach stores the
 * view and onDetach clears it, so a request's callbacks reach a screen only while one is attached.
 */
package com.eldabex.xiangcheng.grass.report;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

public class ReportPresenter implements BasePresenter<ReportView> {

    private ReportView mView;

    @Override
    public void onAttach(ReportView view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     *    请求举报接口
     * @param context     上下文
     * @param tag         tag
     * @param article_id  文章id
     * @param type        文章type
     * @param title       举报原因
     */
    void onRequestReport(Context context, String tag, int article_id, int type, String title) {
        // Builds the form parameters: article id and type as decimal strings, plus the reason text
        // as title. For example, id 42 and type 1 are sent as "42" and "1".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", String.valueOf(article_id));
        params.put("type", String.valueOf(type));
        params.put("title", title);

        DataRequest<ReportResultBean> request = new DataRequest<>();
        request.request(context, tag, "https://m.api.example/mobile/grass_community/grass_report", params, ReportResultBean.class, new RequestCallback<ReportResultBean>() {
            @Override
            public void onDone(ReportResultBean dyBen) {
                // A null body counts as failure with a fixed message. Otherwise the message nested
                // under data is passed to onReportSucc.
                if (dyBen!=null) {
                    mView.onReportSucc(dyBen.getData().getMsg());
                } else {
                    mView.onReportFail("举报失败");
                }
            }

            @Override
            public void onErr(ReportResultBean dyBen) {
                // On error, the top-level message of the error body is passed on. The view
                // substitutes its own text when that message is empty.
                mView.onReportFail(dyBen.getMsg());
            }
        });
    }
}
