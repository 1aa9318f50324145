/*
 * Runs the withdrawal screen. On create it loads the balance, the remaining count, the bound
 * phone, the rules text and a saved real name. The send-code button then starts a 120-second
 * resend countdown, and the withdraw button validates in a fixed order and posts the whole balance
 * with the name, the code and the phone. The state loaded by getData (balance, mobile, count,
 * note) is shared with sendCode, withdraw and the rules dialog, so until the load succeeds those
 * actions use the defaults "0", "" and 0. Refusals and results appear through showMoneyDialog;
 * network failures appear as toasts.
 */
package com.eldabex.xiangcheng.income;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

import java.util.Map;

/**
 * 提现: the withdrawable balance goes to the user's WeChat wallet. The user enters the real name
 * of the WeChat account and an SMS code sent to the bound phone. The number of withdrawals left
 * this month is shown; records and the rules are one tap away.
 */
public class NewGetMoneyQutActivity extends BaseActivity {
    @BindView(R.id.title_textview)
    TextView tv_title;
    @BindView(R.id.price)
    AppCompatTextView price;//可提现余额
    @BindView(R.id.name_edit)
    AppCompatEditText name_edit;//真实姓名
    @BindView(R.id.number_edit)
    AppCompatEditText number_edit;//验证码
    @BindView(R.id.send_mesg)
    AppCompatTextView send_mesg;//获取验证码
    @BindView(R.id.get_monery)
    AppCompatTextView get_monery;//提现
    @BindView(R.id.txt_count)
    AppCompatTextView txt_count;//剩余提现次数
    @BindView(R.id.discount_record)
    AppCompatTextView discount_record;//提现记录
    @BindView(R.id.resentation_note)
    AppCompatTextView resentation_note;//提现说明

    private Unbinder unbinder;
    /**
     * Kept as the server's string. withdraw parses it for the check and also posts it unchanged as
     * the amount, so the whole balance is withdrawn at once.
     */
    private String balance = "0";
    private String mobile = "";
    private String note = "";
    /**
     * Withdrawals left this month. It stays 0 until getData succeeds, which makes withdraw refuse.
     */
    private int count;
    /**
     * Seconds left before another code may be requested; while it is above zero, sendCode returns
     * at once.
     */
    private int vertifyTimeLeft = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_get_money_qut);
        unbinder = ButterKnife.bind(this);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("提现");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        getData();
    }

    /**
     * Loads the balance, the withdrawals left, the bound phone and the rules text.
     */
    private void getData() {
        showProgressDialog();
        request("user/income/withdraw_index", null, 163, (call, response) -> {
            hideProgressDialog();
            Map data = (Map) response.get("data");
            if (data == null) {
                return;
            }
            if (data.get("balance") != null) {
                balance = String.valueOf(data.get("balance"));
            }
            price.setText(String.format("¥%s", balance));
            // A missing count keeps the previous value, which is 0 on the first load; a present
            // one is parsed from its string form as an integer.
            if (data.get("count") != null) {
                count = Integer.parseInt(String.valueOf(data.get("count")));
            }
            txt_count.setText(String.format("本月剩余提现次数：%s次", count));
            if (data.get("mobile") != null) {
                mobile = String.valueOf(data.get("mobile"));
            }
            if (data.get("note") != null) {
                note = String.valueOf(data.get("note"));
            }
            // The server's name fills the field only while the field is empty, so a name the user
            // has already typed is never overwritten.
            if (data.get("true_name") != null && TextUtils.isEmpty(getTextTrim(name_edit))) {
                name_edit.setText(String.valueOf(data.get("true_name")));
            }
        }, (call, response) -> {
            // The server answered with a refusal; its msg is shown as a toast.
            hideProgressDialog();
            showToast(String.valueOf(response.get("msg")));
        }, (call, e) -> {
            hideProgressDialog();
            showToast("请求失败，请检查您的网络设置");
        });
    }

    /**
     * One handler for the four bound views, which branches on the id of the clicked view.
     */
    @OnClick({R.id.send_mesg, R.id.get_monery, R.id.discount_record, R.id.resentation_note})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.send_mesg:
                sendCode();
                break;
            case R.id.get_monery:
                withdraw();
                break;
            case R.id.discount_record:
                startActivity(new Intent(this, IncomeRecordActivity.class));
                break;
            case R.id.resentation_note:
                // With no note from the server, a built-in explanation is shown instead.
                showMoneyDialog("提现说明", TextUtils.isEmpty(note) ? "可提现余额将提现至您的微信零钱。" : note);
                break;
        }
    }

    private void sendCode() {
        // Taps during the countdown are ignored, so this screen requests at most one code per
        // countdown.
        if (vertifyTimeLeft > 0) {
            return;
        }
        ArrayMap map = new ArrayMap();
        map.put("type", "withdraw");
        // mobile comes from getData; before that load the empty default is sent.
        map.put("mobile", mobile);
        post("user/setting/get_mobile_code", map, (call, response) -> {
            showToast(String.valueOf(response.get("msg")));
            // The countdown starts only in the success callback. run shows 120 at once and then
            // decreases each second.
            vertifyTimeLeft = 120;
            handler.post(runnable);
        });
    }

    /**
     * Counts the resend delay down once a second on send_mesg.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stops a tick that arrives after the views have been unbound and send_mesg has been
            // cleared.
            if (send_mesg == null) {
                return;
            }
            // Shows the value first and then decrements it. From 120 the label reads 120秒, 119秒 …
            // 1秒; the next tick finds 0 and re-enables the button, about 121 seconds in all.
            if (vertifyTimeLeft > 0) {
                send_mesg.setText(String.format("%s秒", vertifyTimeLeft));
                send_mesg.setEnabled(false);
                vertifyTimeLeft--;
                handler.postDelayed(this, 1000);
            } else {
                send_mesg.setText("重新获取");
                send_mesg.setEnabled(true);
            }
        }
    };

    /**
     * Checks in order: withdrawals left, a balance above zero, the name, the code. Success shows
     * the dialog whose button closes this screen.
     */
    private void withdraw() {
        // Also refuses when getData has not loaded yet, because count is then still 0.
        if (count <= 0) {
            showMoneyDialog("提示", "本月提现次数已用完");
            return;
        }
        double money;
        // A balance that is not a number counts as 0, so the user sees the no-balance dialog
        // instead of a crash.
        try {
            money = Double.parseDouble(balance);
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            showMoneyDialog("提示", "暂无可提现余额");
            return;
        }
        if (TextUtils.isEmpty(getTextTrim(name_edit))) {
            showToast("请输入微信实名认证的姓名");
            return;
        }
        if (TextUtils.isEmpty(getTextTrim(number_edit))) {
            showToast("请输入验证码");
            return;
        }
        ArrayMap map = new ArrayMap();
        map.put("true_name", getTextTrim(name_edit));
        map.put("vcode", getTextTrim(number_edit));
        map.put("mobile", mobile);
        // The raw balance string is posted as it is; for example, "12.50" is sent as "12.50".
        map.put("amount", balance);
        showProgressDialog();
        post("user/income/withdraw_money_wechat", map, (call, response) -> {
            hideProgressDialog();
            // Decremented locally and floored at 0 rather than reloaded. For example, 3 becomes 2
            // and is shown in the success dialog.
            count = Math.max(count - 1, 0);
            showMoneyDialog("提现申请提交成功", String.format("本月剩余提现次数：%s次", count));
        }, (call, response) -> {
            hideProgressDialog();
            showMoneyDialog("提示", String.valueOf(response.get("msg")));
        }, (call, e) -> {
            hideProgressDialog();
            showToast("请求失败，请检查您的网络设置");
        });
    }

    /**
     * The parameter count shadows the field of the same name. It carries the dialog's message
     * text, stored under the key "count" whatever that message is.
     */
    private void showMoneyDialog(String title, String count) {
        NewGetMoneryDialogFrament dialogFrament = new NewGetMoneryDialogFrament();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("count", count);
        dialogFrament.setArguments(bundle);
        dialogFrament.show(getSupportFragmentManager(), "NewGetMoneryDialogFrament");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are removed before the views are unbound, so the runnable does
        // not keep reposting itself after the screen is gone.
        if (handler != null) handler.removeCallbacks(runnable);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
