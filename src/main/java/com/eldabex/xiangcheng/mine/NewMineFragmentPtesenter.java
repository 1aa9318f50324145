/*
 * Presenter of the mine tab: it fires two requests and hands each result to the attached
 * NewMineFragmentView. A result reaches the view only while one is attached between onAttach and
 * onDetach; after onDetach, every callback finds the view null and drops its result. getMineBean
 * passes the dashboard on code 1 and shows a toast otherwise. getEffectdata passes the range
 * totals, or null on any other outcome.
 */
package com.eldabex.xiangcheng.mine;

import android.content.Context;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.base.BasePresenter;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.mine.adapter.MoreData;

/**
 * Loads the mine tab: the dashboard (profile, income, banner) and the totals of a date range.
 */
public class NewMineFragmentPtesenter implements BasePresenter<NewMineFragmentView> {

    /**
     * The only shared state. The network callbacks read it when they fire, so an answer arriving
     * after onDetach is dropped instead of reaching a released view.
     */
    private NewMineFragmentView newMineFragmentView;

    @Override
    public void onAttach(NewMineFragmentView view) {
        this.newMineFragmentView = view;
    }

    @Override
    public void onDetach() {
        newMineFragmentView = null;
    }

    /**
     * Success hands the payload over, which may be null; every failure goes to onToast, which also
     * ends the loading state of the view.
     */
    public void getMineBean(Context context) {
        new DataRequest<NewMineData>().noParamsRequest(context, "getMineBean", RequestConfig.host + "user/index/index", NewMineData.class, new RequestCallback<NewMineData>() {
            @Override
            public void onDone(NewMineData requestBack) {
                if (newMineFragmentView == null) {
                    return;
                }
                // Code 1 is the only success. For example, code 0 shows the server's msg instead
                // of passing data.
                if (requestBack.getCode() == 1) {
                    newMineFragmentView.getMineData(requestBack.getData());
                } else {
                    newMineFragmentView.onToast(requestBack.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErr(NewMineData requestBack) {
                if (newMineFragmentView != null) {
                    newMineFragmentView.onToast("数据加载失败！", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Dates are yyyy-MM-dd and both days count. A failed request resets the figures through a null
     * MoreBen.
     */
    public void getEffectdata(Context context, String start_time, String end_time) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Both dates go out as given. Nothing here checks their format or that start_time comes
        // before end_time.
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        new DataRequest<MoreData>().request(context, "getEffectdata", RequestConfig.host + "user/index/effect_data", map, MoreData.class, new RequestCallback<MoreData>() {
            @Override
            public void onDone(MoreData requestBack) {
                if (newMineFragmentView != null) {
                    // A reply with any code other than 1 is handled like a failed request, so the
                    // view gets null.
                    newMineFragmentView.getMoreBean(requestBack.getCode() == 1 ? requestBack.getData() : null);
                }
            }

            @Override
            public void onErr(MoreData requestBack) {
                if (newMineFragmentView != null) {
                    newMineFragmentView.getMoreBean(null);
                }
            }
        });
    }

    /**
     * Response of user/index/index.
     */
    public static class NewMineData extends CommonBean {
        /**
         * Holds only the payload part. The code and msg that getMineBean reads come from
         * CommonBean.
         */
        private NewMineBen data;

        public NewMineBen getData() {
            return data;
        }

        public void setData(NewMineBen data) {
            this.data = data;
        }
    }
}
