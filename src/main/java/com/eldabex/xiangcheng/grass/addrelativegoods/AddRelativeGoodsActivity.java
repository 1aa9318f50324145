/*
 * Hosts a single RelativeGoodsPageFragment under two header tabs and forwards tab clicks to it
 * through setChengXuaning. The activity only paints the first tab as selected at startup. It
 * exposes the title and underline views through getters for later restyling. On recreation it
 * reuses the fragment already in the container instead of adding a second one.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

/**
 * 添加关联商品：头部两个标签(橙选、京东)切换 RelativeGoodsPageFragment 里的两页，
 * 在页面里搜索并点选商品后，由列表页发本地广播 com.eldabex.xiangcheng.grass.publish 并关闭本页。
 */
public class AddRelativeGoodsActivity extends BaseActivity {

    private TextView chengxuanTitleTv;
    private View chengxuanBottomLineView;
    private TextView jingdongTitleTv;
    private View jingdongBottomLineView;
    private RelativeGoodsPageFragment pageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_relative_goods);
        setIsshow(true);

        ImageButton backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        // The back button shares the same click listener as the two tab headers.
        backBtn.setOnClickListener(clickListener);

        chengxuanTitleTv = findViewById(R.id.chengxuan_title_tv);
        chengxuanBottomLineView = findViewById(R.id.chengxuan_bottom_line_view);
        jingdongTitleTv = findViewById(R.id.jingdong_title_tv);
        jingdongBottomLineView = findViewById(R.id.jingdong_bottom_line_view);
        findViewById(R.id.chengxuan_title_layout).setOnClickListener(clickListener);
        findViewById(R.id.jingdong_title_layout).setOnClickListener(clickListener);

        // 默认先显示橙选
        chengxuanTitleTv.setTextColor(0xFFFF4F00);
        // The selected tab uses the same orange for its text and underline. The other underline is
        // INVISIBLE rather than GONE, so it keeps its space and the header does not shift when the
        // selection moves.
        chengxuanBottomLineView.setVisibility(View.VISIBLE);
        chengxuanBottomLineView.setBackgroundColor(0xFFFF4F00);
        jingdongTitleTv.setTextColor(0xFF666666);
        jingdongBottomLineView.setVisibility(View.INVISIBLE);

        // After a configuration change the FragmentManager has already re-added the fragment, so
        // it is looked up by container id. Adding it again would stack a second page fragment on
        // top.
        if (savedInstanceState != null) {
            pageFragment = (RelativeGoodsPageFragment) getSupportFragmentManager().findFragmentById(R.id.relative_goods_frame);
        }
        if (pageFragment == null) {
            // Passes the same value the first tab's click sends to setChengXuaning, matching the
            // tab painted as selected above.
            pageFragment = RelativeGoodsPageFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.relative_goods_frame, pageFragment).commit();
        }
    }

    /**
     * One listener serves all three clickable views and dispatches on the view id.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.chengxuan_title_layout:
                    // 标签的颜色由页面切换时 RelativeGoodsPageFragment.onPageSelected 改
                    pageFragment.setChengXuaning(true);
                    break;
                case R.id.jingdong_title_layout:
                    pageFragment.setChengXuaning(false);
                    break;
            }
        }
    };

    /**
     * These getters return the views bound in onCreate and are null if called before it runs.
     */
    public TextView getChengxuanTitleTv() {
        return chengxuanTitleTv;
    }

    public View getChengxuanBottomLineView() {
        return chengxuanBottomLineView;
    }

    public TextView getJingdongTitleTv() {
        return jingdongTitleTv;
    }

    public View getJingdongBottomLineView() {
        return jingdongBottomLineView;
    }
}
