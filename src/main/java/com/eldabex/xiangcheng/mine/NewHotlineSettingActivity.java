/*
 * Drives a two-tab settings screen. onCreate finds the views, makes the top bar translucent and
 * connects two tab rows to a two-page pager whose selection restyles the tabs, then starts the
 * presenter's load. Loaded data fans out through LiveDataBusX to the two fragments. Edits come
 * back through LiveDataBus and are saved by the presenter, and a picked image is forwarded to
 * HosSetFragment as a File. The presenter is attached before its first call and detached in
 * onDestroy.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.mine.settings.HotlinDataBean;
import com.eldabex.xiangcheng.mine.settings.HotlineSetingPresenter;
import com.eldabex.xiangcheng.mine.settings.HotlineSetingView;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.LiveDataBusX;
import com.eldabex.xiangcheng.utils.StatusBarUtils;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;

/**
 * 专属客服 for partners (level above 2): edit the WeChat id, slogan and QR code fans see
 * (HosSetFragment), and see the tutor (OneServiceFragment). Data and edits travel over the
 * NewHotlineSettingActivity_* bus keys.
 */
public class NewHotlineSettingActivity extends BaseActivity implements HotlineSetingView {

    private TextView host_set;
    private TextView service_one;
    private View host_set_bottom;
    private View service_one_bottom;
    private ViewPager viewpager;
    private HotlineSetingPresenter hotlineSetingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_hot_line_setting);
        LinearLayout top_liner = findViewById(R.id.top_liner);
        host_set = findViewById(R.id.host_set);
        service_one = findViewById(R.id.service_one);
        host_set_bottom = findViewById(R.id.host_set_bottom);
        service_one_bottom = findViewById(R.id.service_one_bottom);
        viewpager = findViewById(R.id.viewpager);
        List<View> list = new ArrayList<>();
        list.add(top_liner);
        // top_liner is the only view passed in the list.
        StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, list);

        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        // The tab rows map to pages by index, relative1 to 0 and relative2 to 1; tab styling then
        // follows through onPageSelected.
        findViewById(R.id.relative1).setOnClickListener(v -> viewpager.setCurrentItem(0));
        findViewById(R.id.relative2).setOnClickListener(v -> viewpager.setCurrentItem(1));

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // page is held at a lower lifecycle state.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                // Each call builds a new fragment; FragmentPagerAdapter asks for one only when no
                // fragment exists yet for that position.
                if (i == 0) {
                    return new HosSetFragment();
                }
                return new OneServiceFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Swipes and tab taps both end here, so the tab style follows the pager either way.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener was added after the adapter, so the first page's tab style is set by hand.
        selectTab(0);

        // HosSetFragment hands its edited values over this key; they are saved here.
        LiveDataBus.get().with("NewHotlineSettingActivity", ArrayMap.class).observe(this, map -> {
            // The null written below to clear the key also passes through this observer, and this
            // check skips it.
            if (map != null) {
                hotlineSetingPresenter.setActivation_user_info_edit(map);
                // Cleared so that the next opening of this screen does not save the old values
                // again.
                LiveDataBus.get().with("NewHotlineSettingActivity", ArrayMap.class).setValue(null);
            }
        });

        // Created after the observer above is registered, but the observer dereferences it, so it
        // must exist before any value is delivered.
        hotlineSetingPresenter = new HotlineSetingPresenter();
        // Attached before the first call, so the load's result reaches getData and the loading and
        // toast callbacks of this view.
        hotlineSetingPresenter.onAttach(this);
        hotlineSetingPresenter.getActivation_user_info();
    }

    private void selectTab(int position) {
        // Position 0 highlights host_set and shows its underline, and 1 does the same for
        // service_one; any other position greys both tabs.
        host_set.setTextColor(getResources().getColor(position == 0 ? R.color.ssss : R.color.wtite_40));
        service_one.setTextColor(getResources().getColor(position == 1 ? R.color.ssss : R.color.wtite_40));
        host_set_bottom.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        service_one_bottom.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getData(HotlinDataBean data) {
        // The fragments read their data from these keys rather than receiving it directly, and the
        // HosSetFragment key gets the whole bean on every load.
        LiveDataBusX.get().with("NewHotlineSettingActivity_HosSetFragment", HotlinDataBean.class).setValue(data);
        // The tutor is posted only when present; otherwise OneServiceFragment keeps whatever value
        // the key already held.
        if (data.getTutor() != null) {
            LiveDataBusX.get().with("NewHotlineSettingActivity_OneServiceFragment", HotlinDataBean.TutorBean.class).setValue(data.getTutor());
        }
    }

    @Override
    public void editData() {
        ToastUtils.showToast(this, "保存成功");
    }

    @Override
    public void onShowLoadingDialog(String hint) {
        // The hint text is not shown; only the plain progress dialog appears.
        showProgressDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onToast(String msg, int image) {
        // The image argument is ignored; only the text is shown.
        ToastUtils.showToast(this, msg);
    }

    /**
     * The QR picker of HosSetFragment delivers here; the first picked image goes to the fragment,
     * which uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
        // Only the first path is used; a null or empty result sends nothing.
        if (photos != null && photos.size() > 0) {
            LiveDataBus.get().with("NewHotlineSettingActivity_HosSetFragment_File", File.class).setValue(new File(photos.get(0)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing when the presenter was never created.
        if (hotlineSetingPresenter != null) {
            hotlineSetingPresenter.onDetach();
        }
    }
}
