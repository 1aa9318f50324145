/*
 * Shows one type of user message in a pull-to-refresh list backed by "user/message/index". The
 * type comes from the fragment arguments and is added as a request parameter before each automatic
 * refresh. Refresh results replace dataList, load-more results are appended to it, and the adapter
 * reads straight from that list. Tapping an unread row tells the server it was read and hides its
 * unread marker; every tap routes to the row's url. An SmsRefreshMessage from EventBus triggers
 * the same reload, so the fragment registers in onCreate and unregisters in onDestroy.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.ALog;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.view.RefreshWidget;
import com.eldabex.xiangcheng.mine.msg.SmsRefreshMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmsFragment extends Fragment {
    private RefreshWidget refreshWidget;
    private MyAdapter myAdapter;
    /**
     * Single backing list for the adapter; every change is followed by notifyDataSetChanged so the
     * rows match it.
     */
    private List<Map> dataList = new ArrayList<>();
    /**
     * Message type for this tab, read from the arguments; 1 when the key is absent.
     */
    int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole life, even while its view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms, container, false);
        // getArguments is not null-checked, so the fragment must be created with an arguments
        // bundle, as SmsActivity does.
        type = getArguments().getInt("type", 1);
        refreshWidget = view.findViewById(R.id.refresh_widget);
        myAdapter = new MyAdapter();
        refreshWidget.setProtocol(new RefreshWidget.Protocol(getContext()) {
            @Override
            public RecyclerView.Adapter getAdapter() {
                return myAdapter;
            }

            @Override
            public void endRefresh(Map resp) {
                // A refresh starts over: old rows are cleared before the first page is added.
                dataList.clear();
                // Expects the response shaped as data.list, a list of message maps.
                dataList.addAll((List) ((Map) resp.get("data")).get("list"));
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErry() {

            }

            @Override
            public void endLoadMore(Map resp) {
                // Load-more keeps the existing rows and appends the next page after them.
                dataList.addAll((List) ((Map) resp.get("data")).get("list"));
                myAdapter.notifyDataSetChanged();
            }


            @Override
            public String getUrl() {
                return "user/message/index";
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The type parameter is added before autoRefresh so the first request already filters by
        // this tab.
        refreshWidget.addParams(params);
        refreshWidget.autoRefresh();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsRefreshMessage(SmsRefreshMessage message) {
        // Rebuilds the same type parameter and refreshes, so a one-key read on the host screen
        // shows up here.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        refreshWidget.addParams(params);
        refreshWidget.autoRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.cell_sms, parent, false);
            return new VH(root);
        }

        @Override
        public void onBindViewHolder(VH holder, final int position) {
            Map smsInfo = dataList.get(position);
            ALog.i("smsInfo:" + smsInfo);
            holder.titleTextview.setText(String.valueOf(smsInfo.get("title")));
            holder.contentTextview.setText(String.valueOf(smsInfo.get("content")));
            holder.addTimeTextview.setText(String.valueOf(smsInfo.get("createtime")));
            // is_read of 1 hides the unread marker and any other value shows it; rows are
            // recycled, so both branches are needed to reset a reused row.
            if (((Integer) smsInfo.get("is_read")) == 1) {
                //已读
                holder.iv_isRead.setVisibility(View.GONE);
            } else {
                //未读
                holder.iv_isRead.setVisibility(View.VISIBLE);
            }

            holder.ll_main.setOnClickListener(v -> {
                // Only unread rows send the read request; read rows go straight to routing.
                if (((Integer) smsInfo.get("is_read")) == 0) {
                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("id", smsInfo.get("id"));
                    ((BaseActivity) getActivity()).request("user/Message/MessageReading", params, 941,
                            (call, u) -> {
                                ALog.i("tag", "success: " + String.valueOf(u));
                                holder.iv_isRead.setVisibility(View.GONE);
                            }, (call, c) -> {
                            }, (call, e) -> {
                            });
                }
                // Runs right after the read request is sent, without waiting for its answer, so
                // navigation happens whether or not that request succeeds.
                Router.route(getActivity(), "" + smsInfo.get("url"));
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            TextView titleTextview;
            TextView contentTextview;
            TextView addTimeTextview;
            ImageView iv_isRead;
            LinearLayout ll_main;

            VH(View itemView) {
                super(itemView);
                titleTextview = itemView.findViewById(R.id.sms_title);
                contentTextview = itemView.findViewById(R.id.sms_content);
                addTimeTextview = itemView.findViewById(R.id.add_time);
                iv_isRead = itemView.findViewById(R.id.iv_sms_isRead);
                ll_main = itemView.findViewById(R.id.ll_sms);
            }
        }
    }
}
