/*
 * Sends the two network calls used in publishing through DataRequest: a file upload that returns a
 * URL, and the article post. Both results are reported back to the attached PublishView. Each call
 * shows the loading dialog first and hides it when the response arrives. Every use of the view is
 * checked for null, since onDetach may clear it while a request is still running.
 */
package com.eldabex.xiangcheng.grass.publish;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;

import java.io.File;

public class PublishPresenter implements BasePresenter<PublishView> {

    private PublishView mView;

    @Override
    public void onAttach(PublishView view) {
        this.mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    void onRequestPathFromFile(Context context, String tag, File file, String apiName, String uploadFileName,Long publicId) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        // A completed request with a null body is still reported as a failure, with a fixed
        // message.
        new DataRequest<>().requestPostFile(context, tag, "https://img.app.example/index.php/index/index/upload_avatar", file, apiName, uploadFileName,publicId, CommonBean.class, new RequestCallback<CommonBean>() {
            @Override
            public void onDone(CommonBean commonBean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                }
                if (mView != null) {
                    if (commonBean != null) {
                        mView.onGetFileUrlSucc(commonBean.getUrl());
                    } else {
                        mView.onGetFileUrlFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onErr(CommonBean commonBean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onGetFileUrlFail(commonBean.getMsg());
                }
            }
        });
    }

    /**
     * Every value travels as a string: width and height go through String.valueOf, and the other
     * arguments are put into the map as they are, null included.
     */
    void onPublishData(Context context, String tag, String title, String images, String type, String goodsFrom, String skuId, int width, int height) {
        if (mView != null) {
            mView.onShowLoadingDialog(null);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("title", title);
        params.put("images", images);
        params.put("type", type);
        params.put("goods_from", goodsFrom);
        params.put("sku_id", skuId);
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        new DataRequest<>().request(context, tag, "https://m.app.example/mobile/grass_community/article_add", params, CommonBean.class, new RequestCallback<CommonBean>() {
            @Override
            public void onDone(CommonBean commonBean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    // Success needs a body whose message contains "success". Any other message,
                    // even on a completed request, is reported as a failure with a fixed text.
                    if (commonBean != null && commonBean.getMsg().contains("success")) {
                        mView.onPublishMediaDataSucc(commonBean.getMsg());
                    } else {
                        mView.onPublishMediaDataFail("发布失败");
                    }
                }
            }

            @Override
            public void onErr(CommonBean commonBean) {
                if (mView != null) {
                    mView.onHideLoadingDialog();
                    mView.onPublishMediaDataFail(commonBean.getMsg());
                }
            }
        });
    }
}
