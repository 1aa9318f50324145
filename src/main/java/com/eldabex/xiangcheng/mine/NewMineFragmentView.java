package com.eldabex.xiangcheng.mine;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.mine.adapter.MoreBen;

/**
 * View side of the mine tab: getMineData gets the dashboard, getMoreBean the totals of a range.
 */
public interface NewMineFragmentView extends BaseView {

    void getMineData(NewMineBen mineBen);

    void getMoreBean(MoreBen moreBen);
}
