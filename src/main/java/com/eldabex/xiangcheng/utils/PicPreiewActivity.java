/*
 * Shows the images of one item in a full-screen swipeable pager, with a page counter, a save
 * button and a detail link. A caller passes its data through the static StartPicPreviewActity,
 * which fills static fields that onCreate and later handlers read instead of Intent extras.
 * onCreate wires the views and the save button, then loadData posts sku_id and sku_from to
 * "Recommend/getImages". Only a successful reply fills list_url and calls initViewPager, which
 * builds one PhotoView page per URL. The shared index p tracks the selected page, so the save
 * button downloads the page the pager last selected.
 */
package com.eldabex.xiangcheng.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.guoxiaoxing.phoenix.picture.edit.widget.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PicPreiewActivity extends BaseActivity {
    /**
     * Image URLs from the server reply. Empty until loadData succeeds, and appended to rather than
     * replaced.
     */
    List<String> list_url = new ArrayList<>();
    /**
     * Item data from the caller. initViewPager reads the goods map of entry item for the buy count
     * and commission.
     */
    static List<Map> list = new ArrayList<>();
    /**
     * Page index the pager opens on and the counter first shows.
     */
    static int position;
    /**
     * Index into list of the item whose goods figures are shown.
     */
    static int item;
    /**
     * Index of the selected page. It starts at position, is updated by onPageSelected, and the
     * save button downloads list_url.get(p).
     */
    static int p;
    static String skuoID;
    static String skufrom;
    TextView tvPpwPicPreviewSize, tvPpwPicPreviewSave;
    @BindView(R.id.tv_ppw_picPreview_money)
    TextView tvPpwPicPreviewMoney;
    @BindView(R.id.tv_ppw_picPreview_buyNum)
    TextView tvPpwPicPreviewBuyNum;
    @BindView(R.id.tv_ppw_picPreview_seeDetail)
    TextView tvPpwPicPreviewSeeDetail;
    ViewPager vpPpwPicPreview;

    private Unbinder bind;
    /**
     * Route opened by the detail link when the user is logged in.
     */
    static String urlapp ;
    /**
     * Launches the preview and stores every argument in statics rather than in the Intent, so a
     * later call overwrites them for any preview still open.
     */
    public static void StartPicPreviewActity(Context context, List<Map> lists, int position, String sku_id, int num, String skuFrom, String urlitem) {
        Intent intent = new Intent(context, PicPreiewActivity.class);
        context.startActivity(intent);
        item=num;
        list=lists;
        PicPreiewActivity.position =position;
        skuoID =sku_id;
        skufrom=skuFrom;
        urlapp=urlitem;
        // p also starts at the opening page, so the save button targets it before any swipe.
        p = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ppw_pic_preview);
        try {
            // ButterKnife binds the three annotated text views and the detail click. The other
            // views are looked up by hand below.
            bind = ButterKnife.bind(this);
            tvPpwPicPreviewSize = findViewById(R.id.tv_ppw_picPreview_size);
            tvPpwPicPreviewSave = findViewById(R.id.tv_ppw_picPreview_save);
            vpPpwPicPreview = findViewById(R.id.vp_ppw_picPreview);
            List<View> views = new ArrayList<>();
            views.add(tvPpwPicPreviewSize);
            views.add(tvPpwPicPreviewSave);
            StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, views);
            tvPpwPicPreviewSave.setOnClickListener(v -> {
                // Ignores the tap until list_url holds the selected page. Before the reply arrives
                // the list is empty, so any p fails this check.
                if (p >= list_url.size()) {
                    return;
                }
                // Picasso delivers the bitmap to this target. A toast shows only if the gallery
                // save returns true, and a failed load does nothing.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (Utils.saveImageToGallery(mContext, bitmap)) {
                            ToastUtils.showToast(mContext, "保存成功");
                        }
                    }
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                };
                Picasso.with(mContext.getApplicationContext()).load(list_url.get(p)).into(target);
            });
            // Before the reply, list_url is empty, so opening at position 2 shows "3/0" until
            // loadData resets the counter.
            tvPpwPicPreviewSize.setText(String.format("%s/%s", position + 1, list_url.size()));
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void loadData() {
        try {
            showProgressDialog();
            ArrayMap<String, String> params =new ArrayMap<>();
            params.put("sku_id",skuoID);
            params.put("sku_from",skufrom);
        // Only the success branch fills the list and builds the pager. The failure and error
        // callbacks only hide the progress dialog.
        request("Recommend/getImages", params, 941, (call, result) -> {

            hideProgressDialog();
            if (isHttpSuccess(result)) {
                    // Reads data.imgsurl as a collection of URL strings and appends it to
                    // list_url.
                    list_url.addAll((Collection<? extends String>) ((Map) result.get("data")).get("imgsurl"));
                    // Refreshes the counter with the real count before the pager is built: five
                    // URLs opened at index 2 show "3/5".
                    tvPpwPicPreviewSize.setText(String.format("%s/%s", position + 1, list_url.size()));
                initViewPager();
                }

        }, (call, result) -> hideProgressDialog(), (call, e) -> hideProgressDialog());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the buy count and commission from the chosen item and builds one centered PhotoView
     * page per URL. It then installs an adapter over those prebuilt pages, opens at position, and
     * keeps p and the counter in step with swipes. Any exception, for example item outside list,
     * is caught at the end and leaves the pager unbuilt.
     */
    public void initViewPager() {
        try {
            List<ViewGroup> views = new ArrayList<>();

            if(list!=null&&list.get(item)!=null) {
                if(list.get(item).get("goods")!=null) {
                    Map map = (Map) list.get(item).get("goods");
                    if (map != null) {
                        // Each figure is written only when both the value and its bound view
                        // exist. An order_count of 12 shows as "12人已购买".
                        if (map.get("order_count") != null && tvPpwPicPreviewBuyNum != null)
                            tvPpwPicPreviewBuyNum.setText(String.format("%s人已购买", String.valueOf(map.get("order_count"))));
                        if (map.get("commission") != null && tvPpwPicPreviewMoney != null)
                            tvPpwPicPreviewMoney.setText(String.format("￥ %s", String.valueOf(map.get("commission"))));
                    }
                }
            }
            for (int i = 0; i < list_url.size(); i++) {
                LinearLayout layout = new LinearLayout(mContext.getApplicationContext());
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layout.setGravity(Gravity.CENTER);
                PhotoView mPhotoView = new PhotoView(mContext.getApplicationContext());
                mPhotoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Image loading is handed to IvLoadHelper with the activity as its context.
                IvLoadHelper.getInstance().loadNormalNetworkImage(this, list_url.get(i), mPhotoView);
                // Installing this listener on the attacher makes this class decide what single and
                // double taps do on the photo.
                mPhotoView.getAttacher().setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A single tap closes the preview with the same pop_out exit animation as
                        // the back button.
                        finish();
                        overridePendingTransition(0, R.anim.pop_out);
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent motionEvent) {
                        try {
                            // Double tap cycles the zoom, centered on the tap. Below medium it
                            // goes to medium, from medium up to below maximum it goes to maximum,
                            // and at maximum or above it returns to minimum. With medium 2 and
                            // maximum 3, scale 1 goes to 2, then 3, then back to the minimum.
                            float x = mPhotoView.getAttacher().getScale();
                            float x1 = motionEvent.getX(), y1 = motionEvent.getY();
                            if (x < mPhotoView.getAttacher().getMediumScale()) {
                                mPhotoView.getAttacher().setScale(mPhotoView.getAttacher().getMediumScale(), x1, y1, true);
                            } else if (x >= mPhotoView.getAttacher().getMediumScale() && x < mPhotoView.getAttacher().getMaximumScale()) {
                                mPhotoView.getAttacher().setScale(mPhotoView.getAttacher().getMaximumScale(), x1, y1, true);
                            } else {
                                mPhotoView.getAttacher().setScale(mPhotoView.getAttacher().getMinimumScale(), x1, y1, true);
                            }
                        } catch (Exception ignored) {
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                        return false;
                    }
                });

                layout.addView(mPhotoView);
                views.add(layout);
            }
            // Keeps one page on each side of the shown page attached. Pages further away are
            // detached by destroyItem but stay in views for reuse.
            vpPpwPicPreview.setOffscreenPageLimit(1);
            // The adapter only attaches and detaches the prebuilt pages, so getCount must equal
            // views.size(). Both come from list_url at build time.
            vpPpwPicPreview.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return list_url.size();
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

            // The listener is added after this jump, so p keeps the value set by
            // StartPicPreviewActity for the opening page.
            vpPpwPicPreview.setCurrentItem(position);
            vpPpwPicPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeping p here makes the save button fetch the page on screen. Swiping to
                    // index 4 of 6 sets p to 4 and the counter to "5/6".
                    p = position;
                    tvPpwPicPreviewSize.setText(String.format("%s/%s", p + 1, list_url.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the pop_out transition after finishing, so the screen leaves with the same
        // animation as a single tap.
        overridePendingTransition(0, R.anim.pop_out);
    }

    @OnClick({R.id.tv_ppw_picPreview_seeDetail})
    public void onViewClicked() {
        try {
            // A logged-in user is routed to urlapp. Anyone else is sent to the login screen, and
            // the route is not opened afterwards.
            if (Auth.isLogined(mContext)) {
                Router.route(this,urlapp);
            } else {
                startActivity(new Intent(mContext, PassportActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind stays null if ButterKnife.bind threw in onCreate, hence the check.
        if (bind != null) {
            bind.unbind();
        }
    }
}
