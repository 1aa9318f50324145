/*
 * Follows a ViewPager's scroll and moves elevation, and optionally scale, from one card to the
 * next in proportion to the scroll offset. Cards and the base elevation come from
 * `CardScrollAdapter`. `transformPage` is empty; all the work happens in `onPageScrolled`. The
 * constructor registers this object as the pager's page-change listener.
 */
package com.eldabex.xiangcheng.common.view.scrollCard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class ShadowTransformer implements ViewPager.PageTransformer,
        ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;

    private CardScrollAdapter mAdapter;

    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardScrollAdapter adapter) {
        this.mViewPager = viewPager;
        this.mViewPager.addOnPageChangeListener(this);
        this.mAdapter = adapter;
    }

    /**
     * Acts only on a change of state, animating the current card to 1.1 when scaling turns on and
     * back to 1 when it turns off.
     */
    public void enableScaling(boolean enable) {
        if (mScalingEnabled && !enable) {
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!mScalingEnabled && enable) {
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }

        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float v, int i2) {
        // the raw offset is remembered to detect the scroll direction next time
        float lastOffset = v;
        float realCurrentPosition;
        float nextPosition;
        float baseElevation = mAdapter.getBaseElevation();
        // A falling offset means the scroll is going back: the current card is `position + 1`, the
        // next is `position`, and `v` is flipped to measure progress toward it. For example,
        // position 2, last offset 0.7, v 0.4 gives current 3, next 2, v 0.6.
        if (mLastOffset > v) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            v = 1 - v;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
        }
        // Stops at the last page, where the next index would fall outside the adapter.
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }
        CardView currentCard = mAdapter.getCardViewAt((int) realCurrentPosition);

        if (currentCard != null) {
            if (mScalingEnabled) {
                // The current card shrinks from 1.1 at v = 0 to 1 at v = 1, while the next card
                // grows the opposite way.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - v)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - v)));
            }
            // Elevation is base + base × 3 × (1 − v). With base 2 and v 0.25, the current card
            // gets 2 + 6 × 0.75 = 6.5 and the next card 2 + 6 × 0.25 = 3.5.
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (CardScrollAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - v)));
        }

        CardView nextCard = mAdapter.getCardViewAt((int) nextPosition);

        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * (v)));
                nextCard.setScaleY((float) (1 + 0.1 * (v)));
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * (CardScrollAdapter.MAX_ELEVATION_FACTOR - 1) * (v)));
        }

        mLastOffset = lastOffset;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
