/*
 * A list page that searches goods by text through ChengXuanPresenter, ten per page, into
 * ChengXuanGoodsAdapter, and hands a tapped item back to the publish screen. The text comes first
 * from the fragment arguments and later from onGetSearchText, which clears the adapter and reloads
 * from page 1. With no text the page shows its empty state and sends no request. Presenter
 * callbacks route to the base class's done, empty and error handlers and toggle a loading dialog.
 * On a tap, after a delay, the item goes out in a synchronous local broadcast and the host
 * activity finishes.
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

/**
 * 此页面用于展示称选商品
 */

public class RelativeChengXuanGoodsListFragment extends BaseEmptyListFragment implements ChengXuanView {

    private static final int PAGE_SIZE = 10;
    private String searchText = "";
    private ChengXuanGoodsAdapter mAdapter;
    private ChengXuanPresenter mPresenter;
    private AppCompatDialog mDialog;
    /**
     * Runs the delayed selection; onDestroy removes its pending posts, so a selection does not
     * fire after the fragment is destroyed.
     */
    private Handler mHandler = new Handler();

    public static RelativeChengXuanGoodsListFragment newInstance(String searchText) {
        Bundle bundle = new Bundle();
        bundle.putString("searchText", searchText);
        RelativeChengXuanGoodsListFragment fragment = new RelativeChengXuanGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by the parent page when a search is submitted. Clearing first keeps old results from
     * mixing with the new page 1.
     */
    void onGetSearchText(String searchText) {
        this.searchText = searchText;
        clearData();
        getData(1);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.layout_chengxuan;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected Object getRequestTag() {
        return "chengxuangoods";
    }

    @Override
    protected void getData(final int pageIndex) {
        // Null or empty text skips the network request entirely.
        if (TextUtils.isEmpty(searchText)) {
            onDataEmpty();
        } else {
            mPresenter.onRequestChengXuanGoods(getContext(), (String) getRequestTag(), pageIndex, PAGE_SIZE, searchText);
        }
    }

    @Override
    protected void clearData() {
        mAdapter.onClearChengXuanListData();
    }

    @Override
    protected void setAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initOthers(View view) {
        // Replaces the field's initial empty string with the text given to newInstance.
        searchText = getArguments().getString("searchText");
        mPresenter = new ChengXuanPresenter();
        mPresenter.onAttach(this);
        mAdapter = new ChengXuanGoodsAdapter(getActivity());
        // The dialog is shown at once and stays up, non-cancelable, for the 1500 ms before the
        // broadcast.
        mAdapter.setOnChengXuanGoodsItemClickListener(dataBean -> {
            showProgressDialog();
            mHandler.postDelayed(() -> {
                Intent intent = new Intent("com.eldabex.xiangcheng.grass.publish");
                // "1" marks the item as coming from this list (the JingDong list sends "0"),
                // telling a receiver to read the "ChengXuanListBean" extra.
                intent.putExtra("goods_from", "1");
                intent.putExtra("ChengXuanListBean", dataBean);
                // sendBroadcastSync delivers to the registered receivers before the activity is
                // finished.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
                getActivity().finish();
                hideProgressDialog();
            },1500);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // Detaching makes any later network reply skip this fragment.
        mPresenter.onDetach();
    }

    @Override
    public void onGetChengXuanGoodsSuss(ArrayList<ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean> chengXuanListBeans) {
        onRequestListDone();
        mAdapter.onAddChengXuanListData(chengXuanListBeans);
    }

    @Override
    public void onGetChengXuanGoodsEmpty() {
        onDataEmpty();
    }

    @Override
    public void onGetChengXuanGoodsFail(String errStr) {
        onRequestListErr(errStr);
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String srt) {
        showProgressDialog();
    }

    @Override
    public void onToast(String toastStr, int code) {
        if (!TextUtils.isEmpty(toastStr)) {
            Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        // Skips the dialog when there is no activity or it has been destroyed, since a dialog
        // needs a live window.
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        // The dialog is built on first use and reused afterwards.
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);

        }
        // Not cancelable, so the back key cannot close it; only hideProgressDialog does.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        if (getActivity() == null || getActivity().isDestroyed())
            return;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
