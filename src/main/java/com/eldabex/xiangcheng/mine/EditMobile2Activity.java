/*
 * Second step of changing the mobile number: the user types a new number, requests a code for it
 * and submits both to the server. Each keystroke in either field re-checks the two buttons through
 * this activity's TextWatcher, and a Handler runnable drives the 120-second resend lock. After the
 * server accepts the change an update event is posted on EventBus so the first step closes too,
 * then this screen finishes.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.os.Handler;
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

import org.greenrobot.eventbus.EventBus;

public class EditMobile2Activity extends BaseActivity implements TextWatcher {

    EditText mobileEditText;
    private EditText vertifyCodeEditText;
    private Button vertifyBtn;
    private Button submitBtn;
    /**
     * Seconds left in the resend lock; above zero the code button is disabled and shows the count.
     */
    private int vertifyTimeLeft = 0;
    private boolean hasSendVertify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mobile2);
        ((HeaderView) findViewById(R.id.header_view)).titleTextView.setText("手机号设置");
        mobileEditText = findViewById(R.id.mobile_new);
        mobileEditText.addTextChangedListener(this);
        initVerifyView();
    }

    void initVerifyView() {
        vertifyCodeEditText = findViewById(R.id.vertify_code_edittext);
        vertifyCodeEditText.addTextChangedListener(this);
        vertifyBtn = findViewById(R.id.get_vertify);
        vertifyBtn.setOnClickListener(view -> {
            ArrayMap data = new ArrayMap();
            data.put("type", "new_mobile");
            // The number is sent as typed; the button is only enabled while Utils.isPhoneNumber
            // accepts it and no countdown runs.
            data.put("mobile", String.valueOf(mobileEditText.getText()));
            post("user/setting/get_mobile_code", data, (call, map) -> {
                vertifyTimeLeft = 120;
                // Clearing pending ticks before posting keeps one countdown chain even after
                // repeated sends.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
                hasSendVertify = true;
            });
        });

        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(view -> {
            ArrayMap data = new ArrayMap();
            data.put("mobile", String.valueOf(mobileEditText.getText()));
            data.put("vcode", String.valueOf(vertifyCodeEditText.getText()));
            post("user/setting/phone_ok", data, (call, map) -> {
                // EditMobile1Activity finishes on this event, so both steps of the change close
                // together.
                EventBus.getDefault().post(new EventMessage(R.string.event_message_update_mobile));
                finish();
            });
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it cannot repost itself after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setupSubmitBtn();
        setupVertifyBtn();
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Counts down one second per tick; at 0 the button falls back to the enabled-if-valid
            // state and no further tick is posted.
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
                vertifyBtn.setText(String.format("秒%s", vertifyTimeLeft));
            } else {
                vertifyBtn.setEnabled(Utils.isPhoneNumber(mobileEditText.getText().toString()));
                vertifyBtn.setText(hasSendVertify ? "重新获取" : "获取验证码");
            }
        }
    }

    void setupSubmitBtn() {
        // Submit needs a number that passes Utils.isPhoneNumber and a non-empty code; anything
        // else dims the button to 0.6 alpha and disables it.
        boolean canSubmitEnable = Utils.isPhoneNumber(mobileEditText.getText().toString()) &&
                !Utils.isEmpty(vertifyCodeEditText.getText() + "");

        if (canSubmitEnable) {
            submitBtn.setAlpha(1f);
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setAlpha(0.6f);
            submitBtn.setEnabled(false);
        }
    }
}
