/*
 * Loads the invite data once on create and shows it in two places. The referee code goes into the
 * code label and the copy button, and each map in the list becomes a CardItem in the card pager.
 * Sharing reads the card at the pager's current position and shares its image entry. refereeCode
 * and the cards are filled only by the load callback, so copy and share do nothing before the load
 * succeeds.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.ShareView;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.scrollCard.CardItem;
import com.eldabex.xiangcheng.common.view.scrollCard.CardScrollAdapter;
import com.eldabex.xiangcheng.common.view.scrollCard.ShadowTransformer;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 邀请好友: the invite posters as a card pager, the user's invite code to copy, and sharing of the
 * poster in front.
 */
public class InviteActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView inviteCodeTv;
    private CardScrollAdapter cardScrollAdapter;
    /**
     * Empty until the load succeeds; the copy button checks it and does nothing while it is empty.
     */
    private String refereeCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ((TextView) findViewById(R.id.title_textview)).setText("邀请好友");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.viewpager);
        inviteCodeTv = findViewById(R.id.tv_invite_code);
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            if (!TextUtils.isEmpty(refereeCode)) {
                Utils.copyToClipboard(this, refereeCode);
                ToastUtils.showToast(this, "邀请码已复制到剪切板");
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(v -> sharePoster());
        // Created empty before loadData, so sharePoster can check the card count even when the
        // load fails.
        cardScrollAdapter = new CardScrollAdapter(this);
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        request("user/index/invite", null, 163, (call, response) -> {
            hideProgressDialog();
            Map data = (Map) response.get("data");
            if (data == null) {
                return;
            }
            if (data.get("referee_code") != null) {
                refereeCode = String.valueOf(data.get("referee_code"));
                inviteCodeTv.setText(String.format("邀请码：%s", refereeCode));
            }
            // Entries that are not maps are skipped, and a missing or non-list value leaves the
            // pager without cards.
            if (data.get("list") instanceof List) {
                for (Object item : (List) data.get("list")) {
                    if (item instanceof Map) {
                        cardScrollAdapter.addCardItem(new CardItem((Map) item));
                    }
                }
            }
            // The adapter is set once all cards are in, because addCardItem does not notify.
            ShadowTransformer shadowTransformer = new ShadowTransformer(viewPager, cardScrollAdapter);
            shadowTransformer.enableScaling(true);
            viewPager.setAdapter(cardScrollAdapter);
            viewPager.setPageTransformer(false, shadowTransformer);
            // Keeps up to three pages on each side of the current one alive, so neighbouring cards
            // stay laid out for the scaling transform.
            viewPager.setOffscreenPageLimit(3);
        }, (call, response) -> {
            hideProgressDialog();
            showToast(String.valueOf(response.get("msg")));
        }, (call, e) -> {
            hideProgressDialog();
            showToast("请求失败，请检查您的网络设置");
        });
    }

    private void sharePoster() {
        // With no cards there is nothing to share.
        if (cardScrollAdapter.getCount() == 0) {
            return;
        }
        CardItem item = cardScrollAdapter.getCardItem(viewPager.getCurrentItem());
        // The image entry of the card's map is passed through String.valueOf, so whatever type the
        // server sent reaches shareImage as a string.
        ShareView.shareImage(this, String.valueOf(item.getCardInfo().get("image")));
    }
}
