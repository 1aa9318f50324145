/*
 * Changes the account password after a code sent to the stored mobile number is confirmed. The GET
 * callback fills responseData, from which yua_mobile is read for the code request, the button
 * checks and the submit body. On success the screen shows a toast, asks the server to log out and
 * closes itself. The logout callback then clears auth, calls SPUtil.logout, posts a logout event,
 * turns push off and opens LoginActivity.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.igexin.sdk.PushManager;
import com.eldabex.xiangcheng.EventMessage;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.LoginActivity;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditPasswordActivity extends BaseActivity implements TextWatcher {
    Button vertifyBtn;
    EditText vertifyCodeEditText;
    private EditText password;
    private EditText confirmPassword;
    Button submitBtn;
    int vertifyTimeLeft = 0;

    /**
     * Settings payload from the GET; null until the response arrives.
     */
    private Map responseData;

    Boolean hasSendVertify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        ((HeaderView) findViewById(R.id.header_view)).titleTextView.setText("修改密码");
        initView();
        initVerify();
        get("user/setting/password", null, (call, map) -> {
            responseData = (Map) map.get("data");
            ((TextView) findViewById(R.id.mobile)).setText(String.valueOf(responseData.get("mobile")));
            setupVertifyBtn();
            setupSubmitBtn();
        });
    }

    void initView() {
        password = findViewById(R.id.password);
        password.addTextChangedListener(this);
        confirmPassword = findViewById(R.id.password_confirm);
        confirmPassword.addTextChangedListener(this);
    }

    void initVerify() {
        vertifyCodeEditText = findViewById(R.id.vertify_code_edittext);
        vertifyCodeEditText.addTextChangedListener(this);
        vertifyBtn = findViewById(R.id.get_vertify);
        vertifyBtn.setOnClickListener(view -> {
            ArrayMap data = new ArrayMap();
            data.put("type", "password");
            data.put("mobile", String.valueOf(responseData.get("yua_mobile")));
            post("user/setting/get_mobile_code", data, (call, map) -> {
                // Starts the 120-second resend lock, ticked down by runnable once a second.
                vertifyTimeLeft = 120;
                handler.postDelayed(runnable, 1000);
                hasSendVertify = true;
            });
        });

        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(view -> {
            ArrayMap data = new ArrayMap();
            // Body pairs the code and new password with yua_mobile from the settings response.
            data.put("vcode", vertifyCodeEditText.getText().toString());
            data.put("password", password.getText().toString());
            data.put("mobile", String.valueOf(responseData.get("yua_mobile")));
            post("user/setting/password_ok", data, (call, map) -> {
                ToastUtils.showToast(this, "密码修改成功,请重新登录");
                get("login/logout", null, (call1, map1) -> {
                    Auth.clearAuth(this);
                    SPUtil.logout();
                    EventBus.getDefault().post(new EventMessage(R.string.event_message_logout));
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                    startActivity(new Intent(this, LoginActivity.class));
                });
                finish();
            });
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // setupSubmitBtn and setupVertifyBtn both read responseData, so edits made before the
        // settings load do not touch the buttons.
        if (responseData == null) {
            return;
        }
        setupSubmitBtn();
        setupVertifyBtn();
    }

    @Override
    protected void onDestroy() {
        // Stops pending countdown ticks once the screen is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: from 120, each tick a second apart lowers the count; the tick reaching 0
            // restores the enabled state and label and posts nothing more.
            vertifyTimeLeft--;
            setupVertifyBtn();
            if (vertifyTimeLeft > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    void setupVertifyBtn() {
        if (vertifyTimeLeft > 0) {
            vertifyBtn.setEnabled(false);
            vertifyBtn.setText(String.format("秒%s", vertifyTimeLeft));
        } else {
            vertifyBtn.setEnabled(Utils.isPhoneNumber(String.valueOf(responseData.get("yua_mobile"))));
            vertifyBtn.setText(hasSendVertify ? "重新获取" : "获取验证码");
        }
    }

    void setupSubmitBtn() {
        // Both password fields must be non-empty with trimmed length over 4, so at least 5
        // characters after trimming, and must match exactly without trimming: abcde against abcde
        // with a trailing space has trimmed lengths 5 and 5 but fails the equals check. A valid
        // yua_mobile and a non-empty code are also required.
        boolean canSubmitEnable = Utils.isPhoneNumber(String.valueOf(responseData.get("yua_mobile"))) &&
                !Utils.isEmpty(vertifyCodeEditText.getText().toString()) &&
                !Utils.isEmpty(password.getText().toString()) &&
                password.getText().toString().trim().length() > 4 &&
                !Utils.isEmpty(confirmPassword.getText() + "") &&
                confirmPassword.getText().toString().trim().length() > 4 &&
                (password.getText() + "").equals(confirmPassword.getText() + "");

        if (canSubmitEnable) {
            submitBtn.setAlpha(1f);
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setAlpha(0.6f);
            submitBtn.setEnabled(false);
        }
    }
}
