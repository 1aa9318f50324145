/*
 * Fetches share material for one item and hands it to a share popup. `start()` opens the screen
 * with the item id as the "id" extra. `onCreate` sends that id as "skuId" to
 * "Recommend/hairBands", copies the returned title to the clipboard and shows `OneStepShareWindow`
 * over the decor view with the returned image URLs. Dismissing that window finishes the activity,
 * so the screen stays open only as long as the popup.
 */
package com.eldabex.xiangcheng.common.view.onestepshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * description: 一键分享图解
 */
public class OneStepShareActivity extends BaseActivity {
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, OneStepShareActivity.class).putExtra("id", id);
        // Starting an activity from a context that is not an Activity requires
        // `FLAG_ACTIVITY_NEW_TASK`, so the flag is added only in that case.
        if (context instanceof Activity == false) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_step_share);
        try {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("skuId", getIntent().getStringExtra("id"));
            showLoading();
            // Both failure callbacks only hide the loading view and restore full window alpha; the
            // activity then stays open with no popup.
            request("Recommend/hairBands", params, 941, (request, response) -> {
                dismissLoading();
                Map map = (Map) response.get("data");
                String tip = (String) map.get("title");
                Utils.copyToClipboard(mContext, tip);
                // Flag 2 shows only the `ll_wechat` entry, and a null `goodsId` makes `showShare`
                // skip its share statistic.
                OneStepShareWindow oneStepShareWindow = new OneStepShareWindow(this, (List<String>) map.get("imgurl"), null, 2);
                // Marks the window as hosted here, so sharing does not open the follow-up notice
                // popup.
                oneStepShareWindow.setInOneStepShareAct();
                oneStepShareWindow.showShare(getWindow().getDecorView());
                oneStepShareWindow.setOnDismissListener(this::finish);
            }, (request, response) -> {
                dismissLoading();
                Utils.setBackgroundAlpha(1f, mContext);
            }, (request, response) -> {
                dismissLoading();
                Utils.setBackgroundAlpha(1f, mContext);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
