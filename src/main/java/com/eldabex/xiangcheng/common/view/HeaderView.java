/*
 * Title bar whose back button finishes the hosting activity. Child views are looked up after
 * inflation and exposed as public fields, so screens can set the title and the right-hand buttons
 * themselves.
 */
package com.eldabex.xiangcheng.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldabex.xiangcheng.R;

public class HeaderView extends RelativeLayout {
    public ImageButton backBtn;
    public TextView titleTextView;
    public ImageView rightBtn;
    public TextView rightTv;
    public ImageButton rightBtn2;

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The back button casts the context to Activity, so the header must be inflated with an
     * activity context. The layout must contain back_btn, because its listener is set right after
     * the lookup.
     */
    private void initView() {
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        titleTextView = (TextView) findViewById(R.id.title_textview);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        rightTv = (TextView) findViewById(R.id.right_tv);
        rightBtn2 = (ImageButton) findViewById(R.id.right_btn_2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
