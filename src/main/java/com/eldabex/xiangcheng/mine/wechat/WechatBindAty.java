/*
 * Screen for rebinding WeChat: the user enters a phone number, asks for an SMS code, then submits
 * the phone number and code. The inner WechatPresenter sends both requests; it reports code
 * results back through the WechatBindView methods and handles the rebind result itself. A Handler
 * runs a 120-second countdown on the code button, starting one second after a valid code request.
 * After a successful rebind, the new token and user are stored through Auth, a LoginMessage is
 * posted, and the home activity is started. Touches outside a focused EditText hide the soft
 * keyboard.
 */
package com.eldabex.xiangcheng.mine.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.custom.ClearAbleEditText;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.before.core.util.VerificationUtils;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.mine.msg.LoginMessage;
import com.eldabex.xiangcheng.passport.Auth;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description：微信绑定
 */
public class WechatBindAty extends BaseActivity implements WechatBindView, TextWatcher {

    private ClearAbleEditText phoneEt ;
    private ClearAbleEditText vertifyCodeEt ;
    private TextView sendCodeTv ;
    private  TextView saveTv  ;
    private WechatPresenter mPresenter ;


    /**
     * Message code for the countdown; only handleMessage reads it, and it has nothing to do with
     * activity request codes.
     */
    private static final int REQUEST_AUTH_CODE = 19 ;//获取验证码请求
    /**
     * The back, code and save buttons all share this listener, which tells them apart by view id.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.back_btn:
                    WechatBindAty.this.finish();
                    break;

                case R.id.bind_get_code_tv:
                    // The phone number is checked for emptiness first and then for format, so only
                    // a number that passes both checks starts the countdown and the request.
                    if (TextUtils.isEmpty(phoneEt.getText())) {
                        onToast("请输入手机号",0);
                    }else if (!VerificationUtils.matcherPhoneNum(phoneEt.getText().toString())){
                        onToast("请输入正确的手机号",0);
                    }else {
                        // The countdown is queued before the request is sent, and the request's
                        // result does not cancel it; the first tick comes after one second.
                        mHandler.sendEmptyMessageDelayed(REQUEST_AUTH_CODE, 1000);
                        mPresenter.onReqestVertifyCode(
                                WechatBindAty.this,
                                getRequestTag().toString(),
                                phoneEt.getText().toString().trim()
                        );
                    }
                    break;

                // Unlike the code button, save runs no format check here; both fields are trimmed
                // and sent under the fixed tag changeBind.
                case R.id.bind_save_tv:
                    //保存，绑定微信
                    mPresenter.onChangeBindWechat(
                            WechatBindAty.this,
                            "changeBind",
                            phoneEt.getText().toString().trim(),
                            vertifyCodeEt.getText().toString().trim()
                    );
                    break;
            }
        }

    };

    /**
     * Seconds left in the countdown; 120 is both the start value and the value restored when the
     * count reaches zero.
     */
    private int secondCount = 120 ;
    /**
     * A Handler created with the activity, so its messages run on the thread that builds the
     * activity's views, which it must update.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == REQUEST_AUTH_CODE) {
                // For example, the first tick turns 120 into 119 and shows 119s. After 120 ticks
                // the count is 0, so the tick at about 121 seconds restores the title text and
                // enables the button again.
                if (secondCount > 0) {
                    secondCount--;
                    sendCodeTv.setText(String.format("%ds", secondCount));
                    sendCodeTv.setEnabled(false);
                    sendEmptyMessageDelayed(REQUEST_AUTH_CODE, 1000);
                } else {
                    secondCount = 120;
                    sendCodeTv.setText(R.string.get_vertify_title);
                    sendCodeTv.setEnabled(true);
                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat);
        ImageButton backIbt = findViewById(R.id.back_btn);
        backIbt.setVisibility(View.VISIBLE);
        backIbt.setOnClickListener(clickListener);

        TextView titleTv = findViewById(R.id.title_textview);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("换绑微信");

        phoneEt = findViewById(R.id.bind_input_phone_et);

        vertifyCodeEt = findViewById(R.id.bind_input_code_et);
        // Only the code field gets the TextWatcher, so the save button's alpha follows that field
        // alone.
        vertifyCodeEt.addTextChangedListener(this);

        sendCodeTv = findViewById(R.id.bind_get_code_tv);
        sendCodeTv.setOnClickListener(clickListener);

        saveTv = findViewById(R.id.bind_save_tv);
        saveTv.setOnClickListener(clickListener);

        // The presenter gets this activity as its WechatBindView; onDestroy detaches it so that
        // late responses to the code request are dropped.
        mPresenter = new WechatPresenter();
        mPresenter.onAttach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
        // Removing all pending messages stops the countdown chain, which would otherwise keep
        // updating views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    /**
     * The flag is ignored and empty or null messages are skipped, so callers can pass response
     * messages without checking them.
     */
    @Override
    public void onToast(String msg, int flag) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetAuthCodeSucc(String succMsg) {
        if (!TextUtils.isEmpty(succMsg)) {
            onToast(succMsg, 0);
        }
    }

    @Override
    public void onGetAuthCodeFail(String failMsg) {
        if (!TextUtils.isEmpty(failMsg)) {
            onToast(failMsg, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The save button is dimmed to 0.6 alpha while the code field is empty and fully opaque once
     * it has a character; it stays clickable either way.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() >= 1) {
            saveTv.setAlpha(1.0f);
        } else {
            saveTv.setAlpha(0.6f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Only ACTION_DOWN is checked, and the event always goes on to super, so hiding the keyboard
     * never consumes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v 焦点所在View
     * @param ev 触摸事件
     * @return 是否隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        // Compares the view's window position with the touch coordinates using strict bounds. For
        // example, with a 300 by 100 field at (20, 200), a touch at (100, 250) keeps the keyboard
        // open and a touch at (100, 350) hides it. If the focus is not on an EditText, the method
        // returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //焦点不在输入框中
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param token 窗口令牌
     */
    private void hideSoftInput(IBinder token) {
        // Does nothing if the token is null or there is no InputMethodManager; HIDE_NOT_ALWAYS
        // leaves up a keyboard that the user opened explicitly.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * A non-static inner class, so it reaches the activity's context, progress dialog, setResult
     * and startActivity directly; only the code request uses its view reference.
     */
    class WechatPresenter implements BasePresenter<WechatBindView>{
        private WechatBindView mView ;

        @Override
        public void onAttach(WechatBindView mRegisterView) {
            mView = mRegisterView ;
        }

        @Override
        public void onDetach() {
            mView = null ;
        }

        /**
         * Shows a toast through the activity's mContext instead of mView, so it does not depend on
         * the view being attached.
         */
        private void onToast(String msg){
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }

        void onReqestVertifyCode(Context context, String tag, String phone){
            if (mView != null) {
                mView.onShowLoadingDialog(null);
            }
            // The only parameters sent for the code request are type wxreplace and the mobile
            // number.
            ArrayMap<String,String> params = new ArrayMap<>();
            params.put("type","wxreplace");
            params.put("mobile",phone);
            new DataRequest<CommonBean>()
                    .request(
                            context,
                            tag,
                            "https://m.shop.example/mobile/user/setting/get_mobile_code",
                            params,
                            CommonBean.class,
                            new RequestCallback<CommonBean>() {
                                @Override
                                public void onDone(CommonBean requestObj) {
                                    if(mView != null){
                                        mView.onHideLoadingDialog();
                                        // No response code is read here; every completed response
                                        // goes to onGetAuthCodeSucc with its message.
                                        mView.onGetAuthCodeSucc(requestObj.getMsg());
                                    }
                                }

                                @Override
                                public void onErr(CommonBean requestObj) {
                                    if(mView != null){
                                        mView.onHideLoadingDialog();
                                        mView.onGetAuthCodeFail(requestObj.getMsg());
                                    }
                                }
                            });
        }

        /**
         * The dialog and toasts go straight through the activity, not through mView, so this
         * method ignores whether a view is attached.
         */
        void onChangeBindWechat(Context context, String tag,String phone,String vertify_code){
            ArrayMap<String,String> params = new ArrayMap<>();
            params.put("mobile", phone);
            params.put("vcode", vertify_code);
            showProgressDialog();
            new DataRequest<WechatBindBean>()
                    .request(
                            context,
                            tag,
                            "https://m.shop.example/mobile/user/setting/replacemobile",
                            params,
                            WechatBindBean.class,
                            new RequestCallback<WechatBindBean>() {
                                @Override
                                public void onDone(WechatBindBean requestObj) {
                                    hideProgressDialog();
                                       if (requestObj != null) {

                                        // Success needs data to be a Map with non-null token and
                                        // user entries; any other shape, or a null response, ends
                                        // in the failure toast.
                                        if (requestObj.getData() instanceof Map
                                                && ((Map) requestObj.getData()).get("token") != null
                                                && ((Map) requestObj.getData()).get("user") != null) {
                                            Map dataMap = (Map) requestObj.getData();

                                            onToast(requestObj.getMsg());
                                            // The token and user are stored before LoginMessage is
                                            // posted, so both values are already in place when the
                                            // event goes out.
                                            Auth.setToken(WechatBindAty.this,dataMap.get("token").toString());
                                            Auth.setTokenUser(WechatBindAty.this,dataMap.get("user").toString());
                                            EventBus.getDefault().post(new LoginMessage());
                                               // Sets result code 591 for whichever activity
                                               // started this screen; this activity is not finished
                                               // here.
                                               setResult(591);

                                            Log.e("WebChatBind--->","启动了NewHomeRefactorActivity");
                                            //启动首页
                                            Intent intent = new Intent(mContext,NewHomeRefactorActivity.class);
                                            intent.putExtra("go",4);
                                            startActivity(intent);
                                            onToast("换绑成功！");

                                        } else {
                                            onToast("换绑失败！");
                                        }
                                    } else{
                                        onToast("换绑失败！");
                                    }

                                }

                                @Override
                                public void onErr(WechatBindBean requestObj) {
                                    hideProgressDialog();
                                    onToast(requestObj.getMsg());
                                }
                            });
        }
    }

    /**
     * Returns the fixed tag for code requests, which differs from the changeBind tag that save
     * uses.
     */
    public Object getRequestTag() {
        return "requestCode";
    }

}
