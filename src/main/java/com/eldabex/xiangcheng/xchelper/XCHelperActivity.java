/*
 * Runs the 群助手 screen from three loads started in onCreate. The index data fills the tip line and
 * the hosted-group list, the switch state sets the 自动群推送 switch, and getGoods fills the goods
 * list. The goods list is paged by the shared fields page and goodsTab, which the refresh layout,
 * the tabs and getGoods all change; GoodsAdapter reads goodsTab to label its button. Each group
 * action works on the row's GroupBean and reloads the index data when it changes something on the
 * server. Adding or removing a group push works on one PushGoodsEntity.
 */
package com.eldabex.xiangcheng.xchelper;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.xchelper.dto.CreateStatusDto;
import com.eldabex.xiangcheng.xchelper.dto.GroupSettingDto;
import com.eldabex.xiangcheng.xchelper.entity.GroupNameEntity;
import com.eldabex.xiangcheng.xchelper.entity.PushGoodsEntity;
import com.eldabex.xiangcheng.xchelper.entity.XCHelperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群助手：开关自动群推送，申请托管新的微信群（领取群名、添加助手微信），设置或解除已托管的群，
 * 查看推荐群推送的商品和群发记录并加入/移除群推送。All requests go through the
 * oranges_assistant/* methods of Service and Service2.
 */
public class XCHelperActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page size sent with every goods request, for both tabs.
     */
    private static final int PAGE_SIZE = 10;

    private Switch switchBtn;
    private TextView tipsTv;
    private GroupAdapter groupAdapter;
    private GoodsAdapter goodsAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * 0 shows the recommended goods (getPushGoods), 1 the sent history (getPushGoodsLog).
     */
    private int goodsTab = 0;
    /**
     * Next goods page to ask for, counted from 1. Pull-to-refresh and tab changes reset it to 1
     * and load-more raises it. It is lowered again when a later page comes back empty or fails.
     */
    private int page = 1;
    /**
     * Set while the switch is moved by code, so the listener does not send it back to the server.
     */
    private boolean settingSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_helper);
        ((TextView) findViewById(R.id.title_textview)).setText("群助手");
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.btn1).setOnClickListener(this);
        tipsTv = findViewById(R.id.tips);
        switchBtn = findViewById(R.id.switch_btn);
        // The listener fires on every change, including changes made by setChecked in code. The
        // settingSwitch check stops the loaded state and the rollback from sending requests of
        // their own.
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!settingSwitch) {
                changeSwitch(isChecked);
            }
        });

        RecyclerView groupRv = findViewById(R.id.recycler);
        groupRv.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter();
        // The three ids are the buttons GroupAdapter registers in convert. position indexes the
        // adapter's current data, so the row's GroupBean is read at the moment of the tap.
        groupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            XCHelperBean.GroupBean group = groupAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_operation:
                    showGroupSetting(group);
                    break;
                case R.id.copy:
                    getRobotWechat(group);
                    break;
                case R.id.operation_tv:
                    cancelGroup(group);
                    break;
            }
        });
        groupRv.setAdapter(groupAdapter);

        RecyclerView goodsRv = findViewById(R.id.goods_recyclerView);
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new GoodsAdapter();
        // Only the row's operation button is registered. Whether the tap adds or removes the goods
        // depends on goodsTab at that moment.
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_operation) {
                changeGroupPush(goodsAdapter.getData().get(position));
            }
        });
        goodsRv.setAdapter(goodsAdapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh starts over at page 1, which getGoods treats as replacing the whole
        // list.
        refreshLayout.setOnRefreshListener(refresh -> {
            page = 1;
            getGoods();
        });
        // Load-more raises page before the request, and getGoods lowers it back if that page fails
        // or is empty. The next attempt then asks for the same page again. For example, with page
        // 2 loaded, load-more asks for 3; an empty answer sets page back to 2.
        refreshLayout.setOnLoadMoreListener(refresh -> {
            page++;
            getGoods();
        });

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("推荐商品"));
        tabs.addTab(tabs.newTab().setText("群发记录"));
        // The tabs are added before this listener is attached, so no callback fires for the first
        // tab. That is why onCreate asks for tab 0 itself.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                goodsTab = tab.getPosition();
                page = 1;
                // Clearing the list first keeps rows of the old tab from showing the new tab's
                // button label, since GoodsAdapter reads goodsTab when it binds.
                goodsAdapter.setNewData(new ArrayList<>());
                getGoods();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The three loads run independently, and none waits for another.
        getIndexData();
        getSwitchStatus();
        getGoods();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn1:
                applyAssistant();
                break;
        }
    }

    /**
     * 首页：开通状态、提示和已托管的群。
     */
    private void getIndexData() {
        Api.beforeSub(this, Api.service().getXCHelperIndexData())
                .subscribe(new MObserverResponse<ResponseBody<XCHelperBean>>(this, true) {
                    @Override
                    protected void onData(ResponseBody<XCHelperBean> data) {
                        XCHelperBean bean = data.getData();
                        // With no data, the previous tip and group list stay as they are.
                        if (bean == null) {
                            return;
                        }
                        // Non-empty tips from the server take priority. Otherwise status 1 gives
                        // the opened text and any other value gives the not-opened text.
                        tipsTv.setText(!TextUtils.isEmpty(bean.getTips()) ? bean.getTips() : (bean.getStatus() == 1 ? "群助手已开通" : "群助手未开通"));
                        // setNewData replaces the whole list, and a null list leaves the adapter
                        // empty.
                        groupAdapter.setNewData(bean.getList());
                    }
                });
    }

    /**
     * 自动群推送开关："1" 开，其它为关。
     */
    private void getSwitchStatus() {
        Api.beforeSub(this, Api.service2().postGetHelperSwitchStatus())
                .subscribe(new MObserverResponse<ResponseBody<String>>() {
                    @Override
                    protected void onData(ResponseBody<String> data) {
                        // setChecked calls the listener synchronously, so the flag is raised
                        // around it. Without the flag, loading the state would send that same
                        // state back through changeSwitch.
                        settingSwitch = true;
                        switchBtn.setChecked("1".equals(data.getData()));
                        settingSwitch = false;
                    }
                });
    }

    private void changeSwitch(boolean isChecked) {
        // isChecked is the state the user moved the switch to. "1" asks for on and "0" for off,
        // the same coding getSwitchStatus reads.
        Api.beforeSub(this, Api.service2().postHelperSwitch(isChecked ? "1" : "0"))
                .subscribe(new MObserverResponse<ResponseBody<String>>(this, true) {
                    @Override
                    protected void onData(ResponseBody<String> data) {
                        ToastUtils.showToast(XCHelperActivity.this, isChecked ? "已开启自动群推送" : "已关闭自动群推送");
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        super.onFailed(e);
                        // The server kept the old state, so the switch goes back.
                        settingSwitch = true;
                        switchBtn.setChecked(!isChecked);
                        settingSwitch = false;
                    }
                });
    }

    /**
     * 申请托管新群：先问能否开通，能则领取群名，用户把微信群改成这个名字后再拉助手进群。
     */
    private void applyAssistant() {
        Api.beforeSub(this, Api.service().getCreateGroupStatus())
                .subscribe(new MObserverResponse<ResponseBody<CreateStatusDto>>(this, true) {
                    @Override
                    protected void onData(ResponseBody<CreateStatusDto> data) {
                        CreateStatusDto dto = data.getData();
                        // A null dto, or any status other than 1, stops here. The toast uses the
                        // server's content when it has text and a fixed message otherwise.
                        if (dto != null && dto.getStatus() == 1) {
                            getGroupName();
                        } else {
                            ToastUtils.showToast(XCHelperActivity.this, dto != null && !TextUtils.isEmpty(dto.getContent()) ? dto.getContent() : "暂时无法开通群助手");
                        }
                    }
                });
    }

    private void getGroupName() {
        Api.beforeSub(this, Api.service2().postWechatGroupName())
                .subscribe(new MObserverResponse<ResponseBody<GroupNameEntity>>(this, true) {
                    @Override
                    protected void onData(ResponseBody<GroupNameEntity> data) {
                        // A missing entity or an empty name ends the flow with no dialog.
                        if (data.getData() == null || TextUtils.isEmpty(data.getData().getChatroomname())) {
                            return;
                        }
                        String name = data.getData().getChatroomname();
                        new AlertDialog.Builder(XCHelperActivity.this)
                                .setTitle("群名")
                                .setMessage("请把微信群名修改为：" + name + "\n然后邀请群助手进群")
                                .setPositiveButton("复制群名", (dialog, which) -> {
                                    Utils.copyToClipboard(XCHelperActivity.this, name);
                                    ToastUtils.showToast(XCHelperActivity.this, "复制成功");
                                    // Only the copy button reloads the index data, refreshing the
                                    // tip line and group list. 取消 just closes the dialog.
                                    getIndexData();
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
    }

    /**
     * 群设置：读出当前欢迎语和助手昵称，修改后保存。
     */
    private void showGroupSetting(XCHelperBean.GroupBean group) {
        // The group's numeric id is sent as a string to read that group's settings.
        Api.beforeSub(this, Api.service().getAssistant(String.valueOf(group.getId())))
                .subscribe(new MObserverResponse<ResponseBody<GroupSettingDto>>(this, true) {
                    @Override
                    protected void onData(ResponseBody<GroupSettingDto> data) {
                        GroupSettingDto setting = data.getData();
                        // The dialog is built even when the server returns no settings; both
                        // fields then start empty.
                        View view = LayoutInflater.from(XCHelperActivity.this).inflate(R.layout.dialog_xc_helper_setting, null);
                        EditText welcomeEt = view.findViewById(R.id.content);
                        EditText nicknameEt = view.findViewById(R.id.name_edit);
                        if (setting != null) {
                            welcomeEt.setText(setting.getWelcome());
                            nicknameEt.setText(setting.getChatroomnickname());
                        }
                        // The cid from the settings is used when present. If the settings or their
                        // cid are null, the list row's cid is used for the save.
                        String cid = setting != null && setting.getCid() != null ? setting.getCid() : group.getCid();
                        // 保存 sends both fields exactly as typed, empty text included. 取消 discards
                        // the edits.
                        new AlertDialog.Builder(XCHelperActivity.this)
                                .setTitle(group.getChatroomname())
                                .setView(view)
                                .setPositiveButton("保存", (dialog, which) -> updateGroupSetting(cid, welcomeEt.getText().toString(), nicknameEt.getText().toString()))
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
    }

    private void updateGroupSetting(String cid, String welcome, String nickname) {
        // Both texts are sent together, so a save always writes both the welcome text and the
        // nickname.
        Api.beforeSub(this, Api.service().updateAssistant(cid, welcome, nickname))
                .subscribe(new MObserverResponse<ResponseBody>(this, true) {
                    @Override
                    protected void onData(ResponseBody data) {
                        ToastUtils.showToast(XCHelperActivity.this, "保存成功");
                        // The group rows show the welcome text, so the index is reloaded to show
                        // the saved value.
                        getIndexData();
                    }
                });
    }

    /**
     * 助手微信号：复制后到微信里添加好友并拉进群。
     */
    private void getRobotWechat(XCHelperBean.GroupBean group) {
        int cid;
        // postHelperWechatName takes an int, but GroupBean keeps cid as a string. A cid that is
        // null or not a decimal integer is sent as 0.
        try {
            cid = Integer.parseInt(group.getCid());
        } catch (NumberFormatException e) {
            cid = 0;
        }
        Api.beforeSub(this, Api.service2().postHelperWechatName(cid))
                .subscribe(new MObserverResponse<ResponseBody<String>>(this, true) {
                    @Override
                    protected void onData(ResponseBody<String> data) {
                        // An empty answer copies nothing and shows no toast.
                        if (!TextUtils.isEmpty(data.getData())) {
                            Utils.copyToClipboard(XCHelperActivity.this, data.getData());
                            ToastUtils.showToast(XCHelperActivity.this, "已复制助手微信号：" + data.getData());
                        }
                    }
                });
    }

    private void cancelGroup(XCHelperBean.GroupBean group) {
        // The release request is sent only after 解除 is tapped. On success the index is reloaded,
        // so the group list is read again.
        new AlertDialog.Builder(this)
                .setMessage("确定解除对该群的托管吗？")
                .setPositiveButton("解除", (dialog, which) ->
                        Api.beforeSub(this, Api.service().delGroup(String.valueOf(group.getId())))
                                .subscribe(new MObserverResponse<ResponseBody>(this, true) {
                                    @Override
                                    protected void onData(ResponseBody data) {
                                        ToastUtils.showToast(XCHelperActivity.this, "已解除");
                                        getIndexData();
                                    }
                                }))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * One page of the goods of the chosen tab; page 1 replaces the list, later pages append.
     */
    private void getGoods() {
        // page and goodsTab are copied before the request. Pull-to-refresh, load-more and tab
        // changes can alter them before the answer arrives.
        final int requestPage = page;
        final int tab = goodsTab;
        Api.beforeSub(this, tab == 0
                ? Api.service().getPushGoods(String.valueOf(requestPage), String.valueOf(PAGE_SIZE))
                : Api.service().getPushGoodsHistory(String.valueOf(requestPage), String.valueOf(PAGE_SIZE)))
                .subscribe(new MObserverResponse<ResponseBody<List<PushGoodsEntity>>>() {
                    @Override
                    protected void onData(ResponseBody<List<PushGoodsEntity>> data) {
                        // Both spinners are stopped before the tab check. That way an answer for a
                        // tab no longer shown still ends the refresh or load-more animation.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // An answer for a tab the user has since left is dropped, so it cannot
                        // land in the other tab's list.
                        if (tab != goodsTab) {
                            return;
                        }
                        List<PushGoodsEntity> list = data.getData();
                        // Page 1 replaces the list even when the answer is null or empty.
                        if (requestPage <= 1) {
                            goodsAdapter.setNewData(list);
                        } else if (list != null && list.size() > 0) {
                            // Appending to the adapter's own list and notifying only the new range
                            // keeps the existing rows in place. With 10 rows shown and 10 new
                            // ones, positions 10 to 19 are inserted.
                            int oldSize = goodsAdapter.getData().size();
                            goodsAdapter.getData().addAll(list);
                            goodsAdapter.notifyItemRangeInserted(oldSize, list.size());
                        } else {
                            // An empty later page undoes the page++ from load-more, so page again
                            // names the last page that had rows.
                            page--;
                            ToastUtils.showToast(XCHelperActivity.this, "没有更多了");
                        }
                    }

                    @Override
                    protected void onFailed(Throwable e) {
                        super.onFailed(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only a failed later page is rolled back; a failed first page keeps page
                        // at 1.
                        if (requestPage > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 推荐商品加入群推送；群发记录里的商品移出群推送。
     */
    private void changeGroupPush(PushGoodsEntity goods) {
        // goodsTab at tap time picks the request. Tab 0 adds the goods to group push by sku_id,
        // and tab 1 removes it.
        if (goodsTab == 0) {
            Api.beforeSub(this, Api.service2().postHelperAddGroupPush(goods.getSku_id()))
                    .subscribe(new MObserverResponse<ResponseBody>(this, true) {
                        @Override
                        protected void onData(ResponseBody data) {
                            ToastUtils.showToast(XCHelperActivity.this, "已加入群推送");
                        }
                    });
        } else {
            Api.beforeSub(this, Api.service().delGroupPush(goods.getSku_id()))
                    .subscribe(new MObserverResponse<ResponseBody>(this, true) {
                        @Override
                        protected void onData(ResponseBody data) {
                            ToastUtils.showToast(XCHelperActivity.this, "已移除群推送");
                            // The row is found again by object rather than by the tapped position,
                            // since rows may have been added or removed while the request ran. If
                            // the list was replaced meanwhile, indexOf gives -1 and nothing is
                            // removed.
                            int index = goodsAdapter.getData().indexOf(goods);
                            if (index >= 0) {
                                goodsAdapter.getData().remove(index);
                                goodsAdapter.notifyItemRemoved(index);
                            }
                        }
                    });
        }
    }

    /**
     * 已托管的群：群名、欢迎语，以及设置 / 助手微信 / 解除三个按钮。
     */
    private static class GroupAdapter extends BaseQuickAdapter<XCHelperBean.GroupBean, BaseViewHolder> {
        GroupAdapter() {
            super(R.layout.item_xc_helper_group);
        }

        @Override
        protected void convert(BaseViewHolder helper, XCHelperBean.GroupBean item) {
            // The three addOnClickListener ids route taps to the item-child listener set in
            // onCreate.
            helper.setText(R.id.title_tv, item.getChatroomname())
                    .setText(R.id.tv_content, TextUtils.isEmpty(item.getWelcome()) ? "未设置欢迎语" : item.getWelcome())
                    .addOnClickListener(R.id.tv_operation)
                    .addOnClickListener(R.id.copy)
                    .addOnClickListener(R.id.operation_tv);
        }
    }

    /**
     * 群推送商品：图片、名称、券后价、佣金、推送时间和加入/移除按钮。
     */
    private class GoodsAdapter extends BaseQuickAdapter<PushGoodsEntity, BaseViewHolder> {
        GoodsAdapter() {
            super(R.layout.item_xc_helper_goods);
        }

        @Override
        protected void convert(BaseViewHolder helper, PushGoodsEntity item) {
            IvLoadHelper.getInstance().loadNormalNetworkImage(mContext, item.getImg(), (ImageView) helper.getView(R.id.goods_img));
            // goodsTab is read from the enclosing activity here, which is why this adapter is an
            // inner class while GroupAdapter is static. When the after-coupon price is null, the
            // list price is shown instead.
            helper.setText(R.id.goods_name, item.getSku_name())
                    .setText(R.id.price, String.format("券后价¥%s", item.getAfter_coupon_price() != null ? item.getAfter_coupon_price() : item.getPrice()))
                    .setText(R.id.earn_price, String.format("赚¥%s", item.getCommission()))
                    .setText(R.id.time_tv, item.getPush_time() != null ? item.getPush_time() : "")
                    .setText(R.id.tv_operation, goodsTab == 0 ? "加入群推送" : "移除群推送")
                    .addOnClickListener(R.id.tv_operation);
        }
    }
}
