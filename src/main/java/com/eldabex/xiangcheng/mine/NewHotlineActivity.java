/*
 * Runs a tabbed hotline screen whose set of tabs depends on a user-info response. onCreate binds
 * the views and asks HotlineSetingPresenter for the info. The presenter answers through getData,
 * which sets the flags isbooen and isbooen1, shows or hides the two optional tab headers,
 * highlights the first tab, installs the ViewPager adapter and posts parts of the bean to
 * LiveDataBusX channels. Pages keep a fixed order, with an optional page dropped when its flag is
 * false: superior (VipHosSetFragment2), host (VipHosSetFragment), OneServiceFragment,
 * VipMyVxFragment. The adapter, the page listener and the click handler each work out page indexes
 * from the same two flags, so a change to one must be made in all three.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.mine.settings.HotlinDataBean;
import com.eldabex.xiangcheng.mine.settings.HotlineSetingPresenter;
import com.eldabex.xiangcheng.mine.settings.HotlineSetingView;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.LiveDataBusX;
import com.eldabex.xiangcheng.utils.StatusBarUtils;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;

/**
 * 热线管理
 */
public class NewHotlineActivity extends BaseActivity implements HotlineSetingView {

    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy releases it.
     */
    private Unbinder bind;

    /**
     * True when the partner has a non-empty name and code. It adds the host page
     * (VipHosSetFragment) and shows relative1. Only getData sets it; the adapter, the page
     * listener and the click handler all read it.
     */
    private boolean isbooen = false;
    /**
     * True when the referee user has a non-empty name and code and is not the partner by id. It
     * adds the superior page (VipHosSetFragment2) as page 0 and shows relative.
     */
    private boolean isbooen1 = false;

    /**
     * Tab labels. setTextColor resets all four to wtite_40, then the caller colours the selected
     * one with ssss.
     */
    @BindView(R.id.host_set)
    TextView host_set;
     @BindView(R.id.my_vx)
    TextView my_vx;
    @BindView(R.id.superior_set)
    TextView superior_set;
    @BindView(R.id.service_one)
    TextView service_one;
    /**
     * Header container passed to the status-bar helper in onCreate.
     */
    @BindView(R.id.top_liner)
    LinearLayout top_liner;
    /**
     * Tab headers: relative is the superior tab, relative1 host, relative2 service and relative3
     * my_vx, matching the cases in OnClick.
     */
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.relative1)
    RelativeLayout relative1;
    @BindView(R.id.relative2)
    RelativeLayout relative2;
    @BindView(R.id.relative3)
    RelativeLayout relative3;

    /**
     * Underlines under each tab label. Every selection path makes the selected tab's underline
     * visible and hides the others that can be shown.
     */
    @BindView(R.id.host_set_bottom)
    View host_set_bottom;
     @BindView(R.id.my_vx_bottom)
    View my_vx_bottom;
    @BindView(R.id.superior_set_bottom)
    View superior_set_bottom;
    @BindView(R.id.service_one_bottom)
    View service_one_bottom;

    /**
     * Has no adapter until getData runs setApapert.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Created and attached in onCreate and detached in onDestroy. Its results come back through
     * the HotlineSetingView methods below.
     */
    private HotlineSetingPresenter hotlineSetingPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_hot_line);
        // Binding must happen before any annotated view is used, including top_liner on the next
        // lines.
        bind = ButterKnife.bind(this);
        List<View> list = new ArrayList<>();
        list.add(top_liner);
        // Hands the header view to the translucent status-bar setup.
        StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, list);
        hotlineSetingPresenter = new HotlineSetingPresenter();
        hotlineSetingPresenter.onAttach(this);
        // The response arrives in getData. Until then neither flag is set and the pager stays
        // empty.
        hotlineSetingPresenter.getActivation_user_info();
    }

    /**
     * Installs the pager adapter and page listener. getData calls it once the flags are final. The
     * page set is fixed when this runs, so calling it again installs a new adapter and adds
     * another listener.
     */
    private void setApapert() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed;
        // the others stay started.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                // Index table per flag pair: both true gives superior, host, service, vx; partner
                // only gives host, service, vx; referee only gives superior, service, vx; neither
                // gives service, vx.
                if (isbooen && isbooen1){
                    if (i == 0) {
                        try {
                            // Class.newInstance needs a public no-argument constructor. On a
                            // reflection failure the trace is printed and control falls through to
                            // return null.
                            return VipHosSetFragment2.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }

                    } else if (i == 1) {
                        try {
                            return VipHosSetFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    } else if (i == 2) {
                        try {
                            return OneServiceFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    } else if (i == 3) {
                        try {
                            return VipMyVxFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }else if (isbooen && !isbooen1){
                    if (i == 0) {
                        try {
                            return VipHosSetFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }

                    } else if (i == 1) {
                        try {
                            return OneServiceFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    }  else if (i == 2) {
                        try {
                            return VipMyVxFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    }

                }else  if (!isbooen && isbooen1){
                    if (i == 0) {
                        try {
                            return VipHosSetFragment2.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }

                    } else if (i == 1) {
                        try {
                            return OneServiceFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    } else if (i == 2) {
                        try {
                            return VipMyVxFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }else if (!isbooen1 && !isbooen){
                    if (i == 0) {
                        try {
                            return OneServiceFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }

                    } else if (i == 1) {
                        try {
                            return VipMyVxFragment.class.newInstance();

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached for an index outside the table for the current flags, or after a
                // reflection failure.
                return null;
            }

            @Override
            public int getCount() {
                // Count is 2 plus one for each true flag. For example, both true gives 4 and one
                // true gives 3.
                if (isbooen && isbooen1){
                    return 4;
                }else if (isbooen && !isbooen1){
                    return 3;
                }else  if (!isbooen && isbooen1){
                    return 3;
                }else{
                    return 2;
                }
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Resets all label colours, then highlights the label and underline for position
                // i, reading i with the same table as getItem. For example, isbooen true, isbooen1
                // false and i = 1 selects service_one.
                if (isbooen && isbooen1){
                    if (i == 0) {
                        setTextColor();
                        superior_set.setTextColor(getResources().getColor(R.color.ssss));
                        superior_set_bottom.setVisibility(View.VISIBLE);
                        host_set_bottom.setVisibility(View.GONE);
                        service_one_bottom.setVisibility(View.GONE);
                        my_vx_bottom.setVisibility(View.GONE);
                    } else if (i == 1) {
                        setTextColor();
                        host_set.setTextColor(getResources().getColor(R.color.ssss));
                        superior_set_bottom.setVisibility(View.GONE);
                        host_set_bottom.setVisibility(View.VISIBLE);
                        service_one_bottom.setVisibility(View.GONE);
                        my_vx_bottom.setVisibility(View.GONE);
                    } else if (i == 2) {
                        setTextColor();
                        service_one.setTextColor(getResources().getColor(R.color.ssss));
                        superior_set_bottom.setVisibility(View.GONE);
                        host_set_bottom.setVisibility(View.GONE);
                        service_one_bottom.setVisibility(View.VISIBLE);
                        my_vx_bottom.setVisibility(View.GONE);
                    }else if (i==3){
                        setTextColor();
                        my_vx.setTextColor(getResources().getColor(R.color.ssss));
                        superior_set_bottom.setVisibility(View.GONE);
                        host_set_bottom.setVisibility(View.GONE);
                        service_one_bottom.setVisibility(View.GONE);
                        my_vx_bottom.setVisibility(View.VISIBLE);
                    }
                }else if (isbooen && !isbooen1){
                    // The superior underline is left alone here because relative is hidden when
                    // isbooen1 is false.
                    if (i == 0) {
                        setTextColor();
                        host_set.setTextColor(getResources().getColor(R.color.ssss));
                        host_set_bottom.setVisibility(View.VISIBLE);
                        service_one_bottom.setVisibility(View.GONE);
                        my_vx_bottom.setVisibility(View.GONE);
                    } else if (i == 1) {
                        setTextColor();
                        service_one.setTextColor(getResources().getColor(R.color.ssss));
                        host_set_bottom.setVisibility(View.GONE);
                        service_one_bottom.setVisibility(View.VISIBLE);
                        my_vx_bottom.setVisibility(View.GONE);
                    }else if (i==2){
                        setTextColor();
                        my_vx.setTextColor(getResources().getColor(R.color.ssss));
                        host_set_bottom.setVisibility(View.GONE);
                        service_one_bottom.setVisibility(View.GONE);
                        my_vx_bottom.setVisibility(View.VISIBLE);
                    }
                }else if (!isbooen && isbooen1){
                    // The host underline is left alone because relative1 is hidden when isbooen is
                    // false.
                    if (i == 0) {
                        setTextColor();
                        superior_set.setTextColor(getResources().getColor(R.color.ssss));
                        superior_set_bottom.setVisibility(View.VISIBLE);
                        service_one_bottom.setVisibility(View.GONE);
                        my_vx_bottom.setVisibility(View.GONE);
                    } else if (i == 1) {
                        setTextColor();
                        service_one.setTextColor(getResources().getColor(R.color.ssss));
                        superior_set_bottom.setVisibility(View.GONE);
                        service_one_bottom.setVisibility(View.VISIBLE);
                        my_vx_bottom.setVisibility(View.GONE);
                    }else if (i==2){
                        setTextColor();
                        my_vx.setTextColor(getResources().getColor(R.color.ssss));
                        superior_set_bottom.setVisibility(View.GONE);
                        service_one_bottom.setVisibility(View.GONE);
                        my_vx_bottom.setVisibility(View.VISIBLE);
                    }
                } else if (i == 0) {
                    setTextColor();
                    service_one.setTextColor(getResources().getColor(R.color.ssss));
                    service_one_bottom.setVisibility(View.VISIBLE);
                    my_vx_bottom.setVisibility(View.GONE);
                } else if (i == 1) {
                    setTextColor();
                    my_vx.setTextColor(getResources().getColor(R.color.ssss));
                    service_one_bottom.setVisibility(View.GONE);
                    my_vx_bottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Maps each header tap to a page index, shifted by how many optional pages come before that
     * tab. For example, relative3 goes to index 3 with both flags, 2 with one, and 1 with neither.
     */
    @OnClick({R.id.left_back, R.id.relative, R.id.relative1, R.id.relative2,R.id.relative3})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.relative:
                // The label is recoloured before the flag check. relative is GONE when isbooen1 is
                // false, so in practice this case runs only when the superior page exists.
                setTextColor();
                superior_set.setTextColor(getResources().getColor(R.color.ssss));
                if (isbooen1 && isbooen){
                    // The underline is also set here, not left to onPageSelected, which does not
                    // fire when the tapped page is already current.
                    viewpager.setCurrentItem(0);
                    superior_set_bottom.setVisibility(View.VISIBLE);
                    host_set_bottom.setVisibility(View.GONE);
                    my_vx_bottom.setVisibility(View.GONE);
                    service_one_bottom.setVisibility(View.GONE);
                }else if (isbooen1 && !isbooen){
                    viewpager.setCurrentItem(0);
                    superior_set_bottom.setVisibility(View.VISIBLE);
                    my_vx_bottom.setVisibility(View.GONE);
                    service_one_bottom.setVisibility(View.GONE);
                }
                break;
            case R.id.relative1:
                // relative1 is visible only when isbooen is true, so only the two branches with
                // isbooen are needed.
                setTextColor();
                host_set.setTextColor(getResources().getColor(R.color.ssss));
                if (isbooen && isbooen1){
                    viewpager.setCurrentItem(1);
                    superior_set_bottom.setVisibility(View.GONE);
                    host_set_bottom.setVisibility(View.VISIBLE);
                    my_vx_bottom.setVisibility(View.GONE);
                    service_one_bottom.setVisibility(View.GONE);
                }else if (isbooen && !isbooen1){
                    viewpager.setCurrentItem(0);
                    host_set_bottom.setVisibility(View.VISIBLE);
                    my_vx_bottom.setVisibility(View.GONE);
                    service_one_bottom.setVisibility(View.GONE);
                }
                break;

            case R.id.relative2:
                // Service index equals the number of optional pages present: 2, 1 or 0.
                setTextColor();
                service_one.setTextColor(getResources().getColor(R.color.ssss));
                if (isbooen && isbooen1){
                    viewpager.setCurrentItem(2);
                    superior_set_bottom.setVisibility(View.GONE);
                    host_set_bottom.setVisibility(View.GONE);
                    service_one_bottom.setVisibility(View.VISIBLE);
                    my_vx_bottom.setVisibility(View.GONE);
                }else if (isbooen && !isbooen1){
                    host_set_bottom.setVisibility(View.GONE);
                    viewpager.setCurrentItem(1);
                    service_one_bottom.setVisibility(View.VISIBLE);
                    my_vx_bottom.setVisibility(View.GONE);
                }else if (!isbooen && isbooen1){
                    superior_set_bottom.setVisibility(View.GONE);
                    viewpager.setCurrentItem(1);
                    service_one_bottom.setVisibility(View.VISIBLE);
                    my_vx_bottom.setVisibility(View.GONE);
                }else if (!isbooen && !isbooen1){
                    viewpager.setCurrentItem(0);
                    service_one_bottom.setVisibility(View.VISIBLE);
                    my_vx_bottom.setVisibility(View.GONE);
                }
                break;
            case R.id.relative3:
                // The vx page always comes right after the service page, so its index is one more.
                setTextColor();
                my_vx.setTextColor(getResources().getColor(R.color.ssss));
                if (isbooen && isbooen1){
                   viewpager.setCurrentItem(3);
                    superior_set_bottom.setVisibility(View.GONE);
                    host_set_bottom.setVisibility(View.GONE);
                    service_one_bottom.setVisibility(View.GONE);
                    my_vx_bottom.setVisibility(View.VISIBLE);
                }else if (isbooen && !isbooen1){
                    host_set_bottom.setVisibility(View.GONE);
                   viewpager.setCurrentItem(2);
                    service_one_bottom.setVisibility(View.GONE);
                    my_vx_bottom.setVisibility(View.VISIBLE);
                }else if (!isbooen && isbooen1){
                   viewpager.setCurrentItem(2);
                    superior_set_bottom.setVisibility(View.GONE);
                    service_one_bottom.setVisibility(View.GONE);
                    my_vx_bottom.setVisibility(View.VISIBLE);
                }else if (!isbooen && !isbooen1){
                    viewpager.setCurrentItem(1);
                    service_one_bottom.setVisibility(View.GONE);
                    my_vx_bottom.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
    @Override
    protected void onDestroy() {
        // Tears down in this order: view binding, presenter, then any OkGo requests still pending
        // under the two tags.
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        if (hotlineSetingPresenter != null) {
            hotlineSetingPresenter.onDetach();
        }
        // cancelTag drops queued and running OkGo requests that carry the given tag.
        OkGo.getInstance().cancelTag("Activation_user_info");
        OkGo.getInstance().cancelTag("setActivation_user_info_edit");
    }

    @Override
    public void getData(HotlinDataBean dataBean) {
        if (dataBean != null){
            // The partner counts only if both getters are non-null and their toString values are
            // non-empty.
            if (dataBean.getPartner() != null && dataBean.getPartner().getW_code() != null && dataBean.getPartner().getW_name()
             != null && !TextUtils.isEmpty(dataBean.getPartner().getW_name().toString())&&!TextUtils.isEmpty(dataBean.getPartner().getW_code().toString())) {

                relative1.setVisibility(View.VISIBLE);
                isbooen = true;
            }else{
                relative1.setVisibility(View.GONE);
                isbooen = false;
            }
            if (dataBean.getReferee_user() != null && dataBean.getReferee_user().getW_code() != null && dataBean.getReferee_user().getW_name()
             != null && !TextUtils.isEmpty(dataBean.getReferee_user().getW_name().toString())&&!TextUtils.isEmpty(dataBean.getReferee_user().getW_code().toString())) {
                // Without a usable referee id there is nothing to compare with the partner, so the
                // else branch keeps the superior tab.
                if (dataBean.getReferee_user().getId() != null && !TextUtils.isEmpty(dataBean.getReferee_user().getId().toString())){
                    // Hide the superior tab when the referee is the same person as the partner
                    if (dataBean.getPartner() != null && String.valueOf(dataBean.getReferee_user().getId()).equals(String.valueOf(dataBean.getPartner().getId()))){
                        // Ids are compared as text through String.valueOf. For example, referee id
                        // 12 and partner id 12 both give "12", so the superior page is dropped.
                        isbooen1 = false;
                        relative.setVisibility(View.GONE);
                    } else {
                        relative.setVisibility(View.VISIBLE);
                        isbooen1 = true;
                    }
                } else {
                    relative.setVisibility(View.VISIBLE);
                    isbooen1 = true;
                }

            }else{
                relative.setVisibility(View.GONE);
                isbooen1 = false;
            }

            // The first highlight matches page 0 of the table: superior when both are true,
            // service when neither is true, host when only the partner counts, and superior when
            // only the referee counts.
            if (isbooen && isbooen1){
                 host_set_bottom.setVisibility(View.GONE);
                 setTextColor();
                 superior_set.setTextColor(getResources().getColor(R.color.ssss));
            }else if (!isbooen && !isbooen1) {
                 service_one_bottom.setVisibility(View.VISIBLE);
                 setTextColor();
                 service_one.setTextColor(getResources().getColor(R.color.ssss));
            }else if (isbooen && !isbooen1){
                setTextColor();
                host_set.setTextColor(getResources().getColor(R.color.ssss));
            }else if (!isbooen && isbooen1){
                setTextColor();
                superior_set.setTextColor(getResources().getColor(R.color.ssss));
            }
            // The adapter is installed only after both flags are final, because getCount and
            // getItem read them on every call.
            setApapert();

            // Each optional fragment's channel receives the bean only when its page exists.
            if (isbooen){
                LiveDataBusX.get().with("NewHotlineActivity_VipHosSetFragment", HotlinDataBean.class).setValue(dataBean);
            }
            if (isbooen1){
                LiveDataBusX.get().with("NewHotlineActivity_VipHosSetFragment2", HotlinDataBean.class).setValue(dataBean);
            }

           // The tutor part goes on its own channel and is posted only when present.
           HotlinDataBean.TutorBean tutor = dataBean.getTutor();
            if (tutor!=null){
                LiveDataBusX.get().with("NewHotlineSettingActivity_OneServiceFragment", HotlinDataBean.TutorBean.class).setValue(tutor);
            }
            // The vx channel receives the whole bean whenever getData gets a non-null bean.
            if (dataBean != null){
                LiveDataBusX.get().with("NewHotlineActivity_VipMyVxFragment", HotlinDataBean.class).setValue(dataBean);
            }
        }
    }

    @Override
    public void editData() {

    }

    @Override
    public void onHideLoadingDialog() {
        // Delegates to the base activity's progress dialog.
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        // Shows the base progress dialog; msg is not displayed.
        showProgressDialog();
    }

    @Override
    public void onToast(String msg, int action) {
        // Shows msg as a toast; action is not used.
        ToastUtils.showToast(this, msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = SmartMediaPicker.getResultData(this, requestCode, resultCode, data);
        if (photos != null && photos.size() > 0) {
            LiveDataBus.get().with("img_list", List.class).setValue(photos);
        }
    }

    /**
     * Resets all four labels to the unselected colour. Every selection path calls this first and
     * then colours one label ssss.
     */
    private void setTextColor() {
        superior_set.setTextColor(getResources().getColor(R.color.wtite_40));
        host_set.setTextColor(getResources().getColor(R.color.wtite_40));
        my_vx.setTextColor(getResources().getColor(R.color.wtite_40));
        service_one.setTextColor(getResources().getColor(R.color.wtite_40));
    }
}
