/*
 * Shows one tab of recommended content that a RefreshWidget loads from "Recommend/getGrass",
 * sending this fragment's position as the "type" parameter. Each response carries a "featured"
 * list and an optional "hot" list. When "hot" is non-empty, MyAdapter puts one header row at
 * adapter position 0 that holds a nested list of hot items, and every featured row shifts down by
 * one. Tapping a featured row records its index and id. A matching GrassShareMsg posted on
 * EventBus then raises that row's share count and redraws it. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.eldabex.xiangcheng.grass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.BaseFragment;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.view.RefreshWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrassCommonChildFragment extends BaseFragment {
    /**
     * Built in onViewCreated; refreshShareNum goes through it to reach the adapter, so it is null
     * until the view exists.
     */
    private RefreshWidget.Protocol protocol;
    private RefreshWidget refreshWidget;
    /**
     * Sent as the "type" request parameter, and only read in onViewCreated, so setPosition must
     * run before the view is created.
     */
    private int position = 0;
    /**
     * Hot items feed the single header row; featured items each get their own row.
     */
    private List<Map> list_hot = new ArrayList<>();
    private List<Map> list_feature = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Index into list_feature (not an adapter position) of the last tapped row, paired with
     * goodsId, the id of that row; goodsId stays empty until a row is tapped.
     */
    private int sharePositon = 0;
    private String goodsId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void loadData() {
        // Uses refreshWidget, which onCreateView assigns, so it only works once the view has been
        // inflated.
        refreshWidget.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grass_happy, container, false);
        refreshWidget = view.findViewById(R.id.refresh_layout);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myAdapter = new MyAdapter();
        ArrayMap<String,Object> params = new ArrayMap<>();
        params.put("type",position);
        refreshWidget.addParams(params);
        protocol = new RefreshWidget.Protocol(getContext()) {
            @Override
            public RecyclerView.Adapter getAdapter() {
                return myAdapter;
            }

            @Override
            public void endRefresh(Map map) {
                // Both lists are cleared before the emptiness check, so a refresh replaces the old
                // content instead of adding to it.
                list_hot.clear();
                list_feature.clear();
                if (!isEmpty(map)){
                    // "featured" is cast without a null check, while "hot" may be absent and is
                    // guarded below.
                    list_feature.addAll((Collection<? extends Map>) (((Map) map.get("data")).get("featured")));
                    if (((Map) map.get("data")).get("hot") != null){
                        list_hot.addAll((Collection<? extends Map>) (((Map) map.get("data")).get("hot")));
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void endLoadMore(Map map) {
                if (!isEmpty(map)){
                    // Load-more only appends featured items; the hot header keeps what the last
                    // refresh gave it.
                    list_feature.addAll((Collection<? extends Map>) (((Map) map.get("data")).get("featured")));
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public String getUrl() {
                return "Recommend/getGrass";
            }

            @Override
            public void onErry() {

            }
        }.setEmptyData(()->{
            // When the widget reports empty data, both lists are emptied and the adapter redraws
            // with no rows.
            list_hot.clear();
            list_feature.clear();
            myAdapter.notifyDataSetChanged();
        });
        refreshWidget.setProtocol(protocol);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShareNum(GrassShareMsg msg) {
        // Example: with hot items present and featured index 2 tapped, a share count of "5"
        // becomes the Integer 6, and adapter position 3 is redrawn because of the header offset.
        if (msg.getId().equals(goodsId)) {
            list_feature.get(sharePositon).put("share_number", Integer.valueOf(list_feature.get(sharePositon).get("share_number").toString()) + 1);
            if (list_hot.size() > 0)
                protocol.getAdapter().notifyItemChanged(sharePositon + 1);
            else
                protocol.getAdapter().notifyItemChanged(sharePositon);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view;
            // View type 1 is the hot header, which gets its own layout; every other type uses the
            // featured item layout.
            if (i == 1) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_grass_common_hot, viewGroup, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_grass_common_featured, viewGroup, false);
            }
            VH vh = new VH(view,i);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int i) {
            int type = getItemViewType(i);
            int m = i;
            // Converts the adapter position to a featured index, e.g. with a header, adapter
            // position 4 becomes list_feature index 3.
            if (list_hot.size() != 0){
                m = i - 1;
            }
            if (type == 1) {
                // Three or fewer hot items sit in a three-column grid, and more scroll
                // horizontally; in both cases a new QuickAdapter over the live list_hot is
                // attached on every bind.
                if (list_hot.size() <= 3) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                    holder.recyclerView.setLayoutManager(gridLayoutManager);
                    QuickAdapter quickAdapter = new QuickAdapter(R.layout.item_grass_common_hot, list_hot);
                    holder.recyclerView.setAdapter(quickAdapter);
                    quickAdapter.notifyDataSetChanged();
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    holder.recyclerView.setLayoutManager(linearLayoutManager);
                    QuickAdapter quickAdapter = new QuickAdapter(R.layout.item_grass_common_hot, list_hot);
                    holder.recyclerView.setAdapter(quickAdapter);
                    quickAdapter.notifyDataSetChanged();
                }
            } else {
                Map map = list_feature.get(m);
                // The section title is visible only above the first featured row.
                if (m == 0) {
                    holder.tv_title.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_title.setVisibility(View.GONE);
                }
                holder.tv_time.setText(map.get("create_time").toString());
                holder.tv_read.setText("已有" + map.get("read_number").toString() + "阅读");
                holder.tv_shared.setText(map.get("share_number").toString());
                holder.tv_content.setText(map.get("title").toString());
                Glide.with(getContext()).load(map.get("image")).into(holder.imageView);
                // Copy of m captured by the click lambda so the tapped index can be stored in
                // sharePositon.
                int ps = m;
                holder.ll_main.setOnClickListener(v -> {
                    sharePositon = ps;
                    goodsId = map.get("id").toString();
                    // Only the displayed text shows the count plus one; the map keeps its old
                    // read_number, so a later rebind shows the stored value.
                    holder.tv_read.setText("已有"+((int)map.get("read_number")+1)+"阅读");
                    Router.route(getActivity(),map.get("url").toString());
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0, and only when hot items exist, is the header type 1; every other
            // row is type 2.
            if (list_hot.size() != 0) {
                if (position == 0) {
                    return 1;
                }
            }
            return 2;
        }

        @Override
        public int getItemCount() {
            // One extra slot is counted for the header whenever there are hot items.
            if (list_hot.size() > 0)
                return list_feature.size() + 1;
            else
                return list_feature.size();
        }

        class VH extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            TextView tv_title;
            TextView tv_time, tv_read, tv_shared, tv_content;
            RoundedImageView imageView;
            LinearLayout ll_main;

            /**
             * Only the fields for the given view type are looked up; the others stay null, so
             * binding must match the type.
             */
            VH(@NonNull View itemView, int type) {
                super(itemView);
                if (type == 1 ) {
                    recyclerView = itemView.findViewById(R.id.rv_grass_common_hot);
                } else {
                    tv_title = itemView.findViewById(R.id.tv_item_grass_common_title);
                    tv_content = itemView.findViewById(R.id.tv_item_grass_common_content);
                    tv_read = itemView.findViewById(R.id.tv_item_grass_common_readTime);
                    tv_shared = itemView.findViewById(R.id.tv_item_grass_common_sharetime);
                    tv_time = itemView.findViewById(R.id.tv_item_grass_common_time);
                    imageView = itemView.findViewById(R.id.iv_item_grass_common_pic);
                    ll_main = itemView.findViewById(R.id.ll_grass_common);
                }
            }
        }
    }

    /**
     * Binds each hot item's "remen_image" into the image view and routes to its "url" when the
     * image is tapped.
     */
    class QuickAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public QuickAdapter(int layoutResId, @Nullable List<Map> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            ImageView imageView = (ImageView) helper.getView(R.id.iv_item_grass_common_hot);
            Glide.with(getActivity()).load(item.get("remen_image")).into(imageView);
            imageView.setOnClickListener(v -> Router.route(getActivity(),item.get("url").toString()));
        }
    }


    /**
     * Needs onViewCreated to have run first, since myAdapter is created there.
     */
    public void clearData() {
        list_hot.clear();
        list_feature.clear();
        myAdapter.notifyDataSetChanged();
    }
}
