/*
 * Fills the settings screen from ZPSettingsPresenter and opens the account editing screens.
 * onCreate wires the rows, seeds the privacy switch from SPUtil and asks for the settings data,
 * while onResume asks again for the true name only. The privacy switch posts each change and keeps
 * it locally only when the server accepts it, reverting on failure. Logout calls the server first
 * and clears local state in its success callback. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.igexin.sdk.PushManager;
import com.eldabex.xiangcheng.EventMessage;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.IntentMaker;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.mine.settings.ZPSettingsBean;
import com.eldabex.xiangcheng.mine.settings.ZPSettingsPresenter;
import com.eldabex.xiangcheng.mine.settings.ZPSettingsView;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.LoginActivity;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.SPUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: account data from user/setting/index and the entries to the account screens (real name,
 * phone, password, WeChat rebinding, notices, share info), the order privacy switch and logout.
 */
public class SettingsActivity extends BaseActivity implements ZPSettingsView {

    /**
     * The views are looked up once in onCreate, and the callbacks below assume that has already
     * run.
     */
    private ZPSettingsPresenter settingsPresenter;
    private ImageView avatar;
    private TextView nickname;
    private TextView mobile;
    private TextView trueName;
    private Switch privacySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.titleTextView.setVisibility(View.VISIBLE);
        headerView.titleTextView.setText("设置");
        avatar = findViewById(R.id.avatar);
        nickname = findViewById(R.id.nickname);
        mobile = findViewById(R.id.mobile);
        trueName = findViewById(R.id.true_name_tv);
        privacySwitch = findViewById(R.id.switch_btn);

        // The label's current text is passed as the starting value of the editor.
        findViewById(R.id.true_name_layout).setOnClickListener(v -> new IntentMaker().startNameEditActivity(this,
                "真实姓名", "姓名", trueName.getText().toString(), "请输入您的真实姓名",
                "https://m.shop.example/mobile/user/setting/true_name", "true_name"));
        findViewById(R.id.mobile_layout).setOnClickListener(v -> startActivity(new Intent(this, EditMobile1Activity.class)));
        findViewById(R.id.password_layout).setOnClickListener(v -> startActivity(new Intent(this, EditPasswordActivity.class)));
        findViewById(R.id.wechat_layout).setOnClickListener(v -> new IntentMaker().startWeChatChangeBindActivity(this));
        findViewById(R.id.sms_layout).setOnClickListener(v -> startActivity(new Intent(this, SettingSMSActivity.class)));
        findViewById(R.id.share_layout).setOnClickListener(v -> startActivity(new Intent(this, ShareSettingActivity.class)));
        findViewById(R.id.logout_btn).setOnClickListener(v -> logout());
        // Seeded from the stored value before the listener is attached, so this first setChecked
        // posts no request.
        privacySwitch.setChecked(SPUtil.getPrivacy());
        privacySwitch.setOnCheckedChangeListener(privacyListener);

        settingsPresenter = new ZPSettingsPresenter();
        settingsPresenter.onAttach(this);
        settingsPresenter.onRequestSettingsData(this, "onRequestSettingsData");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a name changed in NameEditActivity.
        if (settingsPresenter != null) {
            // onResume also runs right after onCreate, so on first show the name is requested by
            // both calls.
            settingsPresenter.onRequestTrueName(this, "onRequestTrueName");
        }
    }

    /**
     * The switch is only committed once the server accepted it; a failure puts it back.
     */
    private final CompoundButton.OnCheckedChangeListener privacyListener = (buttonView, isChecked) -> {
        ArrayMap map = new ArrayMap();
        // Sent as "1" or "0", matching the 1 that onRequestSettingsBeanSucc reads as on.
        map.put("privacy", isChecked ? "1" : "0");
        // The three callbacks cover an accepted change, a rejection carrying msg, and a transport
        // error. Only the first stores the choice.
        post("user/setting/privacy", map, (call, response) -> {
            SPUtil.savePrivacy(isChecked);
            // Screens observing this channel learn the new value, and only after the server has
            // accepted it.
            LiveDataBus.get().with("NewMyOrderListActivity_SettingsActivity", boolean.class).setValue(isChecked);
            ToastUtils.showToast(this, "设置成功");
        }, (call, response) -> {
            // Flips the switch back without firing this listener again. Firing it would post the
            // reverse change as a new request.
            setPrivacyChecked(!isChecked);
            ToastUtils.showToast(this, String.valueOf(response.get("msg")));
        }, (call, e) -> {
            setPrivacyChecked(!isChecked);
            ToastUtils.showToast(this, "请求失败，请检查您的网络设置");
        });
    };

    private void setPrivacyChecked(boolean checked) {
        // Detach, set, reattach: a programmatic change must not post a request. For example, the
        // server reporting privacy 1 turns the switch on silently.
        privacySwitch.setOnCheckedChangeListener(null);
        privacySwitch.setChecked(checked);
        privacySwitch.setOnCheckedChangeListener(privacyListener);
    }

    /**
     * Same order as after a password change: clear the session, tell the other screens, stop push,
     * then open login.
     */
    private void logout() {
        get("login/logout", null, (call, map) -> {
            // Runs only in the success callback of login/logout. The session is cleared before the
            // logout event is posted, so listeners of that event already find no auth.
            Auth.clearAuth(this);
            SPUtil.logout();
            EventBus.getDefault().post(new EventMessage(R.string.event_message_logout));
            PushManager.getInstance().turnOffPush(getApplicationContext());
            startActivity(new Intent(this, LoginActivity.class));
            // finish removes settings from the back stack, so pressing back on login does not
            // return here.
            finish();
        });
    }

    @Override
    public void onRequestSettingsBeanSucc(ZPSettingsBean.SettingsDataBean data) {
        // A null payload leaves the screen as it was already filled.
        if (data == null) {
            return;
        }
        // Null values are replaced by empty text before display.
        nickname.setText(data.getNickname() != null ? data.getNickname() : "");
        mobile.setText(data.getMobile() != null ? data.getMobile() : "");
        // An empty true_name leaves the label as it is, for example a name set earlier by
        // onRequestTrueNameSucc.
        if (!TextUtils.isEmpty(data.getTrue_name())) {
            trueName.setText(data.getTrue_name());
        }
        // A missing image URL reaches the loader as an empty string.
        IvLoadHelper.getInstance().loadNormalNetworkImage(this, data.getHeadimgurl() != null ? data.getHeadimgurl() : "", avatar);
        // The server value overrides the stored one. It is saved, then set without posting, so
        // privacy 1 turns the switch on.
        SPUtil.savePrivacy(data.getPrivacy() == 1);
        setPrivacyChecked(data.getPrivacy() == 1);
    }

    @Override
    public void onRequestSettingsBeanFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }

    @Override
    public void onRequestTrueNameSucc(String true_name) {
        trueName.setText(true_name);
    }

    /**
     * A failed name refresh is ignored, and the label keeps its text.
     */
    @Override
    public void onRequestTrueNameFail(String msg) {
    }

    @Override
    public void onShowLoadingDialog(String hint) {
        showProgressDialog();
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onToast(String msg, int image) {
        // The second argument is ignored, and only the text is shown.
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here is what ends the link to the presenter created in onCreate.
        if (settingsPresenter != null) {
            settingsPresenter.onDetach();
        }
    }
}
