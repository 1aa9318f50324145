/*
 * Runs the splash page: the first resume fetches start-up data, fills the logo, text and buttons,
 * and then opens the announcement page or goes straight to the permission request. The permission
 * step posts one finish message to the static WeekHandle whether it is granted, refused or throws.
 * The handler reads the first-run flag from SharedPreferences and the alert kept on the activity
 * to choose the welcome, ad or home page. It reads alert, urlpath and preLoaderId through a weak
 * reference, so these must be set before the message is posted.
 */
package com.eldabex.xiangcheng.launch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.android.preloader.PreLoader;
import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.picker.rx.permission.RxPermissions;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.home.Loader.LaunchActivityLoader1;
import com.eldabex.xiangcheng.home.Loader.LaunchActivityLoader2;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.income.NewGetMoneyQutActivity;
import com.eldabex.xiangcheng.mine.AnnouncementWebActivity;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Splash screen. On first resume it requests start-up data once and fills the page, shows the global
 * announcement (global_url) when there is one, then asks for storage and phone-state permissions.
 * Whatever the outcome, it posts MSG_FINISH_LAUNCHERACTIVITY, and the handler then opens the
 * welcome pages on first run, or else the ad page or the home page.
 */
public class LaunchActivity extends BaseActivity {
    /**
     * Used both as the SharedPreferences file name and as the boolean key inside it.
     */
    public static final String KEY_IS_FIRST_RUN = "KEY_IS_FIRST_RUN";
    /**
     * Static, so it is shared by every instance; onCreate replaces it with a handler that weakly
     * wraps the newest activity. If preLoad throws first, it is not assigned, and the null checks
     * in setPermissions then skip posting.
     */
    private static WeekHandle mHandler;
    /**
     * handleMessage acts only on this what value; any other message is ignored.
     */
    private final static int MSG_FINISH_LAUNCHERACTIVITY = 0x105;
    @BindView(R.id.fl_container_announcement)
    FrameLayout flContainerAnnouncement;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.img_with_draw)
    ImageView imgWithDraw;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.img_download)
    ImageView imgDownload;
    @BindView(R.id.tv_jump_main)
    TextView tvJumpMain;
    /**
     * Forwarded unchanged as the urlpath extra to whichever page the handler opens.
     */
    private String urlpath = "";
    /**
     * Id returned by PreLoader.preLoad in onCreate and forwarded as the preLoaderId extra; it
     * stays 0 if preLoad throws.
     */
    int preLoaderId;
    //启动状态是否已请求过
    private boolean isboone;
    //开始页数据
    private LauchuBen launchBean;
    /**
     * Stays null until the start-up response arrives, and after a failed request. The handler uses
     * it to choose between the ad page and the home page, and intentAD copies its fields into the
     * next intent.
     */
    private LauchuBen.AlertBean alert;

    /**
     * Shared by the three buttons; ButterKnife routes each of their clicks here by view id.
     */
    @OnClick({R.id.img_with_draw, R.id.img_download, R.id.tv_jump_main})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_with_draw:
                if (Auth.isLogined(getApplicationContext())) {
                    startActivity(new Intent(this, NewGetMoneyQutActivity.class));
                } else {
                    startActivity(new Intent(this, PassportActivity.class));
                }
                break;
            case R.id.img_download:
                // launchBean is still null before the start-up response arrives or after it
                // failed, so a tap then does nothing.
                if (launchBean == null) {
                    break;
                }
                if (launchBean.getUpdate_url() != null && !launchBean.getUpdate_url().getAndroid_url().equals("")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(launchBean.getUpdate_url().getAndroid_url());
                    intent1.setData(content_url);
                    startActivity(intent1);
                } else {
                    Router.route(this, "app://launchminiapp?path=" + launchBean.getPath() + "&username=" + launchBean.getName());
                }
                break;
            case R.id.tv_jump_main:

                // Skips the permission step and the handler entirely and goes straight to the home
                // page.
                startActivity(new Intent(this, NewHomeRefactorActivity.class));
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        try {
            // If preLoad throws, the next line is skipped as well, so no handler is created and
            // preLoaderId stays 0.
            preLoaderId = PreLoader.preLoad(new LaunchActivityLoader1(), new LaunchActivityLoader2());
            mHandler = new WeekHandle(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only input of exactly 11 characters is checked. Shorter or longer text never
                // shows the toast, and neither does an 11-character value that passes
                // Utils.isPhoneNumber. Text set in onResume passes through this check too.
                String s1 = etPhone.getText().toString();
                if (s1.length() == 11 && !Utils.isPhoneNumber(s1)) {
                    showToast("请输入正确的手机号！");
                }


            }
        });
    }


    /**
     * Adds nothing when alert is null, so the receiver falls back to its own defaults;
     * WelcomeActivity then reads status 0 and takes the home route.
     */
    private void intentAD(Intent intent) {
        if (alert != null) {
            intent.putExtra("status", alert.getStatus());
            intent.putExtra("image", alert.getImage());
            intent.putExtra("url", alert.getUrl());
            intent.putExtra("title", alert.getTitle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again, for example after returning from the announcement page, but the
        // flag limits the start-up request to once per instance.
        if (!isboone) {
            isboone = true;
            //获取状态

            Api.beforeSub(this, Api.service2().posaLertstatus("app_start")).subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(this, false) {
                @Override
                protected void onData(ResponseBody<LauchuBen> t) {
                    // launchBean must be assigned here, before the announcement intent and the
                    // download button read it.
                    launchBean = t.getData();
                    loadPageShow(launchBean);
                    alert = t.getData().getAlert();
                    // With an empty global_url it goes straight to permissions. Otherwise the
                    // whole bean is sent to the announcement page under request code 10000, and
                    // onActivityResult continues from there.
                    if (Utils.isEmpty(launchBean.getGlobal_url())) {
                        setPermissions();
                    } else {
                        startActivityForResult(new Intent(LaunchActivity.this, AnnouncementWebActivity.class).putExtra("extra_load_url", launchBean), 10000);
                    }
                    Log.e("LaunchActivity------>", "查看返回状态---->" + launchBean.getStatus());
                }

                @Override
                protected void onFailed(Throwable e) {
                    super.onFailed(e);
                    setPermissions();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    setPermissions();
                }
            });


        }
        // Runs on every resume, not just the first. If the data map lacks yua_mobiel,
        // String.valueOf turns the null into the text "null".
        if (Auth.isLogined(getApplicationContext())) {
            get("user/setting/phone", null, (c, responseBodyData) -> {
                Map data = (Map) responseBodyData.get("data");
                if (data != null) {
                    etPhone.setText(String.valueOf(data.get("yua_mobiel")));
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair continues. Any other result code, such as a cancel,
        // posts no finish message from here.
        if (requestCode == 10000 && resultCode == 11111) {
            setPermissions();
        }
    }

    /**
     * The close switch is also stored globally on XiangChengApplication. A value of 1 hides the
     * withdraw image; any other value, e.g. 0, hides the skip text.
     */
    private void loadPageShow(LauchuBen launchBean) {
        tvContent.setText(launchBean.getContent());
        Glide.with(this).load(launchBean.getLogo_image()).into(imgLogo);
        XiangChengApplication.isCloseSwitch = launchBean.getIs_close_switch();
        if (launchBean.getIs_close_switch() == 1) {
            imgWithDraw.setVisibility(View.INVISIBLE);
        } else {
            tvJumpMain.setVisibility(View.INVISIBLE);
        }
    }

    private void setPermissions() {
        //申请权限后，无论结果如何都继续跳转
        try {
            // RxPermissions emits one boolean for the whole request, and it is true only when all
            // three permissions are granted.
            addDisposable(new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE)
                    .subscribe(granted -> {
                        if (granted) {
                            if (mHandler != null) {
                                Log.d("LaunchActivity", "7");
                                mHandler.sendEmptyMessage(MSG_FINISH_LAUNCHERACTIVITY);
                            }
                        } else {
                            Log.d("LaunchActivity", "6");
                            // A refusal only shows a toast; the launch still continues through the
                            // same finish message.
                            ToastUtils.showToast(this, "您拒绝了权限，APP可能不能正常运行！");
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_FINISH_LAUNCHERACTIVITY);
                            }
                        }
                    }));
        } catch (Exception e) {
            // If building the request throws, the launch still goes on, so the splash page cannot
            // get stuck here.
            e.printStackTrace();
            Log.d("LaunchActivity", "8");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_FINISH_LAUNCHERACTIVITY);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alert != null) {
            alert = null;
        }
        // Clears any finish message still queued, so none can open a page after this activity is
        // gone.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    public static Boolean isFirstRun(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_IS_FIRST_RUN, Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first run.
        return sp.getBoolean(KEY_IS_FIRST_RUN, true);
    }

    public static void setIsFirstRun(Context context, Boolean isFirstRun) {
        SharedPreferences sp = context.getSharedPreferences(KEY_IS_FIRST_RUN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_IS_FIRST_RUN, isFirstRun);
        // apply writes asynchronously; the handler calls this before opening the welcome pages, so
        // they appear only once.
        editor.apply();
    }

    /**
     * Holds the activity only weakly. It is created on the main thread, so its messages are
     * handled there.
     */
    static class WeekHandle extends Handler {
        WeakReference<LaunchActivity> weakReference;

        WeekHandle(LaunchActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Does nothing if the activity has already been collected.
                if (weakReference.get() != null && msg.what == MSG_FINISH_LAUNCHERACTIVITY) {
                    Log.d("LaunchActivity", "1");
                    if (LaunchActivity.isFirstRun(weakReference.get())) {
                        // The flag is cleared before navigating, so even a failed start does not
                        // show the welcome pages again.
                        LaunchActivity.setIsFirstRun(weakReference.get(), false);
                        //转到欢迎页
                        Intent intent = new Intent(weakReference.get(), WelcomeActivity.class);
                        intent.putExtra("preLoaderId", weakReference.get().preLoaderId);
                        intent.putExtra("urlpath", weakReference.get().urlpath);
                        weakReference.get().intentAD(intent);
                        weakReference.get().startActivity(intent);
                        weakReference.get().finish();
                    } else {
                        Log.d("LaunchActivity", "2");
                        if (weakReference.get().alert != null) {
                            // An alert with status 1 opens the ad page with its time and button.
                            // Any other status opens the home page, which still receives the alert
                            // fields through intentAD.
                            if (weakReference.get().alert.getStatus() == 1) {
                                //转到广告页
                                Intent intent = new Intent(weakReference.get(), ADActivity.class);
                                intent.putExtra("urlpath", weakReference.get().urlpath);
                                intent.putExtra("time", weakReference.get().alert.getTime());
                                intent.putExtra("button", weakReference.get().alert.getButton());
                                intent.putExtra("preLoaderId", weakReference.get().preLoaderId);
                                intent.putExtra("image", weakReference.get().alert.getImage());
                                intent.putExtra("url", weakReference.get().alert.getUrl());
                                intent.putExtra("title", weakReference.get().alert.getTitle());
                                weakReference.get().startActivity(intent);
                                weakReference.get().finish();
                            } else {
                                Log.e("LaunchActivity---2>", "启动了NewHomeRefactorActivity");
                                Intent intent = new Intent(weakReference.get(), NewHomeRefactorActivity.class);
                                intent.putExtra("urlpath", weakReference.get().urlpath);
                                weakReference.get().intentAD(intent);
                                intent.putExtra("preLoaderId", weakReference.get().preLoaderId);
                                weakReference.get().startActivity(intent);
                                weakReference.get().finish();
                            }
                        } else {


                            // No alert at all, e.g. after a failed request, also leads to the home
                            // page.
                            Intent intent = new Intent(weakReference.get(), NewHomeRefactorActivity.class);
                            Log.e("LaunchActivity---1>", "启动了NewHomeRefactorActivity");
                            intent.putExtra("preLoaderId", weakReference.get().preLoaderId);
                            intent.putExtra("urlpath", weakReference.get().urlpath);
                            weakReference.get().intentAD(intent);
                            weakReference.get().startActivity(intent);
                            weakReference.get().finish();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed; the activity then stays on the splash page.
                e.printStackTrace();
            }


        }
    }
}
