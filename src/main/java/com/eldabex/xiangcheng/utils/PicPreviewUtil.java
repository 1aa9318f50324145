/*
 * Builds a full-screen popup that previews a list of image URLs in a swipeable pager, reusing the
 * preview layout with its rl_ppw_picPreview block hidden. openPicPreview inflates the view and
 * creates one centered ImageView page per URL. It wires tap-to-dismiss and a save button that
 * downloads the selected image through Glide, then returns the popup for the caller to show. The
 * field p is shared by the page listener, the save button and setPosition, and mList feeds both
 * the pager count and the save URL.
 */
package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class PicPreviewUtil {
    /**
     * URLs the pager counts and the save button reads. views holds one page per URL, built by
     * openPicPreview.
     */
    List<String> mList = new ArrayList<>();
    TextView tvPpwPicPreviewSize, tvPpwPicPreviewSave;
    ViewPager vpPpwPicPreview;
    int p;
    PopupWindow ppw;
    Context context;

    public PopupWindow openPicPreview(Context context, List<String> list, int position) {
        // mList is appended to, not cleared, while the pages are built from list itself. The
        // adapter relies on the two having the same size.
        mList.addAll(list);
        p = position;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ppw_pic_preview, null);
        view.findViewById(R.id.rl_ppw_picPreview).setVisibility(View.GONE);
        tvPpwPicPreviewSize = view.findViewById(R.id.tv_ppw_picPreview_size);
        tvPpwPicPreviewSave = view.findViewById(R.id.tv_ppw_picPreview_save);
        vpPpwPicPreview = view.findViewById(R.id.vp_ppw_picPreview);
        tvPpwPicPreviewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("tag", "onViewClicked: ");
                final Bitmap[] bm = new Bitmap[1];
                // The single-element array lets the anonymous target store the bitmap. A toast
                // appears only when the gallery save returns true, and a failed load shows
                // nothing.
                Glide.with(context).asBitmap().load(mList.get(p)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bm[0] = resource;
                        if (Utils.saveImageToGallery(context, bm[0])) {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // p + 1 is added before the string concatenation, so opening at index 0 of three URLs
        // shows "1/3".
        tvPpwPicPreviewSize.setText(p + 1 + "/" + list.size());
        ppw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow外可点击
        ppw.setOutsideTouchable(true);
        //设置PopupWindow可获得焦点
        ppw.setFocusable(true);
        //设置popupwindow是否可被touch
        ppw.setTouchable(true);
        //给PopupWindow设置背景资源，最好加上，也可设置透明
        ppw.setBackgroundDrawable(new BitmapDrawable());
        // Each image fills its page and dismisses the popup on tap.
        for (int i = 0; i < list.size(); i++) {
            LinearLayout layout = new LinearLayout(this.context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(context);
            IvLoadHelper.getInstance().loadNormalNetworkImage(context, list.get(i), imageView);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ppw.dismiss();
                }
            });
            layout.addView(imageView);
            views.add(layout);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the pager sits 100 px below the top and 100 px above the
        // bottom of the popup.
        params.setMargins(0, 100, 0, 100);
        vpPpwPicPreview.setLayoutParams(params);
        // With the limit equal to the page count, every page stays attached once created.
        vpPpwPicPreview.setOffscreenPageLimit(list.size());
        vpPpwPicPreview.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The listener is attached after this jump, so p keeps the position argument for the
        // opening page.
        vpPpwPicPreview.setCurrentItem(position);
        vpPpwPicPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                p = position;
                // The total comes from the list passed to openPicPreview, not from mList, so it
                // does not change after setmList.
                tvPpwPicPreviewSize.setText(p + 1 + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return ppw;
    }

    /**
     * Replaces the URLs that the count and save button use, and asks the adapter to recount. It
     * needs the pager, so call it after openPicPreview. The page views are not rebuilt.
     */
    public void setmList(List<String> mL) {
        mList.clear();
        mList.addAll(mL);
        vpPpwPicPreview.getAdapter().notifyDataSetChanged();
    }

    /**
     * Before openPicPreview the pager is null and only p is stored, which openPicPreview then
     * overwrites with its own position argument.
     */
    public void setPosition(int position) {
        p = position;
        if (vpPpwPicPreview != null) {
            vpPpwPicPreview.setCurrentItem(position);
        }
    }
    List<ViewGroup> views = new ArrayList<>();

}
