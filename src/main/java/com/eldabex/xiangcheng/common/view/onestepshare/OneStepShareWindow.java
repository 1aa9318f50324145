/*
 * Full-screen popup that shows up to nine of the given image URLs in a three-column grid, lets the
 * user toggle which ones to keep and offers two share entries. Either entry posts `ShareMsg` on
 * the default EventBus, downloads the selected images through the adapter, may open a follow-up
 * notice popup, and dismisses. Dimming of the host activity window is shared state: `showShare`
 * dims to 0.4, this window's dismiss listener restores 1 unless the notice popup is showing, and
 * the notice popup dims to 0.5 and restores 1 on its own dismiss. `setDatas` swaps the images
 * after construction and reselects all of them.
 */
package com.eldabex.xiangcheng.common.view.onestepshare;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.PicPreviewUtil;
import com.eldabex.xiangcheng.utils.ShareStatisticUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneStepShareWindow extends PopupWindow {
    private Activity activity;
    /**
     * Every non-empty URL, used for the full-size preview; the grid holds only its first nine in
     * `gridDatas`.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Final because the adapter holds this exact list; `setDatas` clears and refills it in place
     * instead of reassigning it.
     */
    private final List<String> gridDatas = new ArrayList<>();
    private String goodsId;
    /**
     * When true, the share entries skip the notice popup.
     */
    private boolean inOneStepShareAct = false;
    private OneStepShareAdapter adapter;
    /**
     * `ppw` is the image preview; `ppw_notice` is the follow-up notice, which the dismiss listener
     * checks before restoring the dim.
     */
    private PopupWindow ppw, ppw_notice;
    /**
     * Sent as "type" in the statistic recorded by the `ll_friend` entry; it defaults to "2" and
     * can be changed through `setType`.
     */
    private String type = "2";

    public OneStepShareWindow(Activity activity, List<String> imgList, String goodsId, int flag) {
        View aty = LayoutInflater.from(activity).inflate(R.layout.pop_one_step_share, null);
        this.goodsId = goodsId;
        // Null and empty strings are dropped; a null `imgList` itself would throw here.
        for (String item : imgList) {
            if (!TextUtils.isEmpty(item)) {
                datas.add(item);
            }
        }
        this.activity = activity;

        setContentView(aty);
        // Focusable and outside-touchable, so a tap outside the content or the back key dismisses
        // the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView recyclerView = aty.findViewById(R.id.recycler);
        ImageView shareIv = aty.findViewById(R.id.share_iv);
        LinearLayout wechatLl = aty.findViewById(R.id.ll_wechat);
        wechatLl.setOnClickListener(v -> {
            EventBus.getDefault().post(new ShareMsg());
            adapter.saveImages();
            // The notice is shown before `dismiss()`, so when `onDismiss` runs the notice is
            // already showing and the dim is left for it to clear.
            if (!inOneStepShareAct)
                showNoticePPW();
            dismiss();
        });
        LinearLayout friendLl = aty.findViewById(R.id.ll_friend);
        friendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShareMsg());
                adapter.saveImages();
                if (!inOneStepShareAct) {
                    showNoticePPW();
                }
                dismiss();
                // The statistic is recorded only for logged-in users, after the window is
                // dismissed.
                if (Auth.isLogined(activity)) {
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("type", type);
                    DimensionStatisticsUtil.statistics(activity, "home_oneclickicon", map);
                }
            }
        });
        // 0 shows both entries, 1 only `ll_friend`, 2 only `ll_wechat`; any other value leaves the
        // layout's own visibility.
        if (flag == 0) {
            wechatLl.setVisibility(View.VISIBLE);
            friendLl.setVisibility(View.VISIBLE);
        } else if (flag == 1) {
            wechatLl.setVisibility(View.GONE);
            friendLl.setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            wechatLl.setVisibility(View.VISIBLE);
            friendLl.setVisibility(View.GONE);
        }

        aty.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Caps the grid at nine; with 12 URLs the grid shows `datas[0..8]` while the preview still
        // pages over all 12. `addAll` copies the elements, so `gridDatas` does not depend on the
        // `subList` view.
        gridDatas.addAll(datas.size() > 9 ? datas.subList(0, 9) : datas);
        adapter = new OneStepShareAdapter(R.layout.item_one_step_share, gridDatas);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv:
                    // The position indexes `gridDatas`, whose items are the first items of
                    // `datas`, so the preview opens on the tapped image.
                    ppw = new PicPreviewUtil().openPicPreview(activity, datas, position);
                    ppw.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case R.id.select_iv:
                    this.adapter.selectChange(position);
                    break;
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);

        //关闭事件
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // While the notice popup is up it owns the dim, so the alpha is restored only when
                // no notice is showing.
                if (ppw_notice == null || !ppw_notice.isShowing())
                    setBackgroundAlpha(activity, 1f);
            }
        });
        //设置动画效果
        setAnimationStyle(R.style.pop_one_step_share_anim);

    }

    public void setType(String type) {
        this.type = type;
    }


    void setInOneStepShareAct() {
        this.inOneStepShareAct = true;
    }


    public static class ShareMsg {

    }


    /**
     * Must be called after construction, since it relies on `adapter`; `resetSelect` rebuilds the
     * flags to match the new grid size.
     */
    public void setDatas(List<String> list) {
        datas.clear();
        for (String item : list) {
            if (!TextUtils.isEmpty(item))
                datas.add(item);
        }
        gridDatas.clear();
        gridDatas.addAll(datas.size() > 9 ? datas.subList(0, 9) : datas);
        adapter.resetSelect();
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示动画
     */
    public void showShare(View aty) {
        try {
            // Calls made while the window is already showing do nothing, so the share statistic is
            // not recorded twice.
            if (isShowing() == false) {
                if (goodsId != null && !goodsId.equals(""))
                    ShareStatisticUtil.shareClicked(activity, goodsId);//分享统计
                setBackgroundAlpha(activity, 0.4f);
                // Skips attaching the popup when the activity is finishing.
                if (!activity.isFinishing())
                    showAtLocation(aty, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置背景透明度
     */
    private void setBackgroundAlpha(Activity activity, float bgAlpha) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow()
                    .getAttributes();
            lp.alpha = bgAlpha;
            // Alpha 1 clears `FLAG_DIM_BEHIND` and any other value sets it; the value is applied
            // to the activity window's own alpha.
            if (bgAlpha == 1) {
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示朋友圈分享提醒
     */
    void showNoticePPW() {
        // The notice is two-thirds of the screen width and two-fifths of its height; for example,
        // 1080×1920 gives 720×768.
        try {
            final View aty = LayoutInflater.from(activity).inflate(R.layout.ppw_share_notice, null);
            ppw_notice = new PopupWindow();
            ppw_notice.setContentView(aty);
            aty.findViewById(R.id.iv_shareNotice_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ppw_notice.dismiss();
                }
            });
            ppw_notice.setTouchable(true);
            ppw_notice.setFocusable(true);
            ppw_notice.setOutsideTouchable(true);
            ppw_notice.setBackgroundDrawable(new BitmapDrawable());
            ppw_notice.setWidth(Utils.getScreanWidth(activity) * 2 / 3);
            ppw_notice.setHeight(Utils.getScreanHeight(activity) * 2 / 5);

            aty.findViewById(R.id.btn_shareNotice_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The notice closes only when `openWXApp()` reports success; otherwise it
                    // stays open.
                    boolean b = XiangChengApplication.instance.iwxapi.openWXApp();
                    if (b) {
                        ppw_notice.dismiss();
                    }

                }
            });

            ppw_notice.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            //设置背景色
            Utils.setBackgroundAlpha(0.5f,activity);
            ppw_notice.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    Utils.setBackgroundAlpha(1f, activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
