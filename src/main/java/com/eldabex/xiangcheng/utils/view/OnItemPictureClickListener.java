package com.eldabex.xiangcheng.utils.view;

import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片点击
 */
public interface OnItemPictureClickListener {
    /**
     * @param itemPosition 列表中的条目位置
     * @param imgPosition  点击的第几张图
     * @param url          点击图片的地址
     * @param urlList      该条目的全部图片地址
     * @param imageView    被点击的图片
     */
    void onItemPictureClick(int itemPosition, int imgPosition, String url, List<String> urlList, ImageView imageView);
}
