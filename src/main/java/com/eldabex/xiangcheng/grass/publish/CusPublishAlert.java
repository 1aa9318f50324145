/*
 * Dialog that lets the user pick what kind of media to publish, and reports the choice as an
 * integer to the listener set through setOnSelectPublishTypeClickListener. mediaType is fixed at
 * construction and decides in onCreate which choice rows are visible and clickable. onClick then
 * maps the tapped view id to a code.
 */
package com.eldabex.xiangcheng.grass.publish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldabex.xiangcheng.R;

public class CusPublishAlert extends AlertDialog implements View.OnClickListener {

    /**
     * 媒体的类型 0 默认图片和视频都可以  1:图片  2:视频
     */
    private int mediaType;

    CusPublishAlert(Context context,int mediaType) {
        super(context);
        this.mediaType = mediaType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_alert_publish);
        TextView photoOrVideoTv = findViewById(R.id.photo_video);
        TextView selectPicTv = findViewById(R.id.select_pic_tv);
        TextView selectVideoTv = findViewById(R.id.select_video_tv);
        View videoLineView = findViewById(R.id.video_line_view);
        photoOrVideoTv.setOnClickListener(this);
        // mediaType 1 hides the video row and its divider and wires only the picture row.
        // mediaType 2 hides the picture row and wires only the video row. Any other value,
        // including 0, wires both. Rows left without a listener never reach onClick.
        switch (mediaType){
            case 1:
                selectPicTv.setOnClickListener(this);
                videoLineView.setVisibility(View.GONE);
                selectVideoTv.setVisibility(View.GONE);
                break;
            case 2:
                selectVideoTv.setOnClickListener(this);
                selectPicTv.setVisibility(View.GONE);
                break;
            default:
                selectPicTv.setOnClickListener(this);
                selectVideoTv.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks before a listener is set are ignored, so the listener may be attached after the
        // dialog is created.
        if (onSelectPublishTypeClickListener == null){
            return;
        }
        // Codes sent to the listener: photo_video gives 2, select_pic_tv gives 0, select_video_tv
        // gives 1. Any other view id sends nothing.
        switch (view.getId()){
            case R.id.photo_video:
                onSelectPublishTypeClickListener.onSelectTypeClick(2);
                break;
            case R.id.select_pic_tv:
                onSelectPublishTypeClickListener.onSelectTypeClick(0);
                break;
            case R.id.select_video_tv:
                onSelectPublishTypeClickListener.onSelectTypeClick(1);
                break;
        }
    }

    public interface OnSelectPublishTypeClickListener{
        void onSelectTypeClick(int position);
    }

    /**
     * Null until set; onClick checks it before dispatching.
     */
    private OnSelectPublishTypeClickListener onSelectPublishTypeClickListener;

    void setOnSelectPublishTypeClickListener(OnSelectPublishTypeClickListener listener){
        onSelectPublishTypeClickListener = listener;
    }
}
