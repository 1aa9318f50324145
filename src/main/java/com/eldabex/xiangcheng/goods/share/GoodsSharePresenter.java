/*
 * Sends the goods share screen's network requests and reports each result to the attached
 * GoodsShareView. onAttach stores the view and onDetach clears it, and every reply handler checks
 * that field before calling the view. Each request method builds an ArrayMap of string params,
 * sends it with the token through DataRequest, and maps onDone and onErr to a success, empty or
 * fail callback. The list, goods detail and article detail requests show the loading dialog, and
 * each hides it on both outcomes.
 */
package com.eldabex.xiangcheng.goods.share;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.grass.orangecommunity.CollectItemBean;
import com.eldabex.xiangcheng.grass.orangecommunity.DelItemBean;
import com.eldabex.xiangcheng.grass.orangecommunity.DianZanBean;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeFocusBean;

public class GoodsSharePresenter implements BasePresenter<GoodsShareView> {

    /**
     * Null before onAttach and after onDetach, and read by every reply handler. A view must be
     * attached before a request is made for it to see the loading dialog or the result.
     */
    private GoodsShareView mView;


    @Override
    public void onAttach(GoodsShareView view) {
        mView=view;
    }

    @Override
    public void onDetach() {
        mView=null;
    }

    /**
     * 请求sharelist
     * @param context 上下文
     * @param token 用户token
     * @param sku_id 商品id
     * @param goods_from 商品来源
     */
    void onRequestGoodsShareData(Context context,String token,int page,int limit,String sku_id,String goods_from){
        if(mView!=null)
            mView.onShowLoadingDialog(null);

        String url="https://m.mall.example/mobile/grass_community/goods_article";
        final ArrayMap<String,String> param=new ArrayMap<>();
        // Paging values are sent as strings; for example, page 2 and limit 20 become "2" and "20".
        param.put("page",String.valueOf(page));
        param.put("limit",String.valueOf(limit));
        //商品id
        param.put("sku_id",sku_id);
        param.put("goods_from",goods_from);

        new DataRequest<GoodsShareBean>().request(context, token, url, param, GoodsShareBean.class, new RequestCallback<GoodsShareBean>() {
            @Override
            public void onDone(GoodsShareBean o) {
                if(mView==null)
                    return;
                mView.onHideLoadingDialog();

                if(o!=null){
                    // An empty list counts as the empty state only on page 1. On page 2 or later
                    // it is reported as a fail with the no-more text. o.getData() and its list are
                    // read without checks, so a non-null reply must carry both.
                    if(o.getData().getList().size()==0){
                        if(page==1)
                            mView.onGetGoodsShareListEmpty();
                        else
                            mView.onGetGoodsShareListFail("没有更多了");

                    }else
                        mView.onGetGoodsShareListSucc(o.getData());
                }else{
                    mView.onGetGoodsShareListFail("获取数据失败");
                }
            }

            @Override
            public void onErr(GoodsShareBean o) {
                if(mView!=null){
                    mView.onHideLoadingDialog();
                    // A null message from the error reply becomes an empty string here. The other
                    // error handlers in this class pass getMsg through unchanged.
                    mView.onGetGoodsShareListFail(o.getMsg()!=null?o.getMsg():"");
                }
            }
        });
    }

    /**
     * 获取商品详情
     * @param context 上下文
     * @param token 用户
     * @param id 商品id
     */
    void onRequestRelativeGoods(Context context,String token,String id){
        if(mView!=null)
            mView.onShowLoadingDialog(null);

        String url="https://m.mall.example/mobile/good/detail";
        ArrayMap<String,String> param=new ArrayMap<>();
        // The goods id is sent under the key "id".
        param.put("id",id);

        new DataRequest<RelativeGoodsBean>().request(context, token, url, param, RelativeGoodsBean.class, new RequestCallback<RelativeGoodsBean>() {
            @Override
            public void onDone(RelativeGoodsBean o) {
                if(mView==null)
                    return;
                mView.onHideLoadingDialog();

                // The whole RelativeGoodsBean is passed to the view, not only its data part.
                if(o!=null)
                    mView.onGetRelativeGoodsSucc(o);
                else
                    mView.onGetRelativeGoodsFail("获取商品信息失败");
            }

            @Override
            public void onErr(RelativeGoodsBean o) {
                if(mView==null)
                    return;
                mView.onHideLoadingDialog();

                mView.onGetRelativeGoodsFail(o.getMsg());
            }
        });
    }

    /**
     * 个人中心关注变化
     * @param context 上下文
     * @param token 用户token
     * @param to_user_id 目标用户id
     */
    void onChangeOrangeItemFocus(Context context, String token, int to_user_id){
        // No loading dialog is shown for follow. This callback, like delete and collect, drops
        // the reply if the view was detached before it came.
        String url="https://m.mall.example/mobile/grass_community/follow";
        ArrayMap<String,String> param=new ArrayMap<>();
        param.put("to_user_id",String.valueOf(to_user_id));

        new DataRequest<OrangeFocusBean>().request(context, token, url, param, OrangeFocusBean.class, new RequestCallback<OrangeFocusBean>() {
            @Override
            public void onDone(OrangeFocusBean o) {
                if(mView==null)
                    return;
                if(o!=null ){
                    // Success is reported only when the reply's data message is non-empty. A
                    // non-null reply with an empty message sends no callback at all.
                    if(!TextUtils.isEmpty(o.getData().getMsg()))
                        mView.onChangePersonCenterFocusStateSucc(o.getData().getMsg());
                }else
                    mView.onChangePersonCenterFocusStateFail("操作失败");
            }

            @Override
            public void onErr(OrangeFocusBean o) {
                if(mView==null)
                    return;
                mView.onChangePersonCenterFocusStateFail(o.getMsg());
            }
        });
    }

    /**
     * 获取草莓详情
     * @param context 上下文
     * @param token 用户token
     * @param id 草莓社区主题id
     * @param download download参数
     */
    void onRequestOrangeItemDetailData(Context context,String token,String id,String download){
        if(mView!=null)
            mView.onShowLoadingDialog(null);

        String url="https://m.mall.example/mobile/grass_community/article_info";
        ArrayMap<String,String> param=new ArrayMap<>();
        param.put("id",id);
        param.put("download",download);
        // The request is fixed to the first page of ten entries, because this method takes no
        // paging arguments.
        param.put("page","1");
        param.put("limit","10");

        new DataRequest<OrangeDetailBean>().request(context, token, url, param, OrangeDetailBean.class, new RequestCallback<OrangeDetailBean>() {
            @Override
            public void onDone(OrangeDetailBean o) {
                if(mView==null)
                    return;
                mView.onHideLoadingDialog();

                // A null reply counts as empty rather than failed. A non-null reply passes only
                // its data part to the view.
                if(o!=null)
                    mView.onGetShareMoreDataSucc(o.getData());
                else
                    mView.onGetShareMoreDataEmpty();
            }

            @Override
            public void onErr(OrangeDetailBean o) {
                if(mView==null)
                    return;
                mView.onHideLoadingDialog();

                mView.onGetShareMoreDataFail(o.getMsg());
            }
        });
    }

    /**
     * 主题点赞状态变化
     * @param context 上下文
     * @param token 用户token
     * @param articleId 草莓主题id
     */
    void onChangeDianZanState(Context context, String token, String articleId){
        String url="https://m.mall.example/mobile/grass_community/fabulous";
        ArrayMap<String,String> param=new ArrayMap<>();
        param.put("article_id",articleId);

        new DataRequest<DianZanBean>().request(context, token, url, param, DianZanBean.class, new RequestCallback<DianZanBean>() {
            @Override
            public void onDone(DianZanBean o) {
                // Here the null check on the reply comes before the view check, and a null reply
                // sends no callback. On success, the like count from data is passed together with
                // its message.
                if(o!=null){
                    if(mView!=null)
                        mView.onChangeZanStateSucc(o.getData().getMsg(),o.getData().getLike());
                }
            }

            @Override
            public void onErr(DianZanBean o) {
                if(mView!=null)
                    mView.onChangeZanStateFail(o.getMsg());
            }
        });
    }

    /**
     * 删除自己发的草莓社区主题
     * @param context 上下文
     * @param token 用户token
     * @param id 草莓主题
     */
   void onDeleteOwnOrangeItem(Context context,String token,int id){
       String url="https://m.mall.example/mobile/grass_community/article_del";
       ArrayMap<String,String> param=new ArrayMap<>();
       // The int article id is sent as decimal text.
       param.put("id",String.valueOf(id));

       new DataRequest<DelItemBean>().request(context, token, url, param, DelItemBean.class, new RequestCallback<DelItemBean>() {
           @Override
           public void onDone(DelItemBean o) {
               if(mView==null)
                   return;
               // The reply's data is handed to the view directly as the success message.
               if(o!=null)
                   mView.onDeleteOrangeItemSucc(o.getData());
               else
                   mView.onDeleteOrangeItemFail("操作失败");
           }

           @Override
           public void onErr(DelItemBean o) {
               if(mView==null)
                   return;
               mView.onDeleteOrangeItemFail(o.getMsg());
           }
       });

   }

    /**
     * 区分草莓社区主题的收藏状态
     * @param context 上下文
     * @param token 用户token
     * @param articleId 草莓主题
     */
   void onChangeCollectStateForOrangeItem(Context context, String token, int articleId){
        String url="https://m.mall.example/mobile/grass_community/collection";
        ArrayMap<String,String> param=new ArrayMap<>();
        param.put("article_id",String.valueOf(articleId));

        new DataRequest<CollectItemBean>().request(context, token, url, param, CollectItemBean.class, new RequestCallback<CollectItemBean>() {
            @Override
            public void onDone(CollectItemBean o) {
                if(mView==null)
                    return;
                // Only the data message is forwarded; the resulting collect state is not read
                // here.
                if(o!=null)
                    mView.onChangeCollectStateSucc(o.getData().getMsg());
                else
                    mView.onChangeCollectStateFail("操作失败");
            }

            @Override
            public void onErr(CollectItemBean o) {
                if(mView==null)
                    return;
                mView.onChangeCollectStateFail(o.getMsg());
            }
        });
   }
}
