/*
 * Shows the favourited goods in a pull-to-refresh list. onCreateView hands RefreshWidget a
 * protocol with the endpoint, the adapter and the callbacks, adds the type=0 parameter, and starts
 * the first refresh. Refresh results replace goodsList, and load-more results are added to it. The
 * "level" value from each refresh is stored in userInfo, which every row receives. The fragment
 * subscribes to EventBus for its whole lifetime, and a PushStatusChange event starts a new
 * refresh.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.view.GoodsItemView;
import com.eldabex.xiangcheng.common.view.RefreshWidget;
import com.eldabex.xiangcheng.home.PushStatusChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectGoodsFragment extends Fragment {

    private RefreshWidget refreshWidget;
    /**
     * Raw row maps from the server, shared between the protocol callbacks and the adapter.
     */
    private List<Map> goodsList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Holds only "level", replaced on each refresh and passed to every GoodsItemView.
     */
    private Map userInfo = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is matched by unregister in onDestroy, so events also arrive
        // while the view is not created; the handler checks refreshWidget for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_collection_goods, container, false);
        refreshWidget = viewGroup.findViewById(R.id.refresh_widget);
        myAdapter = new MyAdapter();
        refreshWidget.setProtocol(new RefreshWidget.Protocol(getContext()) {
            @Override
            public RecyclerView.Adapter getAdapter() {
                return myAdapter;
            }

            @Override
            public void endRefresh(Map response) {
                // A refresh replaces the whole list and updates the level. It is skipped when
                // "data" is not a map, so the old rows stay on screen.
                if (response.get("data") instanceof Map){
                    goodsList.clear();
                    goodsList.addAll((List<Map>) ((Map) response.get("data")).get("list"));
                    userInfo.put("level", ((Map) response.get("data")).get("level"));
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void endLoadMore(Map response) {
                // Load more also checks that "list" is a List before appending, so a missing page
                // adds nothing.
                if (response.get("data") instanceof Map && ((Map) response.get("data")).get("list") instanceof List) {
                    goodsList.addAll((List<Map>) ((Map) response.get("data")).get("list"));
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErry() {
            }

            @Override
            public String getUrl() {
                return "user/favorite/index";
            }
        });
        Map<String, Object> params = new HashMap<>();
        // type 0 is sent with each request; the stores tab does not load data.
        params.put("type", 0);
        refreshWidget.addParams(params);
        refreshWidget.autoRefresh();
        return viewGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushStatusChange(PushStatusChange pushStatus) {
        // refreshWidget is null until onCreateView has run, and events arriving before that are
        // ignored.
        if (refreshWidget != null) refreshWidget.autoRefresh();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_goods, parent, false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            ((GoodsItemView) holder.itemView).bindData(holder.getLayoutPosition(), goodsList.get(position), userInfo, goodsList.get(position).containsKey("show_robot") ? (Integer) goodsList.get(position).get("show_robot") : 0);
        }

        @Override
        public int getItemCount() {
            return goodsList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            public VH(View view) {
                super(view);
            }
        }

    }

}
