/*
 * Drives the SMS login screen. Both text fields call setupVertifyBtn and setupSubmitBtn on every
 * edit. The code button starts a 120-second countdown that runnable keeps going on handler, and
 * the submit button hands the login reply to onLogin. onLogin writes the session before posting
 * LoginMessage and sets loginDone before calling finish. That lets the overridden finish tell a
 * completed login from an abandoned one.
 */
package com.eldabex.xiangcheng.passport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.EventMessage;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录: phone number and SMS code. The code is requested like on the phone and password screens
 * (user/setting/get_mobile_code, type "login"); login/login answers data {token, user, user_id,
 * level, xc_member, mobile}. On success the login is stored through Auth and SPUtil, LoginMessage
 * is posted and the screen closes. Leaving without logging in posts the login-cancel event.
 */
public class PassportActivity extends BaseActivity implements TextWatcher {

    EditText mobileEditText;
    EditText vertifyCodeEditText;
    Button vertifyBtn;
    Button submitBtn;
    /**
     * Seconds left on the code countdown; 0 means no countdown, which is the only state in which
     * the code button can be enabled.
     */
    int vertifyTimeLeft = 0;
    /**
     * Switches the idle button label from the first-request text to the re-request text once any
     * code was sent.
     */
    boolean hasSendVertify = false;
    private boolean loginDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport);
        ((HeaderView) findViewById(R.id.header_view)).titleTextView.setText("登录");
        mobileEditText = findViewById(R.id.mobile);
        mobileEditText.addTextChangedListener(this);
        vertifyCodeEditText = findViewById(R.id.vertify_code_edittext);
        vertifyCodeEditText.addTextChangedListener(this);

        vertifyBtn = findViewById(R.id.get_vertify);
        vertifyBtn.setOnClickListener(view -> {
            ArrayMap data = new ArrayMap();
            data.put("type", "login");
            data.put("mobile", getTextTrim(mobileEditText));
            post("user/setting/get_mobile_code", data, (call, map) -> {
                ToastUtils.showToast(this, String.valueOf(map.get("msg")));
                // The countdown starts only after the server accepted the request. Removing
                // pending callbacks first keeps a single tick chain, so the countdown never runs
                // twice as fast.
                vertifyTimeLeft = 120;
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
                hasSendVertify = true;
                setupVertifyBtn();
            });
        });

        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(view -> {
            ArrayMap data = new ArrayMap();
            data.put("mobile", getTextTrim(mobileEditText));
            data.put("vcode", getTextTrim(vertifyCodeEditText));
            post("login/login", data, (call, map) -> onLogin((Map) map.get("data")));
        });

        setupVertifyBtn();
        setupSubmitBtn();
    }

    /**
     * Token and user go in before LoginMessage is posted, so subscribers already see the login.
     */
    void onLogin(Map data) {
        // Without both token and user, Auth.isLogined would still report logged out, so the reply
        // is rejected and nothing is stored.
        if (data == null || data.get("token") == null || data.get("user") == null) {
            ToastUtils.showToast(this, "登录失败，请重试");
            return;
        }
        Auth.setToken(this, String.valueOf(data.get("token")));
        Auth.setTokenUser(this, String.valueOf(data.get("user")));
        // The level goes through a float conversion and is truncated by the int cast, so a value
        // printed as "2.0" ends as 2.
        int level = (int) Utils.convertToFloat(String.valueOf(data.get("level")), 0);
        Auth.setUser_level(this, level);
        Auth.setXcMember(this, data.get("xc_member") != null ? String.valueOf(data.get("xc_member")) : "0");
        SPUtil.saveUserLevel(level);
        // user_id is preferred; when it is missing, the user value is stored as the id.
        SPUtil.saveUserId(String.valueOf(data.get("user_id") != null ? data.get("user_id") : data.get("user")));
        if (data.get("mobile") != null) {
            SPUtil.saveMoblie(String.valueOf(data.get("mobile")));
        }
        // Must be set before the finish call below, or finish would also post the cancel event.
        loginDone = true;
        ToastUtils.showToast(this, "登录成功");
        EventBus.getDefault().post(new LoginMessage());
        finish();
    }

    @Override
    public void finish() {
        // Covers back navigation and any other finish call made without a completed login.
        if (!loginDone) {
            EventBus.getDefault().post(new EventMessage(R.string.event_message_login_cancel));
        }
        super.finish();
    }

    /**
     * 120 one-second ticks, as on the phone and password screens.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Counts down first, then redraws. The chain stops at 0, where setupVertifyBtn
            // re-enables the button for a valid number.
            vertifyTimeLeft--;
            setupVertifyBtn();
            if (vertifyTimeLeft > 0 && handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    void setupVertifyBtn() {
        if (vertifyTimeLeft > 0) {
            vertifyBtn.setEnabled(false);
            vertifyBtn.setText(String.format("秒%s", vertifyTimeLeft));
        } else {
            // Outside the countdown the button follows the phone check, so an invalid number keeps
            // it disabled.
            vertifyBtn.setEnabled(Utils.isPhoneNumber(mobileEditText.getText().toString()));
            vertifyBtn.setText(hasSendVertify ? "重新获取" : "获取验证码");
        }
    }

    void setupSubmitBtn() {
        boolean canSubmitEnable = Utils.isPhoneNumber(mobileEditText.getText().toString()) &&
                !Utils.isEmpty(vertifyCodeEditText.getText().toString());
        // A disabled button is dimmed to 60% opacity and returns to full opacity once both fields
        // pass.
        submitBtn.setAlpha(canSubmitEnable ? 1f : 0.6f);
        submitBtn.setEnabled(canSubmitEnable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in either field re-checks both buttons; during a countdown setupVertifyBtn
        // keeps the code button disabled whatever is typed.
        setupSubmitBtn();
        setupVertifyBtn();
    }
}
