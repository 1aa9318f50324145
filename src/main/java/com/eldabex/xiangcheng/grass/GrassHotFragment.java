/*
 * Shows a refreshable list of recommended posts that RefreshWidget fetches from "Recommend/index"
 * with limit=5. Each post is a Map in list, and the nested adapter reads it through a weak
 * reference to the fragment. A refresh replaces the list and load-more appends to it; a String
 * payload with one specific msg opens a non-cancelable authorization dialog instead. A LiveDataBus
 * result either reloads or reopens that dialog. A share tap stores the post in shareMap and
 * fetches its images, and a later EventBus ShareMsg adds one to that post's share count; EventBus
 * is registered in onCreate and unregistered in onDestroy, and a logout event empties the list.
 */
package com.eldabex.xiangcheng.grass;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldabex.xiangcheng.EventMessage;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.common.BaseFragment;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.route.Webview1Activity;
import com.eldabex.xiangcheng.common.view.RefreshWidget;
import com.eldabex.xiangcheng.common.view.onestepshare.OneStepShareWindow;
import com.eldabex.xiangcheng.dialogframent.AuthorizationDialogFrament;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.PicPreiewActivity;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.utils.view.NineGridTestLayout;
import com.eldabex.xiangcheng.utils.view.OnItemPictureClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrassHotFragment extends BaseFragment{
    /**
     * Set in onCreateView and given its protocol in onViewCreated; refresh() only triggers it when
     * the list is empty.
     */
    private RefreshWidget refreshWidget;
    /**
     * Backing rows for MyAdapter, read by index from the picture listener and the share buttons.
     * It is set to null in onDestroy, after which getItemCount reports 0 and refresh() does
     * nothing.
     */
    private List<Map> list;
    private MyAdapter myAdapter;
    /**
     * Together with viewHolder, records the last row whose share button was tapped.
     */
    private int position=0;//当前的position
    private MyAdapter.ViewHolder viewHolder;//分享次数的holder
    /**
     * The post whose share button was last tapped. share() updates its count and then clears it.
     */
    private Map shareMap;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets loginOut and share receive events
        // for the whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_grass_hot,container,false);
        refreshWidget=view.findViewById(R.id.refresh_layout);
        return view;
    }
    /**
     * Does nothing; the first load is started at the end of onViewCreated through refresh().
     */
    @Override
    protected void loadData() {
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view,savedInstanceState);
            // A new empty list each time the view is created, so the refresh() call below finds it
            // empty and starts a load.
            list = new ArrayList<>();
            ArrayMap<String,Object> map=new ArrayMap<>();
            // Added to the widget's request parameters through addParams below.
            map.put("limit",5);
            // The listener gets the row index i and picture index i1, and opens the preview with
            // the whole list plus that row's sku_id, sku_from and url_app passed through
            // String.valueOf, so a missing key becomes the text "null".
            myAdapter=new MyAdapter((i, i1, viewRect, strings, imageView) -> {
                PicPreiewActivity.StartPicPreviewActity(getActivity(),list,i1,String.valueOf(list.get(i).get("sku_id")),i,String.valueOf(list.get(i).get("sku_from")),String.valueOf(list.get(i).get("url_app")));
            },this);
            refreshWidget.addParams(map);
            // The widget calls getAdapter and getUrl, and reports results through endRefresh and
            // endLoadMore; each change to list here is followed by a notify call so the adapter
            // never draws a stale count.
            refreshWidget.setProtocol(new RefreshWidget.Protocol(getActivity()) {
                @Override
                public RecyclerView.Adapter getAdapter() {
                    return myAdapter;
                }
                @Override
                public void endRefresh(Map map) {
                    //刷新
                    if(list!=null&&list.size()>0) {
                        // Clearing before the data checks means a response without a usable List
                        // leaves the screen empty rather than showing the old rows.
                        list.clear();
                        myAdapter.notifyDataSetChanged();
                    }
                    if(map.get("data")!=null) {
                        if(map.get("data") instanceof List) {
                            if (map.get("data") != null) {
                                if (list == null)
                                    list = new ArrayList<>();
                                if (map.get("data") instanceof List) {
                                    // addAll keeps the same Map objects, so later edits to a post,
                                    // such as share() raising share_number, are seen when the row
                                    // is rebound.
                                    list.addAll((List) map.get("data"));
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        }else if(map.get("data") instanceof String) {
                            //未绑定淘宝的情况
                            if (map.get("msg") != null&&String.valueOf(map.get("msg")).equals("请在APP端个人中心设置进行淘宝授权！")) {
                                // Opens only when data is a String and msg equals that exact text;
                                // any other String payload is ignored. The dialog gets type_show 4
                                // and boolean true, and setCancelable(false) stops back or an
                                // outside tap from dismissing it.
                                AuthorizationDialogFrament authorizationDialogFrament = new AuthorizationDialogFrament();
                                Bundle bundle = new Bundle();
                                bundle.putInt("type_show", 4);
                                bundle.putBoolean("boolean", true);
                                authorizationDialogFrament.setArguments(bundle);
                                authorizationDialogFrament.setCancelable(false);
                                authorizationDialogFrament.show(getFragmentManager(), "AuthorizationDialogFrament");
                            }
                        }
                    }
                }
                @Override
                public void endLoadMore(Map map) {
                    try {
                        // isEmpty decides whether anything arrived; new rows are appended and only
                        // the inserted range is notified, e.g. 10 rows plus 5 new ones gives
                        // notifyItemRangeInserted(10, 5).
                        if (!isEmpty(map)) {
                            if (list != null) {
                                int positionStart = list.size();
                                list.addAll((List) map.get("data"));
                                int countChanged = list.size() - positionStart;
                                myAdapter.notifyItemRangeInserted(positionStart, countChanged);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onErry() {

                }
                @Override
                public String getUrl() {
                    // Request path the widget uses for this list.
                    return "Recommend/index";
                }
            }.setEmptyData(()->{
                if(list!=null&&myAdapter!=null) {
                    list.clear();
                    myAdapter.notifyDataSetChanged();
                }
            }));
            // First load: list was just created empty, so autoRefresh runs.
            refresh();
            //授权后刷新
            LiveDataBus.get().with("WebviewActivity_GrassHotFragment", Integer.class).observe(getViewLifecycleOwner(), result -> {
                // Only 9999 reloads. Any other value is passed to the dialog as "fail". The
                // observer is tied to this fragment's view lifecycle.
                if (result == Webview1Activity.AUTH_SUCCESS) {
                    refresh();
                }else{
                    //弹出授权框
                    AuthorizationDialogFrament authorizationDialogFrament = new AuthorizationDialogFrament();
                    // Unlike the dialog opened from endRefresh, this one gets boolean false and
                    // the received code under "fail".
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("boolean", false);
                    bundle.putInt("fail", result);
                    bundle.putInt("type_show", 4);
                    authorizationDialogFrament.setArguments(bundle);
                    authorizationDialogFrament.setCancelable(false);
                    authorizationDialogFrament.show(getFragmentManager(), "AuthorizationDialogFrament");
                }
            });
        }catch (Exception e){
            // Any exception during setup is only printed, which can leave the page without its
            // protocol or observer.
            e.printStackTrace();
        }
    }
    /**
     * Starts a refresh only when list exists and is empty, so it never reloads over rows already
     * shown and does nothing once onDestroy has set list to null.
     */
    public void refresh(){
        if(list!=null&&list.size()<=0){
            if (refreshWidget != null) {
                refreshWidget.autoRefresh();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(EventMessage message) {
        // Only the logout event id acts; every other EventMessage is ignored.
        if (message.eventID == R.string.event_message_logout){
            clearData();
        }
    }
    /**
     * Adds one to the tapped post's share_number, for example 12 becomes "13次分享". The (int)
     * cast requires share_number to be stored as an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void share(OneStepShareWindow.ShareMsg msg) {
        if(shareMap!=null&&list!=null){
            shareMap.put("share_number", (int)shareMap.get("share_number")+1);
            // indexOf compares with Map.equals, so it finds the first post with equal entries.
            // Clearing shareMap before notifying means a second ShareMsg without a new tap changes
            // nothing.
            int index=list.indexOf(shareMap);
            shareMap=null;
            // -1 means the post is no longer in the list, e.g. after a refresh, so only the stored
            // map is changed.
            if(index>=0)
                myAdapter.notifyItemChanged(index);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // list becomes null here; getItemCount and onBindViewHolder check for null before reading
        // it.
        if(list!=null) {
            list.clear();
            list=null;
        }
    }
    /**
     * Empties rows in place but keeps the list object, so a later refresh() still sees an empty
     * list and reloads.
     */
    public void clearData(){
        if(list!=null&&myAdapter!=null) {
            list.clear();
            myAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Static, so it reaches the fragment only through weakReference. It keeps no copy of the rows
     * and reads the fragment's list each time, so its size follows that list.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
        private OnItemPictureClickListener listener;
        WeakReference<GrassHotFragment> weakReference;
        MyAdapter(OnItemPictureClickListener listener, GrassHotFragment fragment) {
            this.listener = listener;
            weakReference = new WeakReference<>(fragment);
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            if(weakReference.get()==null){
                return null;
            }
            View view=LayoutInflater.from(weakReference.get().getContext()).inflate(R.layout.item_grass_hot,viewGroup,false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            try {
                if(weakReference.get()==null){
                    return;
                }
                // A null list or null row returns early, leaving the holder with whatever it
                // showed before.
                if(weakReference.get().list ==null||weakReference.get().list.get(i)==null)
                    return;
                Map map=weakReference.get().list.get(i);
                if(map!=null){
                    viewHolder.tv_title.setText(map.get("content")!=null?String.valueOf(map.get("content")):"");
                    viewHolder.tv_time.setText(map.get("create_time")!=null?String.valueOf(map.get("create_time")):"");
                    // share_number is printed as stored, e.g. 7 gives "7次分享".
                    viewHolder.tv_share.setText(String.format("%s次分享",map.get("share_number")));
                    viewHolder.tv_name.setText(String.valueOf(map.get("name")));
                    if(map.get("url")!=null)
                        viewHolder.tv_url.setText(String.format("领券下单：%s", map.get("url")));
                    else
                        viewHolder.tv_url.setText("");
                    // A missing portrait_image loads an empty string, and the logo drawable is
                    // used as the error image.
                    Glide.with(weakReference.get()).setDefaultRequestOptions(new RequestOptions().error(R.drawable.logo)).load(String.valueOf(map.get("portrait_image")!=null?map.get("portrait_image"):"")).into(viewHolder.iv_icon);
                    // The same images list feeds the grid and the save button, so saved pictures
                    // match the ones shown.
                    List list=(List) map.get("images");
                    viewHolder.nineTestlayout.setListener(listener);
                    // The row index set here comes back as i in the picture click listener, tying
                    // a grid tap to its post.
                    viewHolder.nineTestlayout.setItemPosition(i);
                    viewHolder.nineTestlayout.setSpacing(15);
                    viewHolder.nineTestlayout.setUrlList(list);
                    // Copies content, a newline, the coupon label and then url if present, shows
                    // the paste toast, and records this post's map under explosivegoods_click.
                    viewHolder.tv_copy.setOnClickListener(view -> {
                        //复制内容至粘贴板
                        if (map.get("url") != null) {
                            Utils.copyToClipboard(weakReference.get().getContext(), String.format("%s\n领券下单：%s", String.valueOf(map.get("content")), String.valueOf(map.get("url"))));
                        } else {
                            Utils.copyToClipboard(weakReference.get().getContext(), String.format("%s\n领券下单：", String.valueOf(map.get("content"))));
                        }
                        ((BaseActivity) weakReference.get().getContext()).showPastSuccessToast();
                        //统计方法
                        DimensionStatisticsUtil.statistics(weakReference.get().getActivity(), "explosivegoods_click", map);
                    });
                    viewHolder.ll_save.setOnClickListener(view -> {
                        // Starts one Glide bitmap request per image URL. Each image is saved in
                        // its own callback, and a toast appears only when that save reports
                        // failure.
                        for (int j=0;j<list.size();j++) {
                            // 逐张下载图片并保存到相册
                            Glide.with(weakReference.get()).asBitmap()
                                    .load((String) list.get(j))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            boolean code = Utils.saveImageToGallery(weakReference.get().getContext(), resource);
                                            if (!code)
                                                Toast.makeText( weakReference.get().getContext(), "保存失败",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                        // Shown as soon as the requests are started, before any image has loaded.
                        ToastUtils.showToast(weakReference.get().getContext(), "保存成功");
                    });
                    // Stores this row and post for share(), copies the post text, records the
                    // click and shows loading. It then requests the post's images with code 941,
                    // keyed by sku_id and sku_from. On success a OneStepShareWindow opens with
                    // data.imgsurl and type 1, and the success, fail and error callbacks each
                    // dismiss loading.
                    viewHolder.iv_wechat.setOnClickListener(view -> {
                        weakReference.get().position=i;//保存当前position
                        weakReference.get().viewHolder = viewHolder;
                        weakReference.get().shareMap = map;
                        //复制内容至粘贴板
                        if (map.get("url") != null) {
                            Utils.copyToClipboard(weakReference.get().getContext(), String.format("%s\n领券下单：%s", String.valueOf(map.get("content")), String.valueOf(map.get("url"))));
                        } else {
                            Utils.copyToClipboard(weakReference.get().getContext(), String.format("%s\n领券下单：", String.valueOf(map.get("content"))));
                        }
                        //统计方法
                        DimensionStatisticsUtil.statistics(weakReference.get().getActivity(), "explosivegoods_click", map);
                        ((BaseActivity)weakReference.get().getContext()).showLoading();
                        ArrayMap params=new ArrayMap();
                        params.put("sku_id",String.valueOf(map.get("sku_id")));
                        params.put("sku_from",String.valueOf(map.get("sku_from")));
                        ((BaseActivity)weakReference.get().getContext()).request("Recommend/getImages", params, 941, (target, success) -> {
                            // With no context, the callback returns before opening the window or
                            // dismissing loading.
                            if(weakReference.get().getContext()==null)
                                return;
                            if(((BaseActivity)weakReference.get().getContext()).isHttpSuccess(success)){
                                OneStepShareWindow popWindow = new OneStepShareWindow(weakReference.get().getActivity(),(List)((Map)success.get("data")).get("imgsurl"),String.valueOf(map.get("sku_id")),1);
                                popWindow.showShare(weakReference.get().getView());
                                ((BaseActivity)weakReference.get().getContext()).dismissLoading();
                            }else{
                                ((BaseActivity)weakReference.get().getContext()).dismissLoading();
                            }
                        }, (target, fail) -> {
                            ((BaseActivity)weakReference.get().getContext()).dismissLoading();
                        }, (target, err) -> {
                            ((BaseActivity)weakReference.get().getContext()).dismissLoading();
                        });
                    });
                    // Same flow as iv_wechat, except that loading is shown before the statistics
                    // call, the window opens with type 2, and the success callback has no context
                    // check.
                    viewHolder.iv_friend.setOnClickListener(view -> {
                        weakReference.get().position=i;//保存当前position
                        weakReference.get().viewHolder = viewHolder;
                        weakReference.get().shareMap = map;
                        //复制内容至粘贴板
                        if (map.get("url") != null) {
                            Utils.copyToClipboard(weakReference.get().getContext(), String.format("%s\n领券下单：%s", String.valueOf(map.get("content")), String.valueOf(map.get("url"))));
                        } else {
                            Utils.copyToClipboard(weakReference.get().getContext(), String.format("%s\n领券下单：", String.valueOf(map.get("content"))));
                        }
                        ((BaseActivity)weakReference.get().getContext()).showLoading();
                        DimensionStatisticsUtil.statistics(weakReference.get().getActivity(), "explosivegoods_click", map);
                        ArrayMap params=new ArrayMap();
                        params.put("sku_id",String.valueOf(map.get("sku_id")));
                        params.put("sku_from",String.valueOf(map.get("sku_from")));
                        ((BaseActivity)weakReference.get().getContext()).request("Recommend/getImages", params, 941, (target, success) -> {
                            if(((BaseActivity)weakReference.get().getContext()).isHttpSuccess(success)){
                                OneStepShareWindow popWindow = new OneStepShareWindow(weakReference.get().getActivity(),(List)((Map)success.get("data")).get("imgsurl"),map.get("sku_id").toString(),2);
                                popWindow.showShare(weakReference.get().getView());
                                ((BaseActivity)weakReference.get().getContext()).dismissLoading();
                            }else{
                                ((BaseActivity)weakReference.get().getContext()).dismissLoading();
                            }
                        }, (target, fail) -> {
                            ((BaseActivity)weakReference.get().getContext()).dismissLoading();
                        }, (target, err) -> {
                            ((BaseActivity)weakReference.get().getContext()).dismissLoading();
                        });
                    });
                }
            }catch (Exception e){
                // A binding error is only printed; listeners set before the failure stay on the
                // row.
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            try {
                // Returns 0 once the fragment has been collected or list is null, e.g. after
                // onDestroy.
                if (weakReference.get() == null) {
                    return 0;
                }
                return weakReference.get().list != null ? weakReference.get().list.size() : 0;
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }
        /**
         * Clears the avatar request so a recycled holder neither shows nor receives the old image.
         */
        @Override
        public void onViewRecycled(@NonNull ViewHolder viewHolder) {
            super.onViewRecycled(viewHolder);
            ImageView imageView = viewHolder.iv_icon;
            if (imageView != null&&weakReference.get()!=null)
                Glide.with(weakReference.get()).clear(imageView);
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_copy;
            TextView tv_name;
            TextView tv_share;
            TextView tv_time;
            TextView tv_title;
            ImageView iv_icon;
            NineGridTestLayout nineTestlayout;
            TextView tv_url;
            LinearLayout ll_save;
            ImageView iv_friend;
            ImageView iv_wechat;
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_copy = itemView.findViewById(R.id.tv_item_grass_hot_copy);
                tv_name = itemView.findViewById(R.id.tv_item_grass_hot_name);
                tv_share = itemView.findViewById(R.id.tv_item_grass_hot_share);
                tv_time = itemView.findViewById(R.id.tv_item_grass_hot_time);
                tv_title = itemView.findViewById(R.id.tv_item_grass_hot_title);
                iv_icon = itemView.findViewById(R.id.iv_item_grass_hot_icon);
                nineTestlayout = itemView.findViewById(R.id.nineTestlayout);
                tv_url = itemView.findViewById(R.id.tv_item_grass_hot_ur);
                ll_save = itemView.findViewById(R.id.ll_item_grass_hot_save);
                iv_friend = itemView.findViewById(R.id.iv_item_grass_hot_friend);
                iv_wechat = itemView.findViewById(R.id.iv_item_grass_hot_wechat);
            }
        }
    }

}
