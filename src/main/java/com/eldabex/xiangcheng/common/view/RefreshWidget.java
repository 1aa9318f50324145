/*
 * Inflates a SmartRefreshLayout around a RecyclerView and an empty view, and acts as their refresh
 * and load-more listener. Each pull copies the stored params, adds page and tags the request with
 * a sequence number. The Request callback is then reposted to the main thread, where a reply is
 * handled only if no newer request has started. Without a Protocol, a pull only ends its
 * animation. Otherwise onResponse or onFailure stop the animation and pass the JSON or the error
 * to the Protocol.
 */
package com.eldabex.xiangcheng.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.request.Request;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 下拉刷新 + 上拉加载的分页列表。列表的地址、适配器和数据处理交给 Protocol：
 * 刷新时以 page=1 POST 请求 Protocol.getUrl()（相对 RequestConfig.host，带上 addParams 的参数），
 * 加载更多时 page 加一。返回 code 为 1 时把整个 JSON(Map) 交给 endRefresh / endLoadMore；
 * 刷新结果为空时显示 emptyWrapper 并回调 EmptyData，加载更多为空时不回调、页码不变。
 * code 不为 1 时提示 msg（NeedLogin 去登录），网络失败提示后回调 onErry。
 */
public class RefreshWidget extends FrameLayout implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 空数据时显示的布局
     */
    public View emptyWrapper;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Protocol protocol;
    /**
     * This is the base parameter set. page is put on a copy for each request, so it never sticks
     * here and any page key here is overridden.
     */
    private final Map<String, Object> params = new HashMap<>();
    /**
     * 已加载到的页码
     */
    private int page = 1;
    /**
     * 最近一次请求的序号，之前请求的返回直接丢弃（例如连续两次 autoRefresh）
     */
    private int requestSeq;
    /**
     * Results are reposted to the main looper, so view and Toast work runs on the main thread
     * whichever thread Request calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RefreshWidget(Context context) {
        this(context, null);
    }

    public RefreshWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_widget, this, true);
        refreshLayout = findViewById(R.id.rw_refresh_layout);
        recyclerView = findViewById(R.id.rw_recycler);
        emptyWrapper = findViewById(R.id.rw_empty_wrapper);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
        // The adapter is attached at once, so getAdapter is called once per setProtocol.
        recyclerView.setAdapter(protocol.getAdapter());
    }

    /**
     * 追加请求参数，同名参数覆盖，之后的每次请求都会带上
     */
    public void addParams(Map<String, Object> params) {
        if (params != null) {
            // putAll lets later calls add or override keys. Keys are never removed.
            this.params.putAll(params);
        }
    }

    /**
     * 显示刷新动画并重新加载第一页
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        request(1, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // page only advances when a load-more returns data, so an empty page is requested again on
        // the next pull.
        request(page + 1, false);
    }

    private void request(final int requestPage, final boolean refresh) {
        if (protocol == null) {
            finishLoading(refresh);
            return;
        }
        Map<String, Object> map = new HashMap<>(params);
        map.put("page", requestPage);
        // Example: a refresh starts seq 1, then a second one starts seq 2. When the reply for seq
        // 1 arrives, requestSeq is 2, so that reply is dropped.
        final int seq = ++requestSeq;
        Request.request(protocol.context, protocol.getUrl(), map, Request.HTTP_METHOD_POST,
                (call, response) -> mainHandler.post(() -> {
                    // A stale load-more reply still ends the load-more animation. A stale refresh
                    // reply leaves the animation for the newer refresh to end.
                    if (seq == requestSeq) onResponse(response, requestPage, refresh);
                    else if (!refresh) finishLoading(false);
                }),
                (call, e) -> mainHandler.post(() -> {
                    if (seq == requestSeq) onFailure(refresh);
                    else if (!refresh) finishLoading(false);
                }));
    }

    private void onResponse(Map response, int requestPage, boolean refresh) {
        // The animation ends first, so it stops even when the code check below returns early.
        finishLoading(refresh);
        Object code = response.get("code");
        // code must be an Integer equal to 1. Any other value or type takes the error path.
        if (!Integer.valueOf(1).equals(code)) {
            // Code 0 with data equal to "NeedLogin" opens the login screen instead of showing the
            // toast, and onErry still runs afterwards.
            if (Integer.valueOf(0).equals(code) && "NeedLogin".equals(response.get("data"))) {
                getContext().startActivity(new Intent(getContext(), PassportActivity.class));
            } else if (response.get("msg") != null) {
                Toast.makeText(getContext(), String.valueOf(response.get("msg")), Toast.LENGTH_SHORT).show();
            }
            protocol.onErry();
            return;
        }
        boolean empty = protocol.isEmpty(response);
        if (refresh) {
            // A refresh resets page to 1 whether or not data came back, so the next load-more asks
            // for page 2.
            page = 1;
            emptyWrapper.setVisibility(empty ? VISIBLE : GONE);
            // Protocols read data without a null check, so null data hides the old rows instead.
            if (response.get("data") != null) {
                protocol.endRefresh(response);
            }
            // Null data hides the list. Empty but non-null data such as [] still runs endRefresh
            // and leaves the list visible next to the empty view.
            recyclerView.setVisibility(response.get("data") != null ? VISIBLE : GONE);
            // EmptyData fires only on refresh, never on load-more.
            if (empty && protocol.emptyData != null) {
                protocol.emptyData.onEmptyData();
            }
        } else if (!empty) {
            // An empty load-more skips both this line and endLoadMore, so the next pull retries
            // the same page number.
            page = requestPage;
            protocol.endLoadMore(response);
        }
    }

    private void onFailure(boolean refresh) {
        finishLoading(refresh);
        Toast.makeText(getContext(), "请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
        protocol.onErry();
    }

    private void finishLoading(boolean refresh) {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 列表的数据协议：适配器、接口地址，以及拿到 JSON 后如何刷新/追加数据
     */
    public abstract static class Protocol {
        /**
         * Used as the context for each Request call.
         */
        private final Context context;
        private EmptyData emptyData;

        public Protocol(Context context) {
            this.context = context;
        }

        public abstract RecyclerView.Adapter getAdapter();

        /**
         * 相对 RequestConfig.host 的接口路径，如 "user/message/index"
         */
        public abstract String getUrl();

        /**
         * 第一页返回（刷新），response 为整个 JSON：{code, msg, data}
         */
        public abstract void endRefresh(Map response);

        /**
         * 下一页返回（加载更多），只在有数据时回调
         */
        public abstract void endLoadMore(Map response);

        /**
         * 请求失败或 code 不为 1
         */
        public abstract void onErry();

        public Protocol setEmptyData(EmptyData emptyData) {
            this.emptyData = emptyData;
            return this;
        }

        /**
         * data 为空、为字符串、为空列表，或是其中的列表（如 list）都为空时算没有数据
         */
        public boolean isEmpty(Map response) {
            // Examples: {"list":[],"banner":[]} counts as empty, and {"list":[x]} does not. A map
            // without any collection value, such as {"count":3}, also counts as empty. A number or
            // boolean counts as data.
            Object data = response == null ? null : response.get("data");
            if (data == null || data instanceof String) return true;
            if (data instanceof Collection) return ((Collection) data).isEmpty();
            if (data instanceof Map) {
                for (Object value : ((Map) data).values()) {
                    if (value instanceof Collection && !((Collection) value).isEmpty()) return false;
                }
                return true;
            }
            return false;
        }

        public interface EmptyData {
            void onEmptyData();
        }
    }
}
