/*
 * Hosts a product page as three swipeable tabs (product, detail and share fragments) driven by a
 * TabLayout bound to a ViewPager. The start helpers and onCreate move the goods id and optional
 * SKU name, index, source type, category type and search text from intent extras into activity
 * fields. The pager adapter reads those fields through a weak reference whenever it builds a
 * fragment. A preloader id from the intent is handed to the first tab and destroyed in onDestroy,
 * and the activity adds itself to and removes itself from the app's activity manager.
 */
package com.eldabex.xiangcheng.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.billy.android.preloader.PreLoader;
import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.goods.share.GoodsShareFragment;
import com.eldabex.xiangcheng.utils.ActivityUtil;

import java.lang.ref.WeakReference;

public class GoodsActivity extends BaseActivity {

    /**
     * Sends only the goods id. The other extras read in onCreate stay null, and search keeps its
     * empty default.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra("goods_id", id);
        context.startActivity(intent);
    }

    public static void start(Context context, String goods_id, String sku_name, String index, String stype) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("sku_name", sku_name);
        intent.putExtra("index", index);
        intent.putExtra("goods_from_type", stype);
        context.startActivity(intent);
    }

    String skuName;
    String indexStr;
    String goodsId;
    String type;
    private String search = "";
    String everytype;
    private int preLoaderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_v2);
        try {
            ActivityUtil.getAppManager().addActivity(this);
            goodsId = getIntent().getStringExtra("goods_id");
            // Falls back to an "id" extra when "goods_id" is missing or empty.
            if (TextUtils.isEmpty(goodsId)) {
                goodsId = getIntent().getStringExtra("id");
            }
            // Defaults to 0 when the caller gave no preloader id, as both start helpers do.
            preLoaderId = getIntent().getIntExtra("preLoaderId", 0);
            skuName = getIntent().getStringExtra("sku_name");
            indexStr = getIntent().getStringExtra("index");
            everytype = getIntent().getStringExtra("everytype");
            type = getIntent().getStringExtra("goods_from_type");
            // Search keeps its empty-string default rather than becoming null when the extra is
            // absent.
            if (getIntent().getStringExtra("search") != null) {
                search = getIntent().getStringExtra("search");
            }
            ImageButton mImageButton = (ImageButton) findViewById(R.id.back_btn1);
            mImageButton.setVisibility(View.VISIBLE);
            mImageButton.setOnClickListener(view -> {
                finish();
            });
            ((LinearLayout) findViewById(R.id.goods_share_layout)).setVisibility(View.VISIBLE);
            ViewPager mViewPager = (ViewPager) findViewById(R.id.container);
            // With three pages, a limit of 3 keeps every page alive once created, so switching
            // tabs does not rebuild fragments.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(new SectionspageAdapter(getSupportFragmentManager(), this, preLoaderId));

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(mViewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases the preloader entry whose id this page received from its intent.
            PreLoader.destroy(preLoaderId);
            ActivityUtil.getAppManager().removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, and it holds the activity only weakly. If the reference has been cleared, fragments
     * receive defaults such as goods id "0" and an empty SKU name.
     */
    static class SectionspageAdapter extends FragmentPagerAdapter {
        WeakReference<GoodsActivity> weakReference;

        private String titles[] = new String[]{"商品", "详情", "橙果分享",};

        SectionspageAdapter(FragmentManager mFragmentManager, GoodsActivity goodsActivity, int preLoaderId) {
            super(mFragmentManager);
            weakReference = new WeakReference<>(goodsActivity);
            this.preLoaderId = preLoaderId;
        }

        private int preLoaderId;

        @Override
        public Fragment getItem(int position) {
            try {
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", weakReference.get() != null ? weakReference.get().goodsId : "0");
                    bundle.putString("sku_name", weakReference.get() != null ? weakReference.get().skuName : "");
                    bundle.putString("index", weakReference.get() != null ? weakReference.get().indexStr : "0");
                    bundle.putString("goods_from_type", weakReference.get() != null ? weakReference.get().type : "");
                    bundle.putString("everytype", weakReference.get() != null ? weakReference.get().everytype : "");
                    bundle.putString("search", weakReference.get() != null ? weakReference.get().search : "");
                    bundle.putInt("preLoaderId", preLoaderId);

                    // Created reflectively. If newInstance throws, the catch below prints the
                    // error and getItem returns null.
                    NewGoodaMainFragment fragment = NewGoodaMainFragment.class.newInstance();
                    fragment.setArguments(bundle);
                    return fragment;
                } else if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", weakReference.get() != null ? weakReference.get().goodsId : "0");
                    GoodsDetailFragment fragment = GoodsDetailFragment.class.newInstance();
                    fragment.setArguments(bundle);
                    return fragment;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", weakReference.get() != null ? weakReference.get().goodsId : "0");
                    GoodsShareFragment fragment = GoodsShareFragment.class.newInstance();
                    fragment.setArguments(bundle);
                    return fragment;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int getCount() {
            // The page count comes from the title array, so a new tab needs both a title here and
            // a branch in getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
