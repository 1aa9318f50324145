/*
 * Binds each article of a category list into a row. Each article is an untyped map from the
 * response. The cover goes through IvLoadHelper, and the texts go through a helper that maps
 * absent keys to empty strings.
 */
package com.eldabex.xiangcheng.commcollege.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.List;
import java.util.Map;

/**
 * 分类文章列表 (business_school/posts) 的一行：封面、标题、简介、发布时间和阅读数。
 * Items are the raw response maps.
 */
public class ArticleAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

    public ArticleAdapter(int layoutResId, List<Map> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map item) {
        IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, text(item, "image"), (ImageView) helper.getView(R.id.image_iv));
        // The read count uses its own fallback instead of text(), so a missing views value shows
        // as 阅读 0 rather than an empty count.
        helper.setText(R.id.title_tv, text(item, "title"))
                .setText(R.id.more_desc_tv, text(item, "description"))
                .setText(R.id.time_tv, text(item, "createtime"))
                .setText(R.id.tv_read, String.format("阅读 %s", item.get("views") != null ? item.get("views") : 0));
    }

    /**
     * A missing key shows as empty text rather than "null".
     */
    private static String text(Map item, String key) {
        Object value = item.get(key);
        // Any present value is shown in its String.valueOf form, so a numeric field such as a time
        // displays as its number.
        return value != null ? String.valueOf(value) : "";
    }
}
