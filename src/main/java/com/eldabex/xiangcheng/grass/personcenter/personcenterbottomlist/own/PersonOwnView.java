package com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.own;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.PersonBean;

/**
 * Callbacks used by PersonOwnPresenter. The loading dialog calls the presenter makes come from
 * BaseView.
 */
public interface PersonOwnView extends BaseView {

    /**
     * 获取个人中心 发布列表 成功
     * @param personDataBean        列表实体类
     */
    void onGetPersonOwnListSucc(PersonBean.PersonDataBean personDataBean);

    /**
     * 获取个人中心 发布列表 列表为空
     */
    void onGetPersonOwnListEmpty();

    /**
     * 获取个人中心 发布列表 错误
     * @param error 错误信息
     */
    void onGetPersonOwnListFail(String error);

    /**
     * 更改个人中心 关注状态 成功
     * @param msg 提示信息
     */
    void onChangePersonCenterFocusStateSucc(String msg);

    /**
     * 更改个人中心 关注状态 错误
     * @param error 错误信息
     */
    void onChangePersonCenterFocusStateFail(String error);

    /**
     * 获取到橘子的分享数据
     * @param detailDataBean    根据分享id 获取相关数据 成功
     */
    void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean detailDataBean);

    /**
     * Called when the detail request returns a null response.
     */
    void onGetShareMoreDataEmpty();

    /**
     * Called with the returned message when the detail request fails.
     */
    void onGetShareMoreDataFail(String error);

    /**
     * 修改当前条目赞状态 成功
     * @param status    赞的状态
     */
    void onChangeZanStateSucc(String status,int like);

    /**
     * 修改当前条目赞状态 失败
     * @param error 错误信息
     */
    void onChangeZanStateFail(String error);

    /**
     * 更改分享列表实体类当前收藏状态 成功
     * @param status    收藏状态
     */
    void onChangeCollectStateSucc(String status);

    /**
     * 更改分享列表实体类当前收藏状态 失败
     * @param error 错误信息
     */
    void onChangeCollectStateFail(String error);

    /**
     * 成功 删除个人发布的分享
     * @param message 返回信息
     */
    void onDeleteOrangeItemSucc(String message);

    /**
     * 失败 删除个人发布的分享
     * @param message 返回信息
     */
    void onDeleteOrangeItemFail(String message);

}
