/*
 * First step of changing the account's mobile number: it fetches the current phone settings, shows
 * the stored number, sends a code to that number and checks the typed code with the server before
 * opening EditMobile2Activity. The GET callback fills responseData, which the code request and
 * both button setups read, so until it arrives the code button does nothing. A Handler runnable
 * counts the resend lock down once a second. The screen stays on EventBus until destroyed so the
 * second step can close it once the new number is saved.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.EventMessage;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditMobile1Activity extends BaseActivity implements TextWatcher {

    EditText vertifyCodeEditText;
    Button vertifyBtn;
    Button submitBtn;
    /**
     * Seconds left before another code may be requested; while above zero the code button is
     * disabled and shows the count.
     */
    int vertifyTimeLeft = 0;
    private Map responseData;
    /**
     * Only picks the code button label once the countdown has ended.
     */
    Boolean hasSendVertify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mobile1);
        ((HeaderView) findViewById(R.id.header_view)).titleTextView.setVisibility(View.VISIBLE);
        ((HeaderView) findViewById(R.id.header_view)).titleTextView.setText("手机号设置");
        initView();
        get("user/setting/phone", null, (call, map) -> {
            responseData = (Map) map.get("data");
            ((TextView) findViewById(R.id.mobile_old)).setText(String.valueOf(responseData.get("mobile")));
            setupSubmitBtn();
            setupVertifyBtn();
        });

        // Paired with the unregister in onDestroy; needed for onEventMessage to receive the update
        // event.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending tick so the countdown stops reposting itself and touching the button
        // after the screen is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        // EditMobile2Activity posts this event after the new number is saved, so this screen
        // closes instead of staying underneath.
        if (message.eventID == R.string.event_message_update_mobile) {
            finish();
        }
    }

    void initView() {
        vertifyCodeEditText = findViewById(R.id.vertify_code_edittext);
        vertifyCodeEditText.addTextChangedListener(this);
        vertifyBtn = findViewById(R.id.get_vertify);
        vertifyBtn.setOnClickListener(view -> {
            // Clicks before the settings response arrives, or when it has no yua_mobiel, are
            // ignored.
            if (responseData == null || responseData.get("yua_mobiel") == null) {
                return;
            }
            ArrayMap data = new ArrayMap();
            data.put("type", "old_mobile");
            data.put("mobile", String.valueOf(responseData.get("yua_mobiel")));
            post("user/setting/get_mobile_code", data, (call, map) -> {
                vertifyTimeLeft = 120;
                // Removing first keeps a single tick chain; a second chain would make the count
                // drop two seconds per second after a resend.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
                hasSendVertify = true;
            });
        });

        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(view -> {
            ArrayMap data = new ArrayMap();
            data.put("vcode", String.valueOf(vertifyCodeEditText.getText()));
            post("user/setting/phone_validate", data, (call, map) -> {
                // Success is judged only by the msg text containing one of these two substrings;
                // any other reply leaves the user on this step.
                if (String.valueOf(map.get("msg")).contains("成功") || String.valueOf(map.get("msg")).contains("success")) {
                    Intent intent = new Intent(this, EditMobile2Activity.class);
                    startActivity(intent);
                }
            });
        });
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: after a send the value is 120, the first tick a second later makes it 119,
            // and the 120th tick makes it 0, re-enables the button and stops reposting.
            vertifyTimeLeft--;
            setupVertifyBtn();
            if (vertifyTimeLeft > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    void setupVertifyBtn() {
        if (vertifyBtn != null) {
            if (vertifyTimeLeft > 0) {
                vertifyBtn.setEnabled(false);
                vertifyBtn.setText(String.format("%s秒", vertifyTimeLeft));
            } else {
                // String.valueOf turns a missing yua_mobiel into the text null, which
                // Utils.isPhoneNumber then tests like any other text.
                vertifyBtn.setEnabled(responseData != null && Utils.isPhoneNumber(String.valueOf(responseData.get("yua_mobiel"))));
                vertifyBtn.setText(hasSendVertify ? "重新获取" : "获取验证码");
            }
        }
    }

    void setupSubmitBtn() {
        if (responseData == null || submitBtn == null) {
            return;
        }
        // A missing yua_mobiel becomes an empty string here; submit also needs a non-empty code.
        boolean canSubmitEnable = Utils.isPhoneNumber(String.valueOf(responseData.get("yua_mobiel") != null ? responseData.get("yua_mobiel") : "")) &&
                !Utils.isEmpty(vertifyCodeEditText.getText().toString());

        if (canSubmitEnable) {
            submitBtn.setAlpha(1f);
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setAlpha(0.6f);
            submitBtn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit of the code field re-evaluates both buttons.
        setupSubmitBtn();
        setupVertifyBtn();
    }
}
