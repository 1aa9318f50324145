/*
 * Shows, page by page, the users a given user follows, and lets the viewer follow or unfollow each
 * one. Pull-to-refresh resets page to 1 and load-more increments it; both then call
 * onRequestFocusList, whose callback fills FocusAdapter. Tapping a row's button calls
 * onChangeFocus with that row's position, and on success the adapter flips the row's flag. The
 * shared page counter is the only paging state, so a failed or empty load-more must undo its
 * increment.
 */
package com.eldabex.xiangcheng.grass.personcenter.myfocus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.IntentMaker;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeFocusBean;
import com.eldabex.xiangcheng.grass.personcenter.myfans.MyFansBean;

import java.util.ArrayList;

/**
 * 关注列表页面。extras：user_id 被查看的用户，my_user_id 当前用户。
 * 列表分页拉取 user_id 关注的人，可以关注/取消关注，点头像进个人中心；
 * 关注状态有改动时以 RESULT_OK 和 msg "成功" 返回，个人中心据此刷新关注数。
 */
public class MyFocusActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;
    /**
     * The user whose follow list is shown, sent as to_user_id; a missing extra gives 0 here and
     * for my_user_id.
     */
    private int user_id;
    /**
     * Never sent in any request here; only read for the row comparison in onBindViewHolder.
     */
    private int my_user_id;
    /**
     * 1-based. It is raised before each load-more and lowered again if that page comes back empty
     * or fails, so the next load-more retries the same number. Example: at page 2, load-more sets
     * 3; an empty reply puts it back to 2.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyTv;
    private FocusAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        setIsshow(true);

        user_id = getIntent().getIntExtra("user_id", 0);
        my_user_id = getIntent().getIntExtra("my_user_id", 0);

        ImageButton back_btn = findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(clickListener);
        TextView title_textview = findViewById(R.id.title_textview);
        title_textview.setVisibility(View.VISIBLE);
        title_textview.setText("关注");

        emptyTv = findViewById(R.id.fn_nothing_tv);
        refreshLayout = findViewById(R.id.fn_refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            onRequestFocusList();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            onRequestFocusList();
        });

        RecyclerView recyclerView = findViewById(R.id.fn_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FocusAdapter();
        recyclerView.setAdapter(mAdapter);

        // Only the first load shows the dialog; refresh and load-more rely on the layout's own
        // indicators, yet every reply still calls hideProgressDialog.
        showProgressDialog();
        onRequestFocusList();
    }

    /**
     * Clicks arrive through onNoDoubleClick; only the back button is registered with this
     * listener.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view.getId() == R.id.back_btn) {
                finish();
            }
        }
    };

    /**
     * 拉取一页关注的人，第一页替换列表，后面的页追加
     */
    private void onRequestFocusList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("to_user_id", String.valueOf(user_id));
        new DataRequest<MyFansBean>().request(this, "getFocus", RequestConfig.GET_OWN_FOCUS, params, MyFansBean.class, new RequestCallback<MyFansBean>() {
            @Override
            public void onDone(MyFansBean bean) {
                // The reply can arrive after the activity is gone; returning early keeps views and
                // toasts from being touched then.
                if (isDestroyed()) return;
                hideProgressDialog();
                // Both are finished because the same callback serves refresh and load-more, and
                // either may be running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A null bean, data or list is treated as an empty page, so page 1 then shows the
                // empty hint and later pages count as the end.
                ArrayList<MyFansBean.MyFansDataBean.MyFansListBean> list = bean != null && bean.getData() != null && bean.getData().getList() != null
                        ? bean.getData().getList() : new ArrayList<>();
                if (page == 1) {
                    mAdapter.setData(list);
                    emptyTv.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                } else if (list.size() == 0) {
                    page--;
                    Toast.makeText(MyFocusActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                } else {
                    mAdapter.addData(list);
                }
            }

            @Override
            public void onErr(MyFansBean bean) {
                if (isDestroyed()) return;
                hideProgressDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the load-more increment; page 1 is left alone, so a failed refresh keeps
                // the current rows.
                if (page > 1) page--;
                // Errors without a message stay silent here, unlike onChangeFocus, which falls
                // back to a generic text.
                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    Toast.makeText(MyFocusActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 关注或取消关注 index 处的用户，成功后切换该行并记下返回结果
     */
    private void onChangeFocus(int index, int toUserId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // No direction is sent, only the target id; on success the row flag is flipped locally
        // rather than reloaded.
        params.put("to_user_id", String.valueOf(toUserId));
        new DataRequest<OrangeFocusBean>().request(this, "changeFocus", RequestConfig.CHANGE_ORANGE_FOCUS, params, OrangeFocusBean.class, new RequestCallback<OrangeFocusBean>() {
            @Override
            public void onDone(OrangeFocusBean bean) {
                if (isDestroyed()) return;
                if (bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMsg())) {
                    Toast.makeText(MyFocusActivity.this, bean.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // index was read when the button was tapped; the adapter ignores it if the list no
                // longer has that position.
                mAdapter.onChangeOneItemFocusState(index);
                Intent intent = new Intent();
                intent.putExtra("msg", "成功");
                // Setting the result does not finish the activity; the result is delivered when
                // the user leaves, and repeated successes just set the same result again.
                setResult(Activity.RESULT_OK, intent);
            }

            @Override
            public void onErr(OrangeFocusBean bean) {
                if (isDestroyed()) return;
                Toast.makeText(MyFocusActivity.this, bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class FocusAdapter extends RecyclerView.Adapter<FocusAdapter.FHolder> {
        /**
         * Owned by the adapter; setData copies rows in, so clearing this list never empties the
         * caller's list.
         */
        private ArrayList<MyFansBean.MyFansDataBean.MyFansListBean> mInfoList = new ArrayList<>();

        void setData(ArrayList<MyFansBean.MyFansDataBean.MyFansListBean> list) {
            mInfoList.clear();
            mInfoList.addAll(list);
            notifyDataSetChanged();
        }

        void addData(ArrayList<MyFansBean.MyFansDataBean.MyFansListBean> list) {
            mInfoList.addAll(list);
            notifyDataSetChanged();
        }

        void onChangeOneItemFocusState(int index) {
            if (index < 0 || index >= mInfoList.size()) return;
            // XOR 1 swaps 0 and 1: a followed row (1) becomes 0 and shows +关注 after
            // notifyItemChanged rebinds it, and the reverse.
            mInfoList.get(index).setFollow(mInfoList.get(index).getFollow() ^ 1);
            notifyItemChanged(index);
        }

        @NonNull
        @Override
        public FHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_focus_or_fans, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FHolder holder, int position) {
            MyFansBean.MyFansDataBean.MyFansListBean bean = mInfoList.get(position);
            IvLoadHelper.getInstance().loadAvatar(holder.itemView.getContext(), bean.getUser_headimgurl(), holder.avatarIv);
            holder.nickTv.setText(bean.getUser_nickname());
            holder.youTv.setVisibility(View.GONE);
            // 自己不显示关注按钮
            if (bean.getUser_id() == my_user_id) {
                holder.focusTv.setVisibility(View.GONE);
            } else {
                holder.focusTv.setVisibility(View.VISIBLE);
                holder.focusTv.setText(bean.getFollow() == 1 ? "已关注" : "+关注");
                holder.focusTv.setTextColor(bean.getFollow() == 1 ? 0xFFFFFFFF : 0xFFFF4F00);
                holder.focusTv.setBackgroundResource(bean.getFollow() == 1 ? R.drawable.bg_focus_half_circle_selected : R.drawable.bg_focus_half_circle_normal);
                // The position is read at tap time, not captured at bind, so inserts or removals
                // after binding still address the current row.
                holder.focusTv.setOnClickListener(v -> onChangeFocus(holder.getAdapterPosition(),
                        mInfoList.get(holder.getAdapterPosition()).getUser_id()));
            }
            // The avatar opens any user's personal center, including the viewer's own row, whose
            // follow button is hidden.
            holder.avatarIv.setOnClickListener(v -> new IntentMaker().startPersonCenterActivity(MyFocusActivity.this,
                    mInfoList.get(holder.getAdapterPosition()).getUser_id()));
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }

        class FHolder extends RecyclerView.ViewHolder {
            private ImageView avatarIv;
            private TextView nickTv, focusTv, youTv;

            FHolder(@NonNull View itemView) {
                super(itemView);
                avatarIv = itemView.findViewById(R.id.msg_focus_avatar_iv);
                nickTv = itemView.findViewById(R.id.msg_focus_nick_tv);
                focusTv = itemView.findViewById(R.id.msg_focus_focus_tv);
                youTv = itemView.findViewById(R.id.msg_focus_you_tv);
            }
        }
    }
}
