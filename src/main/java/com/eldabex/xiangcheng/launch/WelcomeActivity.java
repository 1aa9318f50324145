/*
 * Shows the four welcome images in a swipeable banner and moves on from the start button on the
 * last page. onCreate copies the start-up extras sent by LaunchActivity into fields. The inner
 * holder's button reads them when tapped: status 1 opens the ad page, and any other status opens
 * the home page. It also prompts for notification settings.
 */
package com.eldabex.xiangcheng.launch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.utils.BitmapUtil;
import com.eldabex.xiangcheng.utils.NotificationsUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private int preLoaderId;
    private int status;
    private String image;
    private String url;
    private String title;
     private String urlpath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        try {
            preLoaderId = getIntent().getIntExtra("preLoaderId", 0);
            // Defaults to 0 when the extra is missing, e.g. when LaunchActivity had no alert,
            // which leads to the home route.
            status = getIntent().getIntExtra("status", 0);
            image = getIntent().getStringExtra("image");
            url = getIntent().getStringExtra("url");
            // A missing urlpath becomes an empty string rather than null.
            if (getIntent().getStringExtra("urlpath") != null) {
                 urlpath = getIntent().getStringExtra("urlpath");
            } else {
                urlpath = "";
            }
            setForeground(false);
            setIsshow(false);
            title = getIntent().getStringExtra("title");
            ConvenientBanner flashView = (ConvenientBanner) findViewById(R.id.flash_view);
            // List order is page order; updateUI relies on welcom4 being the last page.
            List<Integer> imageList = new ArrayList<>();
            imageList.add(R.mipmap.welcom1);
            imageList.add(R.mipmap.welcom2);
            imageList.add(R.mipmap.welcom3);
            imageList.add(R.mipmap.welcom4);
            flashView.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new LocalImageHolderView(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_flash_image;
                }
            }, imageList)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

            //设置通知
            NotificationsUtils.goSettingOpenNotificationPrem(this);


        } catch (Exception e) {
            // If any setup step throws, the rest is skipped and the error is only printed.
            e.printStackTrace();
        }


    }

    /**
     * An inner class, so the button can read the outer activity's status and extras when tapped.
     */
    public class LocalImageHolderView extends Holder<Integer> {
        private ImageView imageView;
        private Button startBtn;

        LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.flash_imageview_item);
            startBtn = (Button) itemView.findViewById(R.id.start_btn);
            startBtn.setOnClickListener(v -> {
                Intent intent = new Intent();
                // The ad page gets urlpath, image, url, preLoaderId and title, but not the time or
                // button extras that LaunchActivity's ad route sends. The home page gets only
                // preLoaderId.
                if (status == 1) {
                    intent.setClass(WelcomeActivity.this, ADActivity.class);
                    intent.putExtra("urlpath", urlpath);
                    intent.putExtra("image", image);
                    intent.putExtra("url", url);
                    intent.putExtra("preLoaderId", preLoaderId);
                    intent.putExtra("title", title);
                } else {
                    intent.putExtra("preLoaderId", preLoaderId);
                    intent.setClass(WelcomeActivity.this, NewHomeRefactorActivity.class);
                    Log.e("WelcomeActivity--->", "启动了NewHomeRefactorActivity");
                }
                startActivity(intent);
                finish();
            });
        }

        @Override
        public void updateUI(Integer data) {
            imageView.setImageBitmap(BitmapUtil.readBitMap(WelcomeActivity.this, data, getWindowManager()));
            // Banner holders are reused across pages, so the button is set to GONE explicitly on
            // every page except welcom4.
            startBtn.setVisibility(data.intValue() == R.mipmap.welcom4 ? View.VISIBLE : View.GONE);
        }
    }
}
