/*
 * Finds the share screen's views under the given root and stores them in the activity's fields.
 * Seven clickable views are routed to the activity's single OnClick, which tells them apart by
 * view id. The clicked views are also kept in private fields so that unbind can detach their
 * listeners. unbind may run once after the constructor; a second call throws.
 */
package com.eldabex.xiangcheng;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.xiangcheng.R;

/**
 * Binds the share screen's text, image list, share buttons and the three poster ViewStubs. The
 * share, copy, assistant and back clicks go to target.OnClick.
 */
public class NewGoodsShareActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here marks the binding as already
     * released.
     */
    private NewGoodsShareActivity target;

    /**
     * Each view* field keeps a clicked view so that unbind can remove its listener. This includes
     * back_btn and copt_txt, which have no field on the activity.
     */
    private View viewVxFrinde;

    private View viewCircleFriends;

    private View viewAlbum;

    private View viewBackBtn;

    private View viewAssistant;

    private View viewTbkImg;

    private View viewCoptTxt;

    /**
     * Uses the window's decor view as the root, so this must run after setContentView. Otherwise
     * the required lookups below find nothing and throw.
     */
    public NewGoodsShareActivity_ViewBinding(NewGoodsShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewGoodsShareActivity_ViewBinding(final NewGoodsShareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description when the id is missing or the
        // view has another type. A layout change therefore shows up here at bind time, not later
        // as a null field.
        target.titleTextview = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", AppCompatEditText.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        // A view that is both a field and a click target is found once, cast for the field, then
        // kept and given a listener.
        view = Utils.findRequiredView(source, R.id.vx_frinde, "field 'vx_frinde' and method 'OnClick'");
        target.vx_frinde = Utils.castView(view, R.id.vx_frinde, "field 'vx_frinde'", AppCompatTextView.class);
        viewVxFrinde = view;
        // The debouncing listener ignores a click that follows too quickly after one it has
        // handled, so a fast double tap runs OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_friends, "field 'circle_friends' and method 'OnClick'");
        target.circle_friends = Utils.castView(view, R.id.circle_friends, "field 'circle_friends'", AppCompatTextView.class);
        viewCircleFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.album, "field 'album' and method 'OnClick'");
        target.album = Utils.castView(view, R.id.album, "field 'album'", AppCompatTextView.class);
        viewAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.share_img_number = Utils.findRequiredViewAsType(source, R.id.share_img_number, "field 'share_img_number'", AppCompatTextView.class);
        target.commission_textview = Utils.findRequiredViewAsType(source, R.id.commission_textview, "field 'commission_textview'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tbk_img, "field 'tbk_img' and method 'OnClick'");
        target.tbk_img = Utils.castView(view, R.id.tbk_img, "field 'tbk_img'", ImageView.class);
        viewTbkImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.assistant, "field 'assistant' and method 'OnClick'");
        target.assistant = Utils.castView(view, R.id.assistant, "field 'assistant'", AppCompatTextView.class);
        viewAssistant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The three poster ViewStubs are stored uninflated; nothing here inflates them.
        target.view_stub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'view_stub'", ViewStub.class);
        target.rushtobuy = Utils.findRequiredViewAsType(source, R.id.rushtobuy, "field 'rushtobuy'", ViewStub.class);
        target.spell_purchase = Utils.findRequiredViewAsType(source, R.id.spell_purchase, "field 'spell_purchase'", ViewStub.class);
        // back_btn and copt_txt are click-only: the activity has no field for them, so only their
        // listeners are wired.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClick'");
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copt_txt, "method 'OnClick'");
        viewCoptTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before any view is touched. A repeat call then
        // fails fast with the exception below.
        NewGoodsShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextview = null;
        target.count = null;
        target.recycle = null;
        target.vx_frinde = null;
        target.circle_friends = null;
        target.album = null;
        target.share_img_number = null;
        target.commission_textview = null;
        target.tbk_img = null;
        target.assistant = null;
        target.view_stub = null;
        target.rushtobuy = null;
        target.spell_purchase = null;

        // Removing the listeners stops the views from holding the activity through their click
        // callbacks.
        viewVxFrinde.setOnClickListener(null);
        viewVxFrinde = null;
        viewCircleFriends.setOnClickListener(null);
        viewCircleFriends = null;
        viewAlbum.setOnClickListener(null);
        viewAlbum = null;
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewAssistant.setOnClickListener(null);
        viewAssistant = null;
        viewTbkImg.setOnClickListener(null);
        viewTbkImg = null;
        viewCoptTxt.setOnClickListener(null);
        viewCoptTxt = null;
    }
}
