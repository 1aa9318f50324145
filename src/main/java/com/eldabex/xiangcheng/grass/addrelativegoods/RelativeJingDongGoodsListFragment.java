/*
 * Lists goods that match a search text, fetched through JingDongPresenter fourteen per page into
 * JingDongGoodsAdapter, and returns a tapped item to the publish screen. onGetSearchText replaces
 * the text, clears the adapter and reloads from page 1; with empty text, getData shows the empty
 * state without a request. Presenter results map to the base class's done, empty and error
 * handlers, and its show and hide calls drive a loading dialog. On a tap, after 1500 ms, the item
 * goes out in a synchronous local broadcast and the host activity finishes.
 */
package com.eldabex.xiangcheng.grass.addrelativegoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.base.BaseEmptyListFragment;

import java.util.ArrayList;

public class RelativeJingDongGoodsListFragment extends BaseEmptyListFragment implements JingDongView {

    /**
     * Sent as pageSize on every request; the ChengXuan list uses 10.
     */
    private static final int PAGE_SIZE = 14;
    private String searchText = "";
    private JingDongGoodsAdapter mAdapter;
    private JingDongPresenter mPresenter;
    private AppCompatDialog mDialog;
    /**
     * Runs the delayed selection; its pending posts are removed in onDestroy.
     */
    private Handler mHandler = new Handler();


    public static RelativeJingDongGoodsListFragment newInstance(String searchText) {
        Bundle bundle = new Bundle();
        bundle.putString("searchText", searchText);
        RelativeJingDongGoodsListFragment fragment = new RelativeJingDongGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by the parent page on each submitted search. Clearing before loading page 1 keeps
     * results from an earlier keyword out of the list.
     */
    void onGetSearchText(String searchText) {
        this.searchText = searchText;
        clearData();
        getData(1);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.layout_jingdong;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected Object getRequestTag() {
        return "jingdonggoods";
    }

    @Override
    protected void getData(final int pageIndex) {
        // Null or empty text shows the empty state instead of requesting.
        if (TextUtils.isEmpty(searchText)) {
            onDataEmpty();
        } else {
            // The presenter uses pageIndex 1 to tell "no matches" from "no more pages" when a
            // reply comes back empty.
            mPresenter.onRequestJingDongGoods(getActivity(), (String) getRequestTag(), pageIndex, PAGE_SIZE, searchText);
        }
    }

    @Override
    protected void clearData() {
        mAdapter.onClearJingDongGoods();
    }

    @Override
    protected void setAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View view) {
        // Replaces the field's initial empty string with the text passed to newInstance.
        searchText = getArguments().getString("searchText");
        mPresenter = new JingDongPresenter();
        mPresenter.onAttach(this);
        mAdapter = new JingDongGoodsAdapter();
        mAdapter.setOnJingDongGoodsItemClickListener(dataBean -> {
            showProgressDialog();
            // The non-cancelable dialog stays up for the 1500 ms before the broadcast.
            mHandler.postDelayed(() -> {
                Intent intent = new Intent("com.eldabex.xiangcheng.grass.publish");
                // "0" marks the item as coming from this list, where the ChengXuan list sends "1",
                // so a receiver knows to read the "JingDongListBean" extra.
                intent.putExtra("goods_from", "0");
                intent.putExtra("JingDongListBean", dataBean);
                // Receivers run before finish() closes the activity.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
                getActivity().finish();
                hideProgressDialog();
            }, 1500);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // After detaching, late network replies no longer reach this fragment.
        mPresenter.onDetach();
    }

    @Override
    public void onGetJingDongDataSucc(ArrayList<JDGoodsBean.JDDataBean.JDListBean> jdListBeans) {
        // onRequestListDone runs before the items are added to the adapter.
        onRequestListDone();
        mAdapter.onAddJingDongGoods(jdListBeans);
    }

    @Override
    public void onGetJingDongDataEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetJingDongDataFail(String errStr) {
        onRequestListErr(errStr);
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    @Override
    public void onToast(String toastStr, int code) {
        if (!TextUtils.isEmpty(toastStr)) {
            Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the dialog on first use and reuses it afterwards.
     */
    public void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);

        }
        // Not cancelable, so only hideProgressDialog dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so extra hide calls do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
