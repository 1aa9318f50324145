/*
 * Chart marker that only inflates the item_chart_round layout, with no content refresh or offset
 * of its own.
 */
package com.eldabex.xiangcheng.income.makeview;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.eldabex.xiangcheng.R;

public class RoundMarker extends MarkerView {

    public RoundMarker(Context context) {
        super(context, R.layout.item_chart_round);
    }

}
