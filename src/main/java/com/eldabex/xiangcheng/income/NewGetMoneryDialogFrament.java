/*
 * Modal dialog fragment showing a title and a count passed in its arguments, with one button. The
 * button label and what it does depend on the title text. onActivityCreated performs the dialog's
 * content and owner setup itself, with a custom window animation, and onSaveInstanceState is left
 * empty.
 */
package com.eldabex.xiangcheng.income;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.eldabex.xiangcheng.R;

public class NewGetMoneryDialogFrament extends DialogFragment {
    /**
     * Kept as a field because the click listener reads it after onCreateView has returned.
     */
    private String title1="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = null;
        try {
            // The window is titleless and transparent, and a tap outside it does not dismiss it.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inflate = inflater.inflate(R.layout.fragment_newgetmonerydialog, null);

            // If there are no arguments, or the title is missing, the following calls throw. The
            // catch then returns the view as far as it was set up, possibly without texts or a
            // click listener.
            String stringExtra = getArguments().getString("count");//剩余提现次数
            title1 = getArguments().getString("title");//标题




            ((AppCompatTextView)inflate.findViewById(R.id.count)).setText(stringExtra);

            ((AppCompatTextView)inflate.findViewById(R.id.title)).setText(title1);

            AppCompatTextView button_ok = inflate.findViewById(R.id.button_ok);

            // An exact title match for this text gives the acknowledgement label; any other title
            // gets the confirm label.
            if (title1.equals("提示")){
                button_ok.setText("我知道了");
            }else {
                button_ok.setText("确认");
            }


            button_ok.setOnClickListener(v -> {

                // Only this exact title also finishes the host activity after dismissing the
                // dialog; every other title only dismisses it.
                if (title1.equals("提现申请提交成功")){
                    dismiss();
                    getActivity().finish();
                }else {
                    dismiss();
                }


            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            // The animation style is set on the window attributes before the dialog is shown, so
            // it applies to the show animation.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.mydialog;
            // Turning showsDialog off makes the superclass skip its own dialog setup. The flag is
            // then turned back on, and the content view, owner activity and state restore are done
            // here.
            if (getShowsDialog()) {
                setShowsDialog(false);
            }
            super.onActivityCreated(savedInstanceState);
            setShowsDialog(true);
            View view = getView();
            if (view != null) {
                if (view.getParent() != null) {
                    // A view that already has a parent cannot become the dialog's content, so this
                    // is rejected before setContentView. The catch below logs the exception.
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                getDialog().setContentView(view);
            }

            FragmentActivity activity = getActivity();
            if (activity != null) {
                getDialog().setOwnerActivity(activity);
            }

            if (savedInstanceState != null) {
                // State is restored only if the bundle holds a nested bundle under this key.
                Bundle dialogState = savedInstanceState.getBundle("SAVED_DIALOG_STATE_TAG");
                if (dialogState != null) {
                    getDialog().onRestoreInstanceState(dialogState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Dialog state is not saved.
    }

}
