// Stand-in for TextBannerView (com.superluo.textbannerlibrary), which Maven Central does not serve.
// Written from the app's callers: shows its texts one at a time in a ViewFlipper, turning every few seconds when
// there is more than one, with the in/out animations named by inAnimResId/outAnimResId. CollegeFragment writes
// direction, inAnimResId and outAnimResId by reflection, so those private int fields keep these names.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class TextBannerView extends RelativeLayout {

    /** Which way the texts move (0 up, 2 left); the animations below carry the movement. */
    private int direction;
    private int inAnimResId;
    private int outAnimResId;
    private static final int INTERVAL = 3000;

    private final ViewFlipper viewFlipper;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewFlipper = new ViewFlipper(context);
        addView(viewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDatas(List<String> datas) {
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();
        if (datas == null) {
            return;
        }
        for (String text : datas) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            viewFlipper.addView(textView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewFlipper.setInAnimation(inAnimResId != 0 ? AnimationUtils.loadAnimation(getContext(), inAnimResId) : null);
        viewFlipper.setOutAnimation(outAnimResId != 0 ? AnimationUtils.loadAnimation(getContext(), outAnimResId) : null);
        if (datas.size() > 1) {
            viewFlipper.setFlipInterval(INTERVAL);
            viewFlipper.startFlipping();
        }
    }
}
