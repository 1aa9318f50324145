/*
 * Fills RecyclerView rows from a list of raw maps, one fan per row: rank, level label and badge, a
 * name cut to six characters, phone, join time, fan counts, a Picasso avatar and, for fans whose
 * activation value is 0, a button that sends an activation notice. A row tap hands user_id and
 * position to the listener. A notice tap opens a dialog; for users of level 3 or above with no
 * WeChat id from setVX, it first offers to set one until that prompt is answered. Confirming posts
 * the fan's uid, and on success writes is_push 1 into the row's map and rebinds it.
 */
package com.eldabex.xiangcheng.mine.fans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.view.CircleTextView;
import com.eldabex.xiangcheng.common.view.IosAlertDialog;
import com.eldabex.xiangcheng.mine.fans.FansListActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.VH> {
    /**
     * Rows are read by position and the maps are written to after a successful send, so the
     * caller's list and this adapter share the same entries; a null list counts as empty.
     */
    private List<Map> datas;
    /**
     * Used for inflating rows, reading colors, loading avatars and building dialogs; the send flow
     * casts it to FansListActivity for its progress dialog, so it must be that activity there.
     */
    Context context;
    /**
     * Shared by all rows: once either button of the WeChat prompt is pressed, later notice taps on
     * any row go straight to the plain confirmation.
     */
    private boolean isshow;//已提示过未设置微信号

    private OnClickListener onClickListener;
    /**
     * Read only when the notice button is tapped, so setVX takes effect on the next tap without a
     * rebind; null and empty both count as not set.
     */
    private  String my_vx;

    public void setVX(String my_vx){
        this.my_vx = my_vx;
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public FansListAdapter(List<Map> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public FansListAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // add to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(final FansListAdapter.VH holder, int position) {
        // item is captured by the click handlers below, and the request callbacks write is_push
        // into this same map.
        final Map item = datas.get(position);
        // Rank is 1-based: position 0 shows NO.1.
        holder.number.setText(String.format("NO.%s",position+1));
        // nickname must be non-null here since toString is called on it; the text is replaced
        // further down by the shortened name.
        holder.nicknameTv.setText(item.get("nickname").toString());//粉丝名称

        // activation and is_push are cast to int, so when present they must be Integer values.
        // Only activation equal to 0 shows the name badge and the notice button; any other value,
        // or no value, hides both.
        if(item.get("activation")!=null){//激活人的名称
            if((int)item.get("activation") == 0){
                holder.name.setVisibility(View.VISIBLE);
                holder.activation_notification.setVisibility(View.VISIBLE);
                // When "is_push" is absent, the button is shown enabled as not yet sent.
                if(item.get("is_push")!=null){
                    // is_push 1 shows a disabled sent label; any other value leaves the button
                    // enabled for sending.
                    if((int)item.get("is_push") == 1){//已发送
                        holder.activation_notification.setText("已发送");
                        holder.activation_notification.setVisibility(View.VISIBLE);
                        holder.activation_notification.setEnabled(false);
                    }else{//未发送
                        holder.activation_notification.setEnabled(true);
                        holder.activation_notification.setText("激活通知");
                        holder.activation_notification.setVisibility(View.VISIBLE);
                    }
                }else{//未发送
                    holder.activation_notification.setEnabled(true);
                    holder.activation_notification.setText("激活通知");
                }
           }else{
               // Hiding both views in each non-zero case matters because holders are recycled and
               // may still show them from an earlier row.
               holder.name.setVisibility(View.GONE);
               holder.activation_notification.setVisibility(View.GONE);
           }
       }else{
           holder.name.setVisibility(View.GONE);
           holder.activation_notification.setVisibility(View.GONE);
       }

        // Defaults used when user_level is none of 1, 2 or 3: level-1 icon and color with an empty
        // label.
        int levelIvRes = R.drawable.level1;
        int levelTextColor = context.getResources().getColor(R.color.level_1_text_color);
        String userLevelTvText = "";
        // String concatenation makes an Integer 2 and a String "2" both match case "2", and turns
        // a missing level into "null", which falls to the defaults.
        switch ("" + item.get("user_level")) {
            case "1":
                levelTextColor = context.getResources().getColor(R.color.level_1_text_color);
                userLevelTvText = "会员";
                levelIvRes = R.drawable.level1;
                break;
            case "2":
                levelTextColor = context.getResources().getColor(R.color.level_2_text_color);
                userLevelTvText = "VIP";
                levelIvRes = R.drawable.level2;
                break;
            case "3":
                levelTextColor = context.getResources().getColor(R.color.level_3_text_color);
                userLevelTvText = "合伙人";
                levelIvRes = R.drawable.level3;
                break;
        }
        holder.userLevelTv.setText(userLevelTvText);
        holder.userLevelTv.setTextColor(levelTextColor);
        holder.levelIv.setImageResource(levelIvRes);

        // A missing nickname becomes the text "null", not an empty string, so the phone fallback
        // applies only to an empty nickname.
        String fn = "" + item.get("nickname");
        if (TextUtils.isEmpty(fn)) {
            fn = "" + item.get("mobile");
        }
        // Example: "abcdefghij" (10 chars) becomes "abcdef..."; six characters or fewer are shown
        // unchanged. Length counts UTF-16 units.
        if (fn.length() > 6) {
            fn = fn.substring(0, 6) + "...";
        }



        holder.nicknameTv.setText(fn);
        // %s prints "null" for a key that is missing, so each absent field still gets text.
        holder.mobileTv.setText(String.format("%s", item.get("mobile")));
        holder.createTimeTv.setText(String.format("%s", item.get("create_time")));
        holder.teamTv.setText(String.format("团队粉丝 %s", item.get("team")));
        holder.childTv.setText(String.format("直属粉丝 %s", item.get("child")));
        holder.monthTv.setText(String.format("本月粉丝 %s", item.get("month")));
        holder.vipCountTv.setText(String.format("(VIP数:%s)", item.get("vip_count")));


        // Only an empty URL string sets the launcher icon directly; any other value goes to
        // Picasso, which shows that icon while loading.
        String headimgurl = "" + item.get("headimgurl");
        if (TextUtils.isEmpty(headimgurl)) {
            holder.avatarIv.setImageResource(R.drawable.ic_launcher);
        } else {
            Picasso.with(context).load(headimgurl).placeholder(R.drawable.ic_launcher).into(holder.avatarIv);
        }
        // equals compares against the String "1", so sort_display must be a String; an Integer 1
        // hides the badge. The badge shows the 0-based position, so row 0 reads 0 while its rank
        // reads NO.1.
        if ("1".equals(item.get("sort_display"))) {
            holder.sortTv.setVisibility(View.VISIBLE);
            holder.sortTv.setText(String.valueOf(position));
        }else{
            holder.sortTv.setVisibility(View.GONE);
        }
        // position is the one from this bind; userId is "null" when user_id is missing.
        holder.itemView.setOnClickListener(v -> {
            if (null != onClickListener) {
                onClickListener.onClick("" + item.get("user_id"), position);
            }
        });

        //激活通知
        holder.activation_notification.setOnClickListener(v -> {
            // Plain confirmation when the WeChat prompt has already been answered or the current
            // user's stored level is below 3; otherwise the WeChat id decides.
            if(isshow || Auth.getUser_level(XiangChengApplication.getInstance().getApplicationContext()) < 3){
                new IosAlertDialog(context).builder()
                        .setTitle("")
                        .setMsg(String.format("立即给您的粉丝 %s 发送激活通知", item.get("nickname")))
                        .setPositiveButton("确定", dialogView -> {
                            // showProgressDialog belongs to FansListActivity, hence the cast.
                            if (context != null) {
                                ((FansListActivity) context).showProgressDialog();
                            }
                            // The request sends only uid; user_id must be non-null since toString
                            // is called on it.
                            ArrayMap map = new ArrayMap();
                            map.put("uid", item.get("user_id").toString());
                            // Posts to send_activation_msg under RequestConfig.host and parses the
                            // reply as a CommonBean; the progress dialog shown above is hidden in
                            // both callbacks.
                            new DataRequest<CommonBean>().request(XiangChengApplication.getInstance().getApplicationContext(), "setActivation_user_info_edit", RequestConfig.host + "user/fans/send_activation_msg", map,
                                    CommonBean.class, new RequestCallback<CommonBean>() {
                                        @Override
                                        public void onDone(CommonBean commonBean) {
                                            if (context != null) {
                                                ((FansListActivity) context).hideProgressDialog();
                                            }
                                            // Only code 1 counts as sent; any other code closes
                                            // the progress dialog with no toast and leaves the row
                                            // unchanged.
                                            if(commonBean.getCode() == 1){
                                                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "激活通知发送成功！");
                                                // The button is hidden at once; the rebind below
                                                // then shows it again, since activation is still 0,
                                                // but disabled with the sent label because is_push
                                                // is now 1.
                                                holder.activation_notification.setVisibility(View.GONE);
                                                // Writing 1 as an Integer keeps the int cast in the
                                                // bind working.
                                                item.put("is_push",1);
                                                notifyItemChanged(position);
                                            }
                                        }

                                        @Override
                                        public void onErr(CommonBean commonBean) {
                                            if (context != null) {
                                                ((FansListActivity) context).hideProgressDialog();
                                            }
                                            // Failure leaves is_push untouched, so the button
                                            // stays enabled for another try.
                                            ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "激活通知发送失败！");
                                        }
                                    });
                        })
                        .setNegativeButton("取消", dialogView -> {

                        })
                        .show();
            }else{
                // Reached only for level 3 or above before the prompt is answered. Either button
                // sets isshow, so after one is pressed this prompt no longer appears.
                if(my_vx == null || TextUtils.isEmpty(my_vx)){
                    new IosAlertDialog(context).builder()
                            .setTitle("")
                            .setMsg("您未设置过微信号，设置微信号 可以增加激活率")
                            .setNegativeButton("仍然发送", dialogView -> {
                               // Set before the request, so the prompt is skipped from now on even
                               // if this send fails.
                               isshow = true;
                                if (context != null) {
                                    ((FansListActivity) context).showProgressDialog();
                                }
                                ArrayMap map = new ArrayMap();
                                map.put("uid", item.get("user_id").toString());
                                new DataRequest<CommonBean>().request(XiangChengApplication.getInstance().getApplicationContext(), "setActivation_user_info_edit", RequestConfig.host + "user/fans/send_activation_msg", map,
                                        CommonBean.class, new RequestCallback<CommonBean>() {
                                            @Override
                                            public void onDone(CommonBean commonBean) {
                                                if (context != null) {
                                                    ((FansListActivity) context).hideProgressDialog();
                                                }
                                                // Same success handling as the plain confirmation:
                                                // hide, mark is_push 1, rebind.
                                                if(commonBean.getCode() == 1) {
                                                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "激活通知发送成功！");
                                                    holder.activation_notification.setVisibility(View.GONE);
                                                    item.put("is_push",1);
                                                    notifyItemChanged(position);
                                                }
                                            }

                                            @Override
                                            public void onErr(CommonBean commonBean) {
                                                if (context != null) {
                                                    ((FansListActivity) context).hideProgressDialog();
                                                }
                                                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "激活通知发送失败！");

                                            }
                                        });
                            })
                            .setPositiveButton("前往设置", dialogView -> {
                               // Opens the settings route without sending; a later tap goes to the
                               // plain confirmation because isshow is set, whether or not an id
                               // was saved.
                               Router.route(context, "app://myservice");
                                isshow = true;
                            })
                            .show();

                }else{
                    // WeChat id is set: same confirmation and request as the level-below-3 path.
                    new IosAlertDialog(context).builder()
                            .setTitle("")
                            .setMsg(String.format("立即给您的粉丝 %s 发送激活通知", item.get("nickname")))
                            .setPositiveButton("确定", dialogView -> {
                                if (context != null) {
                                    ((FansListActivity) context).showProgressDialog();
                                }
                                ArrayMap map = new ArrayMap();
                                map.put("uid", item.get("user_id").toString());
                                new DataRequest<CommonBean>().request(XiangChengApplication.getInstance().getApplicationContext(), "setActivation_user_info_edit", RequestConfig.host + "user/fans/send_activation_msg", map,
                                        CommonBean.class, new RequestCallback<CommonBean>() {
                                            @Override
                                            public void onDone(CommonBean commonBean) {
                                                if (context != null) {
                                                    ((FansListActivity) context).hideProgressDialog();
                                                }
                                                if(commonBean.getCode() == 1){
                                                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "激活通知发送成功！");
                                                    holder.activation_notification.setVisibility(View.GONE);
                                                    item.put("is_push",1);
                                                    notifyItemChanged(position);
                                                }
                                            }

                                            @Override
                                            public void onErr(CommonBean commonBean) {
                                                if (context != null) {
                                                    ((FansListActivity) context).hideProgressDialog();
                                                }
                                                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(), "激活通知发送失败！");

                                            }
                                        });
                            })
                            .setNegativeButton("取消", dialogView -> {

                            })
                            .show();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    /**
     * Receives user_id as text and the row's bind position.
     */
    public interface OnClickListener {
        void onClick(String userId, int position);
    }

    /**
     * Its fields are package-private so the binding class in this package can assign them; they
     * are non-null from construction until unbind.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.nickname_tv)
        TextView nicknameTv;
        @BindView(R.id.level_iv)
        ImageView levelIv;
        @BindView(R.id.user_level_tv)
        TextView userLevelTv;
        @BindView(R.id.mobile_tv)
        TextView mobileTv;
        @BindView(R.id.create_time_tv)
        TextView createTimeTv;
        @BindView(R.id.team_tv)
        TextView teamTv;
        @BindView(R.id.child_tv)
        TextView childTv;
        @BindView(R.id.month_tv)
        TextView monthTv;
        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.vip_count_tv)
        TextView vipCountTv;
        @BindView(R.id.sort_tv)
        CircleTextView sortTv;
        @BindView(R.id.name)
        CircleTextView name;//激活人名称
        @BindView(R.id.activation_notification)
        TextView activation_notification;//激活通知
        @BindView(R.id.number)
        TextView number;//NO.

        VH(final View itemView) {
            super(itemView);
            // Binds after super so every annotated field points at a view in this row before
            // onBindViewHolder runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
