/*
 * Fills RecyclerView rows from a list of raw maps, one partner per row, with level label and
 * badge, a name cut to six characters, phone, join time, team count, a direct-or-indirect tag and
 * a Picasso avatar. Rows reuse the fans item layout, binding only eight of its views, and a row
 * tap passes the partner's user_id to the listener.
 */
package com.eldabex.xiangcheng.mine.fans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;

import java.util.List;
import java.util.Map;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.VH> {
    /**
     * Read by position only; a null list counts as empty.
     */
    private List<Map> datas;
    private Context context;

    private PartnerAdapter.OnClickListener onClickListener;

    public void setOnClickListener(PartnerAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PartnerAdapter(List<Map> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public PartnerAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses item_fans; views this holder does not bind keep whatever the layout gives them.
        return new PartnerAdapter.VH(LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(final PartnerAdapter.VH holder, int position) {
        final Map item = datas.get(position);
        // Concatenation gives "null" for a missing nickname; this text is replaced below by the
        // shortened name.
        holder.nicknameTv.setText("" + item.get("nickname"));//粉丝名称

        int levelIvRes = R.drawable.level1;
        int levelTextColor = context.getResources().getColor(R.color.level_1_text_color);
        String userLevelTvText = "";
        // Both Integer and String levels match; anything other than 1, 2 or 3 keeps the level-1
        // icon and color with an empty label.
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

        // Unlike concatenation alone, a null nickname becomes empty here, so missing or empty
        // nicknames both fall back to the phone. Example: nickname absent, mobile "12345678901"
        // gives "123456...".
        String fn = null == item.get("nickname") ? "" : "" + item.get("nickname");
        if (TextUtils.isEmpty(fn)) {
            fn = "" + item.get("mobile");
        }
        if (fn.length() > 6) {
            fn = fn.substring(0, 6) + "...";
        }
        holder.nicknameTv.setText(fn);
        holder.mobileTv.setText(String.format("%s", item.get("mobile")));
        holder.createTimeTv.setText(String.format("%s", item.get("create_time")));
        holder.teamTv.setText(String.format("团队粉丝 %s", item.get("team")));
        // vipCountTv holds the relation tag here: child_direct 1, as Integer or String, shows the
        // direct tag; any other value or none shows the indirect tag.
        if("1".equals(""+item.get("child_direct"))){
            holder.vipCountTv.setText("(直属)");
        }else{
            holder.vipCountTv.setText("(间接)");
        }

        // A missing URL becomes "null" and goes to Picasso; only an empty string sets the launcher
        // icon directly.
        String headimgurl = "" + item.get("headimgurl");
        if (TextUtils.isEmpty(headimgurl)) {
            holder.avatarIv.setImageResource(R.drawable.ic_launcher);
        } else {
            Picasso.with(context).load(headimgurl).placeholder(R.drawable.ic_launcher).into(holder.avatarIv);
        }

        // No position is passed, unlike the fans adapter; userId is "null" when user_id is
        // missing.
        holder.itemView.setOnClickListener(v -> {
            if (null != onClickListener) {
                onClickListener.onClick("" + item.get("user_id"));
            }
        });

    }

    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    public interface OnClickListener {
        void onClick(String userId);
    }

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
        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.vip_count_tv)
        TextView vipCountTv;

        VH(final View itemView) {
            super(itemView);
            // Fields are set from itemView here, before any bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
