/*
 * Lets the user paste text into a box and submit it with one of three type codes (1, 2 or 3) to
 * the "good/return_url" request. A successful reply with data opens NewLinkShareActivity with
 * fields taken from that data; an error reply, a failed call or an exception shows
 * LinkagefailureDialogFrament. Types 2 and 3 first require a login, and type 3 also requires
 * SPUtil.geAuthorization(). Separately, an Integer posted on a LiveDataBus channel shows
 * AuthorizationDialogFrament with that value passed as a failure code.
 */
package com.eldabex.xiangcheng.home.GenerateLink;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.activity.Callback;
import com.eldabex.xiangcheng.dialogframent.AuthorizationDialogFrament;
import com.eldabex.xiangcheng.dialogframent.spinchain.LinkagefailureDialogFrament;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.SPUtil;

import java.util.List;
import java.util.Map;

public class GenerateActivity extends BaseActivity {


    @BindView(R.id.title_textview)
    TextView titleTextview;
    @BindView(R.id.iv_generateLink_close)
    ImageView ivGenerateLinkClose;
    @BindView(R.id.rl_generateLink_notice)
    RelativeLayout rlGenerateLinkNotice;
    @BindView(R.id.et_genetateLink)
    EditText etGenetateLink;
    @BindView(R.id.tv_generateLink_clear)
    TextView tvGenerateLinkClear;
    @BindView(R.id.btn_generateLink_commit)
    Button btnGenerateLinkCommit;
    @BindView(R.id.back_btn)
    ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);
        // Any exception while binding views or registering the observer is printed and swallowed,
        // so onCreate still returns normally.
        try {
            setForeground(false);
            setIsshow(true);
            ButterKnife.bind(this);
            titleTextview.setVisibility(View.VISIBLE);
            titleTextview.setText("转链");
            // The observer is tied to this activity's lifecycle. Each Integer posted on this
            // channel shows a non-cancelable AuthorizationDialogFrament with "boolean" false and
            // the posted value under "fail".
            LiveDataBus.get().with("WebviewActivity_key_test", Integer.class)
                    .observe(this, integer -> {
                AuthorizationDialogFrament authorizationDialogFrament = new AuthorizationDialogFrament();
                Bundle bundle = new Bundle();
                bundle.putBoolean("boolean",false);
                bundle.putInt("fail",integer);
                authorizationDialogFrament.setArguments(bundle);
                authorizationDialogFrament.setCancelable(false);
                authorizationDialogFrament.show(getSupportFragmentManager(),"AuthorizationDialogFrament");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The generated binding routes clicks on all six ids to this single handler, and the switch
     * tells them apart by view id.
     */
    @OnClick({R.id.back_btn, R.id.iv_generateLink_close, R.id.tv_generateLink_clear, R.id.btn_generateLink_commit,R.id.pdd,R.id.tb})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.iv_generateLink_close:
                    rlGenerateLinkNotice.setVisibility(View.GONE);
                    break;
                case R.id.tv_generateLink_clear:
                    etGenetateLink.setText("");
                    break;
                case R.id.btn_generateLink_commit:
                    // Only an exactly empty string is skipped; nothing is trimmed, so input of a
                    // single space is still sent.
                    if (!etGenetateLink.getText().toString().equals("")) {
                        // commit runs only if getGACall invokes this callback, and the LauchuBen
                        // it passes is not used.
                        getGACall(new Callback<LauchuBen>() {
                            @Override
                            public void call(LauchuBen obj) {
                                commit(1);
                            }
                        });


                    }
                    break;
                case R.id.pdd:
                    if (!etGenetateLink.getText().toString().equals("")) {
                        // When not logged in, this opens PassportActivity and returns without
                        // sending anything, so the user has to tap again after logging in.
                        if (!Auth.isLogined(this)) {
                            startActivity(new Intent(this, PassportActivity.class));
                            return;
                        }
                        getGACall(new Callback<LauchuBen>() {
                            @Override
                            public void call(LauchuBen obj) {
                                commit(2);
                            }
                        });


                    }
                    break;
                case R.id.tb:
                    if (!etGenetateLink.getText().toString().equals("")) {
                        if (!Auth.isLogined(this)) {
                            startActivity(new Intent(this, PassportActivity.class));
                            return;
                        }
                        getGACall(new Callback<LauchuBen>() {
                            @Override
                            public void call(LauchuBen obj) {
                                // Type 3 needs this flag. Without it, the dialog is shown with
                                // "boolean" true and no "fail" value, and no request is made.
                                if (!SPUtil.geAuthorization()) {
                                    AuthorizationDialogFrament authorizationDialogFrament = new AuthorizationDialogFrament();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("boolean",true);
                                    authorizationDialogFrament.setArguments(bundle);
                                    authorizationDialogFrament.setCancelable(false);
                                    authorizationDialogFrament.show(getSupportFragmentManager(),"AuthorizationDialogFrament");
                                }else {
                                    commit(3);
                                }

                            }
                        });


                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current text as "content" together with the given type code. The loading indicator
     * stays up until one of the three callbacks dismisses it.
     */
    private void commit(int type) {
        showLoading();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("content", etGenetateLink.getText().toString());
        map.put("type", type);
        Log.e("link", etGenetateLink.getText().toString());
        // There are three callbacks, in order: a received response, a failed response, and a call
        // exception. The last two both show the failure dialog and hide the loading indicator.
        request("good/return_url", map, 941, (call, response) -> {
            try {
                dismissLoading();
                if (isHttpSuccess(response)) {
                    // A reply that counts as successful but has no "data" map is still treated as
                    // a failure.
                    Map data = (Map) response.get("data");
                    if (data == null) {
                        new LinkagefailureDialogFrament().show(getSupportFragmentManager(), "LinkagefailureDialogFrament");
                        return;
                    }
                    // String.valueOf(null) returns the text "null", so a missing "content" key is
                    // passed on as "null" rather than failing.
                    String content = String.valueOf(data.get("content"));
                    String tbk_pwd;
                    if (data.get("tbk_pwd") != null) {
                        tbk_pwd = String.valueOf(data.get("tbk_pwd"));
                    } else {
                        tbk_pwd = "";
                    }
                    int showRobot;
                    if (data.get("show_robot") != null) {
                        // The value is parsed from its text form, so 1 or "1" gives 1. A
                        // non-numeric value such as "yes" throws NumberFormatException, which the
                        // catch below turns into the failure dialog.
                        showRobot = Integer.parseInt(String.valueOf(data.get("show_robot")));
                    } else {
                        showRobot = 0;
                    }
                    String go_to_url;
                    if (data.get("go_to_url") != null) {
                        go_to_url = String.valueOf(data.get("go_to_url"));
                    } else {
                        go_to_url = "";
                    }
                    Log.i(TAG, "success: " + content);

                    // Which NewLinkShareActivity.start overload is used depends only on whether
                    // "goods_arr" is present. Its value is cast to List without a check.
                    if (data.get("goods_arr") != null) {
                        List list = (List) data.get("goods_arr");
                        NewLinkShareActivity.start(mContext, content, list, showRobot, go_to_url, type, tbk_pwd);
                    } else {
                        NewLinkShareActivity.start(mContext, content, showRobot, go_to_url, type, tbk_pwd);
                    }

                } else {
                    new LinkagefailureDialogFrament().show(getSupportFragmentManager(), "LinkagefailureDialogFrament");
                }
            } catch (Exception e) {
                // This also catches ClassCastException if "data" or "goods_arr" has an unexpected
                // type, so every parsing failure ends in the same dialog.
                e.printStackTrace();
                new LinkagefailureDialogFrament().show(getSupportFragmentManager(), "LinkagefailureDialogFrament");
            }

        }, (call, response) -> {
            new LinkagefailureDialogFrament().show(getSupportFragmentManager(), "LinkagefailureDialogFrament");
            dismissLoading();
        }, (call, e) -> {
            new LinkagefailureDialogFrament().show(getSupportFragmentManager(), "LinkagefailureDialogFrament");
            dismissLoading();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
