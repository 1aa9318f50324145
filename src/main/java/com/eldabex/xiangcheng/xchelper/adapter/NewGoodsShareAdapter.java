package com.eldabex.xiangcheng.xchelper.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.MediaBean;

/**
 * 商品分享页横向图片列表。每张图右上角一个勾选标记（点击交给 OnItemChildClickListener）。
 * For typri 1 (京东) and 2 (拼多多) the first slot stands for the generated poster and carries a
 * "海报" label; typri 3 (淘宝) has no poster.
 */
public class NewGoodsShareAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    private int typri;

    public NewGoodsShareAdapter(int layoutResId, int typri) {
        super(layoutResId);
        this.typri = typri;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        Glide.with(mContext).load(item.getFilePath()).into((ImageView) helper.getView(R.id.share_item_imageview));
        ((ImageView) helper.getView(R.id.indicator_imageview)).setImageResource(item.isSelect() ? R.drawable.ic_select : R.drawable.ic_un_select);
        boolean poster = typri != 3 && helper.getLayoutPosition() == 0;
        helper.getView(R.id.tv_cover).setVisibility(poster ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.indicator_imageview);
    }
}
