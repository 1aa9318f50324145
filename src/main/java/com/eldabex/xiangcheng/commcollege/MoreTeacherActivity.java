/*
 * Shows a deprecated, refreshable list of teachers whose rows are raw maps from the server. A
 * RefreshWidget drives loading through the Protocol given to it: it reads the adapter and request
 * path from it and reports results back, which replace the list on refresh, append on load-more,
 * or clear it when no data comes. A tap on a row child posts a follow request for that teacher and
 * updates the row's is_follow value on success.
 */
package com.eldabex.xiangcheng.commcollege;

import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.commcollege.adapter.MoreTeacherAdapter;
import com.eldabex.xiangcheng.commcollege.bean.TeacherFocusBean;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;
import com.eldabex.xiangcheng.common.view.RefreshWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class MoreTeacherActivity extends BaseActivity {

    MoreTeacherAdapter adapter;

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refresh_widget)
    RefreshWidget refreshWidget;

    /**
     * The list the adapter displays; every change to it below is followed by an adapter notify so
     * the view matches it.
     */
    List<Map> datum = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_teacher);
        ButterKnife.bind(this);

        headerView.titleTextView.setText("更多导师");
        // The adapter is built over datum itself, so the protocol callbacks fill it by clearing
        // and adding to this list rather than replacing it.
        adapter = new MoreTeacherAdapter(R.layout.item_college_more_teacher, datum);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                changeTeacherFollow(position);
            }
        });

        // Each result map is expected to hold a List under "data"; a refresh replaces the rows, a
        // load-more adds them after the existing ones.
        refreshWidget.setProtocol(new RefreshWidget.Protocol(MoreTeacherActivity.this) {
            @Override
            public RecyclerView.Adapter getAdapter() {
                return adapter;
            }

            @Override
            public void endRefresh(Map map) {
                datum.clear();
                datum.addAll((List) map.get("data"));
                adapter.notifyDataSetChanged();
            }

            // Errors from the widget are ignored here.
            @Override
            public void onErry() {

            }

            @Override
            public void endLoadMore(Map map) {
                datum.addAll((List) map.get("data"));
                adapter.notifyDataSetChanged();
            }

            @Override
            public String getUrl() {
                // Relative request path for the teacher list; the widget combines it with its own
                // base.
                return "business_school/teachers";
            }

        }.setEmptyData(new RefreshWidget.Protocol.EmptyData() {
            @Override
            public void onEmptyData() {
                // When the widget reports no data, old rows are cleared so a previous result is
                // not left on screen.
                datum.clear();
                adapter.notifyDataSetChanged();
            }
        }));

        // Starts the first load as soon as the screen is set up, without a user pull.
        refreshWidget.autoRefresh();
    }



    //更新导师关注
    private void changeTeacherFollow(int position) {

        ArrayMap<String,String> params = new ArrayMap();
        // The row map's "id" value, whatever its type, is sent as a string parameter.
        params.put("id",String.valueOf(datum.get(position).get("id")));
        new DataRequest<TeacherFocusBean>().request(this, "CHANGE_FOCUS", "https://m.shop.example/mobile/business_school/follow", params, TeacherFocusBean.class, new RequestCallback<TeacherFocusBean>() {
            @Override
            public void onDone(TeacherFocusBean teacherFocusBean) {

                // Success is judged by the message containing the English or Chinese success word;
                // otherwise the row stays as it is.
                if (teacherFocusBean.getMsg().contains("success") || teacherFocusBean.getMsg().contains("成功")){
                    // The returned data is written into the row's map as is_follow, and only that
                    // row is redrawn.
                    datum.get(position).put("is_follow",teacherFocusBean.getData());
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onErr(TeacherFocusBean teacherFocusBean) {

            }
        });
    }
}
