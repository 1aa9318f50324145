/*
 * Grid adapter for image URLs that keeps a parallel list of selection flags, one per item, all
 * selected at first. Taps on the image and on the check icon are forwarded to the owner as child
 * clicks. `selectChange` flips one flag and redraws, and `saveImages` passes the URLs still
 * selected to `DownloadImageService`.
 */
package com.eldabex.xiangcheng.common.view.onestepshare;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.service.DownloadImageService;

import java.util.ArrayList;
import java.util.List;

public class OneStepShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Index-aligned with `getData()`; it must be rebuilt through `resetSelect` whenever the data
     * list changes size, or the `get`/`set` calls in `convert` and `selectChange` can go out of
     * range.
     */
    private List<Boolean> selects = new ArrayList<>();

    OneStepShareAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        for (int i = 0; i < data.size(); i++) {
            selects.add(true);
        }
    }

    void resetSelect() {
        selects.clear();
        for (int i = 0; i < getData().size(); i++) {
            selects.add(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv));
        // The layout position is used directly as the flag index, which matches the data index
        // only while the adapter has no header rows.
        if (selects.get(helper.getLayoutPosition())) {
            ((ImageView) helper.getView(R.id.select_iv)).setImageResource(R.drawable.ic_select);
        } else {
            ((ImageView) helper.getView(R.id.select_iv)).setImageResource(R.drawable.ic_un_select);
        }
        helper.addOnClickListener(R.id.iv).addOnClickListener(R.id.select_iv);
    }

    void selectChange(int position) {
        // The whole list is redrawn even though only one row changed.
        selects.set(position, !selects.get(position));
        notifyDataSetChanged();
    }

    void saveImages() {
        List<String> ss = new ArrayList<>();
        // Collects the URLs whose flag is true. For example, flags [true, false, true] over a, b,
        // c download a and c; nothing starts when none is selected.
        for (int i = 0; i < selects.size(); i++) {
            if (selects.get(i)) ss.add(mData.get(i));
        }
        if (ss.size() > 0)
            DownloadImageService.startDownloadImage(mContext, ss);
    }

}
