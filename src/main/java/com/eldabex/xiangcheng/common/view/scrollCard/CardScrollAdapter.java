/*
 * ViewPager adapter that inflates one card page per `CardItem` and loads the item's "image" URL
 * into it. `mViews` is kept index-aligned with `mData`: it holds the `CardView` of each page that
 * is currently instantiated and null otherwise. `ShadowTransformer` uses this to read and adjust
 * live cards by position. Items are added through `addCardItem`, which grows both lists together.
 */
package com.eldabex.xiangcheng.common.view.scrollCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class CardScrollAdapter extends PagerAdapter {

    Context context;

    private List<CardItem> mData;
    /**
     * One slot per item; null for pages not instantiated, so callers must check for null.
     */
    private List<CardView> mViews;

    /**
     * Taken from the first inflated card's layout elevation; it stays 0 until a page is created.
     */
    private float mBaseElevation;

    /**
     * Each card reserves shadow room for base × this factor, and `ShadowTransformer` raises
     * elevation up to the same bound.
     */
    public static int MAX_ELEVATION_FACTOR = 4;

    public CardScrollAdapter(Context context) {
        this.context = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.cell_invite_image, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Only the first nonzero value is kept; if the layout's elevation is 0, it is read again
        // on every page and stays 0.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        // Uses `set` rather than `add` because `addCardItem` already created the slot for this
        // position.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clearing the slot makes `getCardViewAt` return null for pages the pager has dropped.
        mViews.set(position, null);
    }

    /**
     * Does not notify the pager; after adding to an attached adapter the caller must call
     * `notifyDataSetChanged`.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    public CardItem getCardItem(int position) {
        return mData.get(position);
    }

    public float getBaseElevation() {
        return mBaseElevation;
    }

    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    private void bind(CardItem item, View view) {
        // `String.valueOf` turns a missing "image" entry into the text "null".
        IvLoadHelper.getInstance().loadNormalNetworkImage(view.getContext(),
                String.valueOf(item.getCardInfo().get("image")),
                (ImageView) view.findViewById(R.id.imageview));
    }
}
