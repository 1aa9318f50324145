/*
 * Shows one MediaBean image in a zoomable PhotoView. newInstance packs the bean into the
 * arguments, onCreate unpacks it, and onCreateView wires the tap gestures and starts the load
 * through IvLoadHelper. The center loader is hidden when the load ends, whether it succeeds or
 * fails. A single tap closes the host activity and a double tap cycles the zoom level. The dialog
 * helpers show and hide a loading dialog that the user cannot cancel.
 */
package com.eldabex.xiangcheng.before.core.custom.pics;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.guoxiaoxing.phoenix.picture.edit.widget.photoview.PhotoView;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.tuyenmonkey.mkloader.MKLoader;

public class ImageDetailFragment extends Fragment {

    /**
     * Created on first show and reused after that.
     */
    private AppCompatDialog mDialog;
    /**
     * Set from the arguments in onCreate. It must be supplied through newInstance, because
     * onCreateView calls getFilePath on it.
     */
    private MediaBean mMediaData;
    private MKLoader centerLoader;

    /**
     * Stores the bean as a Parcelable under "url"; onCreate reads the same key.
     */
    public static ImageDetailFragment newInstance(MediaBean imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putParcelable("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMediaData = getArguments().getParcelable("url");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        centerLoader = v.findViewById(R.id.iv_loader);
        final PhotoView mImageView = v.findViewById(R.id.image);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.getAttacher().setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // getActivity is null once the fragment is detached, so the finish and transition
                // calls are skipped then.
                if (getActivity() != null) {
                    getActivity().finish();
                    // Must follow finish; it sets no enter animation and pop_out as the exit.
                    getActivity().overridePendingTransition(0, R.anim.pop_out);
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Any exception from the attacher is caught so that a double tap cannot crash the
                // view; the scale then stays unchanged.
                try {
                    float scale = mImageView.getAttacher().getScale();
                    float x = event.getX();
                    float y = event.getY();
                    // Three-step cycle, centered on the tap and animated. For scales of 1, 2 and
                    // 3: scale 1 goes to 2, scale 2 goes to 3, and scale 3 goes back to 1.
                    if (scale < mImageView.getAttacher().getMediumScale()) {
                        mImageView.getAttacher().setScale(mImageView.getAttacher().getMediumScale(), x, y, true);
                    } else if (scale >= mImageView.getAttacher().getMediumScale() && scale < mImageView.getAttacher().getMaximumScale()) {
                        mImageView.getAttacher().setScale(mImageView.getAttacher().getMaximumScale(), x, y, true);
                    } else {
                        mImageView.getAttacher().setScale(mImageView.getAttacher().getMinimumScale(), x, y, true);
                    }
                } catch (Exception ignored) {

                }

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });

        // The loader view is handed to the helper and also hidden in both callbacks. Returning
        // false lets Glide go on to put the drawable or failure result into the target itself.
        IvLoadHelper.getInstance().loadWithListener(getActivity(), mMediaData.getFilePath(),
                mImageView, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        centerLoader.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        centerLoader.setVisibility(View.GONE);
                        return false;
                    }
                }, centerLoader);
        return v;
    }

    // 弹窗
    public void showProgressDialog() {
        // Showing a dialog on a destroyed activity's window throws, so this returns early when
        // there is no live activity.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.LoadingDialog);
            mDialog.setContentView(R.layout.lay_dialog_loading);
        }
        // Back press cannot close it; only hideProgressDialog does.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void hideProgressDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // Does nothing if the dialog was never created or is already dismissed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
