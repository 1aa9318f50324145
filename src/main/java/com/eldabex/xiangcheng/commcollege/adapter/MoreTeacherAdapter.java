package com.eldabex.xiangcheng.commcollege.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.List;
import java.util.Map;

/**
 * 导师列表 (business_school/teachers) 的一行。Items are the raw response maps; is_follow 1 means
 * followed. Taps on the follow button reach the OnItemChildClickListener.
 */
public class MoreTeacherAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    public MoreTeacherAdapter(int layoutResId, List<Map> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        IvLoadHelper.getInstance().loadAvatar(mContext, text(item, "avatar"), (ImageView) helper.getView(R.id.more_avatar_iv));
        helper.setText(R.id.more_name_tv, text(item, "name"))
                .setText(R.id.more_desc_tv, text(item, "description"));
        TextView focusTv = helper.getView(R.id.more_foucs_tv);
        // The server sends is_follow as a number; after a follow change the activity stores the
        // returned int. Both compare equal as text.
        if ("1".equals(text(item, "is_follow"))) {
            focusTv.setBackgroundResource(R.drawable.bg_focus_half_circle_selected);
            focusTv.setTextColor(0XFFFFFFFF);
            focusTv.setText("已关注");
        } else {
            focusTv.setBackgroundResource(R.drawable.bg_focus_half_circle_normal);
            focusTv.setTextColor(0XFFFF4F00);
            focusTv.setText("+关注");
        }
        helper.addOnClickListener(R.id.more_foucs_tv);
    }

    private static String text(Map item, String key) {
        Object value = item.get(key);
        return value != null ? String.valueOf(value) : "";
    }
}
