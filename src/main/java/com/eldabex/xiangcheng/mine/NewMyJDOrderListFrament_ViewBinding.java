/*
 * Copies the views of NewMyJDOrderListFrament into its fields by resource id and sends clicks on
 * the date and status views to its OnClick. ButterKnife.bind in initView creates this object, and
 * onDestroy undoes it through unbind.
 */
package com.eldabex.xiangcheng.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.utils.CustomerExpandableListView;

public class NewMyJDOrderListFrament_ViewBinding implements Unbinder {
    private NewMyJDOrderListFrament target;

    /**
     * Kept so unbind can remove the click listeners it set.
     */
    private View selectTimeClickView;
    private View orderTypeClickView;

    /**
     * Each lookup throws if the layout lacks the id; the string argument names the field in that
     * error. DebouncingOnClickListener drops rapid repeat clicks.
     */
    public NewMyJDOrderListFrament_ViewBinding(NewMyJDOrderListFrament target, View source) {
        this.target = target;

        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.recyler_view = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recyler_view'", CustomerExpandableListView.class);
        target.recyler_view1 = Utils.findRequiredViewAsType(source, R.id.recyler_view1, "field 'recyler_view1'", RecyclerView.class);
        target.null_goods = Utils.findRequiredViewAsType(source, R.id.null_goods, "field 'null_goods'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.select_time, "field 'select_time' and method 'OnClick'");
        target.select_time = Utils.castView(view, R.id.select_time, "field 'select_time'", AppCompatTextView.class);
        selectTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_type, "field 'order_type_view' and method 'OnClick'");
        target.order_type_view = Utils.castView(view, R.id.order_type, "field 'order_type_view'", AppCompatTextView.class);
        orderTypeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException, because target has already been cleared.
        // onDestroy calls it once through the stored Unbinder.
        NewMyJDOrderListFrament target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.refresh_layout = null;
            target.recyler_view = null;
            target.recyler_view1 = null;
            target.null_goods = null;
            target.select_time = null;
            target.order_type_view = null;

            selectTimeClickView.setOnClickListener(null);
            selectTimeClickView = null;
            orderTypeClickView.setOnClickListener(null);
            orderTypeClickView = null;
        }
    }
}
