/*
 * Backs an ExpandableListView with an in-memory list of orders, which setData replaces and
 * setLoadData extends, each followed by notifyDataSetChanged. getGroupView builds an order row
 * from the order's own fields, and getChildView builds one goods row per goods_list entry at the
 * same index that getChildrenCount counted. Both reuse convertView and inflate a layout only when
 * none is given. Ids are plain positions and hasStableIds returns false.
 */
package com.eldabex.xiangcheng.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * JD orders that hold several goods: one group per order (number, time, commission state and
 * earnings), one child per entry of its goods_list.
 */
public class OrderListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Created here and only ever cleared or appended to, never reassigned, so a null argument
     * leaves it empty rather than null.
     */
    private List<OrderBen.ListBean> data = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the orders.
     */
    public void setData(List<OrderBen.ListBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of orders.
     */
    public void setLoadData(List<OrderBen.ListBean> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the list itself, not a copy; changes made through it show only after a later notify
     * call.
     */
    public List<OrderBen.ListBean> getData() {
        return data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An order whose goods_list is null counts as having no children, so its group expands to
        // nothing.
        List<OrderBen.JDBean> goods = data.get(groupPosition).getGoods_list();
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Position-based ids change whenever orders are added or replaced, which is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_group, parent, false);
        }
        OrderBen.ListBean order = data.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.order_number)).setText(String.format("订单号:%s", order.getOrderId() != null ? order.getOrderId() : ""));
        ((TextView) convertView.findViewById(R.id.order_time)).setText(String.format("下单时间 %s", order.getOrderTime() != null ? order.getOrderTime() : ""));
        ((TextView) convertView.findViewById(R.id.order_status)).setText(String.format("订单佣金状态: %s", order.getValidCodeText() != null ? order.getValidCodeText() : ""));
        TextView earnings = convertView.findViewById(R.id.estimated_earnings);
        // Only the first commissionInfo entry is shown, as "msg：amount元"; for example msg X with
        // amount 3.5 gives "X：3.5元".
        if (order.getCommissionInfo() != null && order.getCommissionInfo().size() > 0) {
            earnings.setText(String.format("%s：%s元", order.getCommissionInfo().get(0).getMsg(), order.getCommissionInfo().get(0).getAmount()));
        } else {
            // The text is cleared rather than left alone, because a reused convertView would
            // otherwise keep the earnings of the order it showed before.
            earnings.setText("");
        }
        ((TextView) convertView.findViewById(R.id.tuike)).setText(String.format("推客：%s", !TextUtils.isEmpty(order.getReferee_user_name()) ? order.getReferee_user_name() : ""));
        TextView state = convertView.findViewById(R.id.state);
        // Same rule as NewOrderAdapter: a settle time shorter than two characters means unsettled.
        if (order.getSettle_time() != null) {
            // Visibility is set in both branches for the same reason: a reused row may come in
            // hidden or shown from its last order.
            state.setVisibility(View.VISIBLE);
            // For example a settle time of "0" has length 1 and shows 未结算, while any value of two
            // or more characters is shown after 结算时间：.
            state.setText(order.getSettle_time().toString().length() < 2 ? "未结算" : String.format("结算时间：%s", order.getSettle_time()));
        } else {
            state.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so the copy button copies the id of this position
        // and not that of the order the reused view showed before.
        convertView.findViewById(R.id.copy).setOnClickListener(v -> {
            Utils.copyToClipboard(context, order.getOrderId());
            ToastUtils.showToast(context, "已复制到剪贴板");
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_child, parent, false);
        }
        // The goods at childPosition of this order; a null skuName or price falls back to empty
        // text, and a negative skuNum is shown as x0 because of the Math.max clamp.
        OrderBen.JDBean goods = data.get(groupPosition).getGoods_list().get(childPosition);
        ((TextView) convertView.findViewById(R.id.good_details)).setText(goods.getSkuName() != null ? goods.getSkuName() : "");
        ((TextView) convertView.findViewById(R.id.price)).setText(String.format("商品价格: ¥%s", goods.getPrice() != null ? goods.getPrice() : ""));
        ((TextView) convertView.findViewById(R.id.goods_number)).setText(String.format("x%s", Math.max(goods.getSkuNum(), 0)));
        ImageView imageView = convertView.findViewById(R.id.goods_img);
        // img has no fixed type; only a String is handed to IvLoadHelper as an image address, and
        // any other value skips loading.
        if (goods.getImg() instanceof String) {
            IvLoadHelper.getInstance().loadNormalNetworkImage(context, (String) goods.getImg(), imageView);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows ignore selection; the only action inside these rows is the copy button of the
        // group.
        return false;
    }
}
