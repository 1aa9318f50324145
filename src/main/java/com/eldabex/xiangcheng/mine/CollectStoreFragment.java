/*
 * Stores tab: inflates the same layout as the goods tab and loads no data into it.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldabex.xiangcheng.R;

public class CollectStoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_collection_goods, container, false);
        return viewGroup;
    }
}
