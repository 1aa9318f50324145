/*
 * Shows the publicity material screen with a titled header, tab pages held by a ViewPager and
 * linked to the sliding tab bar, and a search box. When the search action is pressed, the typed
 * text is posted on LiveDataBus under the key "PublicityMaterialActivity". ButterKnife binding is
 * made in onCreate and released in onDestroy.
 */
package com.eldabex.xiangcheng.grass;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.utils.LiveDataBus;

public class PublicityMaterialActivity extends BaseActivity {
    private Unbinder bind;
    @BindView(R.id.title_textview)
    TextView titleTextview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.segmenttablayout)
    SlidingTabLayout segmenttablayout;
    @BindView(R.id.order_serach)
    ClearAbleEditText order_serach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicty_material);
        // Any exception during setup is only logged, so the screen still opens even if binding or
        // adapter setup fails part way.
        try {
            bind = ButterKnife.bind(this);
            titleTextview.setVisibility(View.VISIBLE);
            titleTextview.setText("宣传素材");
            PullNewMaterialAdapter pullNewMaterialAdapter = new PullNewMaterialAdapter(getSupportFragmentManager(), true);
            viewpager.setAdapter(pullNewMaterialAdapter);
            // Keeps up to 3 pages on each side of the current one alive, so switching between
            // nearby tabs does not rebuild them.
            viewpager.setOffscreenPageLimit(3);
            segmenttablayout.setViewPager(viewpager);
            order_serach.setOnEditorActionListener((v, actionId, event) -> {
                // The search action returns false, leaving the editor's default handling to run;
                // every other action returns true, which consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String mString = v.getText() + "";
                    hideKeyboard(order_serach);
                    // An empty box posts an empty string, so listeners must handle a blank search
                    // term.
                    LiveDataBus.get().with("PublicityMaterialActivity", String.class).setValue(mString);
                    return false;
                }
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind stays null if ButterKnife.bind threw during onCreate.
        if (bind != null) {
            bind.unbind();
        }
    }


}
