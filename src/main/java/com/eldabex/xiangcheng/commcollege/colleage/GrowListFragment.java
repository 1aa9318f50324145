/*
 * Fragment that shows one group's articles in a GrowListAdapter and opens ArticleDetailActivity
 * with the tapped id. Data may arrive before or after the view exists: setGrowList stores the list
 * in pending and applies it at once if the adapter is built, otherwise onCreateView applies it.
 */
package com.eldabex.xiangcheng.commcollege.colleage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.commcollege.ArticleDetailActivity;

import java.util.ArrayList;

/**
 * One page of CollegePageAdapter: the articles of one grow-list group. Tapping an article opens
 * its detail.
 */
public class GrowListFragment extends Fragment {

    private GrowListAdapter adapter;
    /**
     * Last list given to setGrowList; kept so a recreated view shows it again.
     */
    private ArrayList<ListBean> pending;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grow_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GrowListAdapter(getContext());
        // The article id is converted with String.valueOf, since ArticleDetailActivity.start is
        // given the id as text.
        adapter.setOnGrowCoverIvClickListener(growId -> ArticleDetailActivity.start(getActivity(), String.valueOf(growId)));
        recyclerView.setAdapter(adapter);
        if (pending != null) {
            adapter.onAddOneCateData(pending);
        }
        return view;
    }

    /**
     * Shows the group's articles; before the view exists they are kept until onCreateView.
     */
    public void setGrowList(ArrayList<ListBean> list) {
        pending = list;
        // adapter is null until onCreateView has run.
        if (adapter != null) {
            adapter.onAddOneCateData(list);
        }
    }
}
