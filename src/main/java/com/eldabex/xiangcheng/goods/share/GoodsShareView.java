package com.eldabex.xiangcheng.goods.share;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;

/**
 * Screen side of GoodsSharePresenter. Fail callbacks also carry non-error text:
 * onGetGoodsShareListFail receives "没有更多了" when a later page comes back empty. msg can be empty or
 * null when the server sends none.
 */
public interface GoodsShareView extends BaseView {

    /**
     * 获取草莓主题list的默认回调
     * @param dataBean 请求数据含主题列表
     */
    void onGetGoodsShareListSucc(GoodsShareBean.GoodsShareDataBean dataBean);

    /**
     * 获取草莓主题默认的回调
     */
    void onGetGoodsShareListEmpty();

    /**
     * 获取草莓主题失败的回调
     * @param msg 获取草莓主题失败的文案
     */
    void onGetGoodsShareListFail(String msg);

    /**
     * 获取草莓主题详情时的回调
     * @param dataBean 草莓主题-玩法等
     */
    void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean dataBean);

    /**
     * 获取草莓主题详情时的回调
     */
    void onGetShareMoreDataEmpty();

    /**
     * 获取草莓玩法失败的回调
     * @param msg 获取草莓玩法失败的文案
     */
    void onGetShareMoreDataFail(String msg);

    /**
     * 获取相关商品数据的回调
     * @param relativeGoodsBean 相关商品(各平台)
     */
    void onGetRelativeGoodsSucc(RelativeGoodsBean relativeGoodsBean);

    /**
     * 获取相关商品数据的回调
     * @param msg 获取相关商品失败的文案
     */
    void onGetRelativeGoodsFail(String msg);

    /**
     * 改变草莓主题点赞状态的回调
     * @param msg 改变点赞状态时的文案
     * @param like_count 点赞总数
     */
    void onChangeZanStateSucc(String msg,int like_count);

    /**
     * 改变草莓主题点赞状态的回调
     * @param msg 改变点赞状态失败的文案
     */
    void onChangeZanStateFail(String msg);

    /**
     * 删除个人草莓社区主题的回调
     * @param msg 删除草莓主题成功的文案
     */
    void onDeleteOrangeItemSucc(String msg);

    /**
     * 删除个人草莓社区主题的回调
     * @param msg 删除个人草莓社区主题失败的文案
     */
    void onDeleteOrangeItemFail(String msg);

    /**
     * 改变草莓主题的收藏状态
     * @param msg 改变草莓主题的收藏状态成功的文案
     */
    void onChangeCollectStateSucc(String msg);

    /**
     * 改变草莓主题的收藏状态
     * @param msg 改变草莓主题的收藏状态失败的文案
     */
    void onChangeCollectStateFail(String msg);

    /**
     * 改变草莓主题发布者的关注状态
     * @param msg 关注/取关草莓主发布者成功的文案
     */
    void onChangePersonCenterFocusStateSucc(String msg);

    /**
     * 改变草莓主题发布者的关注状态
     * @param msg 关注/取关草莓主发布者失败的文案
     */
    void onChangePersonCenterFocusStateFail(String msg);
}
