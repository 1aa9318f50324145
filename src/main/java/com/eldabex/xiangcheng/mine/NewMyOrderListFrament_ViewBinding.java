/*
 * Fills the fragment's five annotated view fields from the inflated layout and sends clicks on the
 * select_time and order_type views to its OnClick method through debouncing listeners. unbind
 * reverses this by nulling the fields and removing both listeners. It works only once and throws
 * IllegalStateException on a second call.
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

public class NewMyOrderListFrament_ViewBinding implements Unbinder {
    private NewMyOrderListFrament target;
    private View view2131297658;
    private View view2131297352;

    public NewMyOrderListFrament_ViewBinding(NewMyOrderListFrament target, View source) {
        this.target = target;
        View view;
        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another class.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.recyler_view = Utils.findRequiredViewAsType(source, R.id.recyler_view, "field 'recyler_view'", RecyclerView.class);
        target.null_goods = Utils.findRequiredViewAsType(source, R.id.null_goods, "field 'null_goods'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.select_time, "field 'select_time' and method 'OnClick'");
        target.select_time = Utils.castView(view, R.id.select_time, "field 'select_time'", AppCompatTextView.class);
        // Each clicked view is kept in a field so unbind can remove its listener later.
        view2131297658 = view;
        // DebouncingOnClickListener ignores a repeat click that follows too quickly, so a quick
        // double tap reaches OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_type, "field 'order_type_view' and method 'OnClick'");
        target.order_type_view = Utils.castView(view, R.id.order_type, "field 'order_type_view'", AppCompatTextView.class);
        view2131297352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewMyOrderListFrament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.recyler_view = null;
        target.null_goods = null;
        target.select_time = null;
        target.order_type_view = null;

        view2131297658.setOnClickListener(null);
        view2131297658 = null;
        view2131297352.setOnClickListener(null);
        view2131297352 = null;
    }
}
