/*
 * Defines how PersonCollectionPresenter reports back to its screen. Each operation has a success
 * and a failure method; the list and detail requests also have an empty case. Loading-dialog and
 * toast methods come from BaseView.
 */
package com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.collection;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.PersonBean;

public interface PersonCollectionView extends BaseView {
    void onGetPersonCollectionListSucc(PersonBean.PersonDataBean entity);

    /**
     * Called only when page 1 returns no items. A later empty page goes to the fail method
     * instead.
     */
    void onGetPersonCollectionListEmpty();

    void onGetPersonCollectionListFail(String msg);

    //橙掌门改变关注状态的操作
    void onChangePersonCenterFocusStateSucc(String msg);

    void onChangePersonCenterFocusStateFail(String msg);

    //橙掌门帖子的详情数据
    void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean entity);

    /**
     * Called when the detail response body is null.
     */
    void onGetShareMoreDataEmpty();

    void onGetShareMoreDataFail(String msg);

    //橙掌门点赞的操作
    void onChangeZanStateSucc(String msg, int like);

    void onChangeZanStateFail(String msg);

    //删除自己帖子的操作
    void onDeleteOrangeItemSucc(String msg);

    void onDeleteOrangeItemFail(String msg);

    //收藏帖子的操作
    void onChangeCollectStateSucc(String msg);

    void onChangeCollectStateFail(String msg);
}
