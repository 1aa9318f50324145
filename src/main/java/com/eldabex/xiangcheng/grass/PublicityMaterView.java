/*
 * Receives a loaded page of materials and one row's updated share count from the presenter.
 */
package com.eldabex.xiangcheng.grass;

import com.eldabex.xiangcheng.before.core.base.BaseView;
import com.eldabex.xiangcheng.grass.report.PubMatreialBen;

import java.util.List;

public interface PublicityMaterView extends BaseView {/*获取素材数据*/
    void getData(List<PubMatreialBen.ListBean> list);

    void share(int Position, int share);
}
