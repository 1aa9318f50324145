/*
 * Lets the user edit a personal introduction, which arrives in the "intro" extra, and save it to
 * the server. The activity is its own text watcher. It enables the save button with the red
 * background only while the trimmed text is non-empty. A save click hands the trimmed text to the
 * inner presenter, which posts it and reports back through the BaseView callbacks. Whether the
 * screen closes with RESULT_OK depends only on the wording of the message that reaches onToast. A
 * touch outside the focused EditText hides the soft keyboard, and the back button asks for
 * confirmation before closing without saving.
 */
package com.eldabex.xiangcheng.grass.personcenter.ownintroduce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

public class OwnIntroActivity extends BaseActivity implements BaseView, TextWatcher {
    /**
     * Attached in onCreate and detached in onDestroy, so it only calls back into this activity
     * while the activity is alive.
     */
    private OwnIntroPresenter mPresenter;
    private EditText introEt;
    private TextView saveTv;
    /**
     * Kept in a field so the negative button's lambda can dismiss the same dialog that was shown.
     */
    private AlertDialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_intro);
        setIsshow(true);
        String intro = getIntent().getStringExtra("intro");
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        saveTv = (TextView) findViewById(R.id.intro_save_tv);
        TextView tvTitle = (TextView) findViewById(R.id.title_textview);
        introEt = (EditText) findViewById(R.id.intro_edit_et);
        backBtn.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(clickListener);
        saveTv.setOnClickListener(clickListener);
        tvTitle.setText("个人简介");
        // The text is prefilled only when the extra is non-empty, and setSelection with the full
        // length puts the caret after the last character.
        if (!TextUtils.isEmpty(intro)) {
            introEt.setText(intro);
            introEt.setSelection(intro.length());
        }
        // The watcher is added after the prefill, so setText does not reach afterTextChanged; that
        // is why the initial button state is set by hand just below.
        introEt.addTextChangedListener(this);
        mPresenter = new OwnIntroActivity.OwnIntroPresenter();
        mPresenter.onAttach(this);
        // Uses the same trimmed-empty rule as afterTextChanged. For example, an extra of "  " is
        // prefilled because it is not empty, but it trims to "" and leaves the button disabled and
        // white.
        if (TextUtils.isEmpty(introEt.getText().toString().trim())) {
            saveTv.setEnabled(false);
            saveTv.setClickable(false);
            saveTv.setBackgroundResource(R.drawable.bg_submit_white);
        } else {
            saveTv.setEnabled(true);
            saveTv.setClickable(true);
            saveTv.setBackgroundResource(R.drawable.bg_submit_red);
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
        // Trimming makes whitespace-only input count as empty: "   " has a trimmed length of 0 and
        // disables saving.
        if (s.toString().trim().length() > 0) {
            saveTv.setEnabled(true);
            saveTv.setClickable(true);
            saveTv.setBackgroundResource(R.drawable.bg_submit_red);
        } else {
            saveTv.setEnabled(false);
            saveTv.setClickable(false);
            saveTv.setBackgroundResource(R.drawable.bg_submit_white);
        }
    }

    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.back_btn) {
                showQuitAlertDialog();
            } else if (id == R.id.intro_save_tv) {
                // Checks again at click time and reports through onToast; this message lacks the
                // success words, so it only shows a toast.
                if (TextUtils.isEmpty(introEt.getText().toString().trim())) {
                    onToast("个人简介不可为空", 0);
                    return;
                }
                // The request tag is the fixed "saveIntro" from getRequestTag.
                mPresenter.onRequestSaveOwnIntro(OwnIntroActivity.this, (String) getRequestTag(), introEt.getText().toString().trim());
            }
        }
    };

    /**
     * Cancel only closes the dialog. Confirm finishes the activity without saving and without
     * setting a result.
     */
    private void showQuitAlertDialog() {
        alert = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要退出编辑吗?")
                .setNegativeButton("取消", (dialog, which) -> {
                    alert.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    finish();
                })
                .create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's view makes any callback that arrives after destruction skip all
        // UI work.
        mPresenter.onDetach();
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    @Override
    public void onToast(String msg, int type) {
        // A message counts as success if it contains "success" or "成功". The presenter's "个人简介保存成功"
        // contains 成功, so a save toasts, returns RESULT_OK with msg set to "成功", and finishes.
        // "保存个人简介操作失败" does not match, so it only toasts.
        if (msg != null && (msg.contains("success") || msg.contains("成功"))) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            Intent inte = new Intent();
            inte.putExtra("msg", "成功");
            setResult(Activity.RESULT_OK, inte);
            finish();
        } else {
            // Null or empty messages show nothing.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    public Object getRequestTag() {
        return "saveIntro";
    }

    //点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event still goes to super, so the touch reaches
        // its target whether or not the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // The keyboard is hidden only when the focused view is an EditText and the touch falls
        // outside its window bounds. The bounds are strict: with left 0 and width 100, x 50 keeps
        // the keyboard, while x 0 or x 150 hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // With no focused view, or a focused view that is not an EditText, the keyboard is never
        // hidden.
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null window token skips the call to the input method manager.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    class OwnIntroPresenter implements BasePresenter<BaseView> {
        private BaseView mView;

        @Override
        public void onAttach(BaseView view) {
            mView = view;
        }

        @Override
        public void onDetach() {
            mView = null;
        }

        /**
         * Shows the loading dialog, then sends the text as the "introduce" parameter. Both
         * callbacks hide the dialog before they report.
         */
        void onRequestSaveOwnIntro(Context context, String tag, String intro) {
            if (mView != null) {
                mView.onShowLoadingDialog(null);
            }
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("introduce", intro);
            new DataRequest<CommonBean>().request(context, tag, "https://m.shop-sample.example/mobile/grass_community/user_introduce", params, CommonBean.class, new RequestCallback<CommonBean>() {
                @Override
                public void onDone(CommonBean commonBean) {
                    if (mView != null) {
                        mView.onHideLoadingDialog();
                        // Success depends on the response message containing "success". A null
                        // bean gets the failure text, which onToast only toasts.
                        if (commonBean!=null && commonBean.getMsg().contains("success")) {
                            mView.onToast("个人简介保存成功", 0);
                        } else {
                            mView.onToast("保存个人简介操作失败", 0);
                        }
                    }
                }

                @Override
                public void onErr(CommonBean errInfo) {
                    if (mView != null) {
                        mView.onHideLoadingDialog();
                        // The server's error message is passed straight to onToast, which shows it
                        // unless it is empty.
                        mView.onToast(errInfo.getMsg(), 0);
                    }
                }
            });
        }
    }
}
