/*
 * A sort bar for a goods list: four inline tabs (default, commission share, price after coupon,
 * sales) and a selector that toggles a pop-up overlay offering default, coupon descending, coupon
 * ascending and commission-share descending. Every choice goes through setSortOrderStatus, which
 * records the field and direction and redraws the bar (bindUI) and the overlay (bindPopUI). It
 * then converts the pair to request strings with convertSortOrder and reports them to the
 * FilterProtocol. Bar views are looked up once inflation finishes. bindNestView and
 * setFilterProtocol must both run before any option is clicked, because the overlay views and the
 * protocol are dereferenced without checks.
 */
package com.eldabex.xiangcheng.categoryGoods;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.search.SearchFilter;

import java.util.HashMap;
import java.util.Map;

public class CategoryFilter extends LinearLayout {

    /**
     * Direction codes: -1 is the neutral default, 1 ascending, 0 descending; in this class -1 is
     * only ever paired with the default field.
     */
    public final static int SortOrderDefault = -1;
    public final static int SortOrderAsc = 1;
    public final static int SortOrderDesc = 0;
    /**
     * Field codes that bindUI, bindPopUI and convertSortOrder switch on.
     */
    public final static int SortOrderFieldDefault = 0;
    public final static int SortOrderFieldCoupon = 1;
    public final static int SortOrderFieldCommissionShare = 2;
    public final static int SortOrderFieldPriceAfterCoupon = 3;
    public final static int SortOrderFieldSale = 4;

    /**
     * Receives the selector's open/closed toggle; while it is null, selector clicks do nothing.
     */
    SearchFilter.OnClick onClick = null;

    public void setOnClick(SearchFilter.OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Selector state, flipped on each selector click and reset to false whenever the overlay
     * closes, so the next click reports open again.
     */
    boolean open = false;

    LinearLayout tabDefault;
    TextView tabDefaultTextView;
    ImageView tabDefaultImageView;

    LinearLayout commission_layout;
    TextView commission_textview;
    ImageView commission_imageview;

    LinearLayout tabPriceAfterCoupon;
    TextView tabPriceAfterCouponTextView;
    ImageView tabPriceAfterCouponImageView;

    LinearLayout tabSale;
    TextView tabSaleTextView;
    ImageView tabSaleImageView;

    /**
     * The overlay views below exist only after bindNestView; until then popView is null.
     */
    ViewGroup popView;    // 蒙层
    View popViewBg;    // 背景
    View popTabDefault;
    TextView popDefaultTextView;
    ImageView popDefaultImageView;

    View popTabCouponDesc;
    TextView popCouponDescTextView;
    ImageView popCouponDescImageView;

    View popTabCouponAsc;
    TextView popCouponAscTextView;
    ImageView popCouponAscImageView;

    View popTabCommionShareDesc;
    TextView popCommionShareDescTextView;
    ImageView popCommionShareDescImageView;

    /**
     * Current sort state; it starts as the default field with the descending code.
     */
    int sortOrderField = SortOrderFieldDefault;
    int sortOrder = SortOrderDesc;

    FilterProtocol filterProtocol;

    public CategoryFilter(Context context) {
        super(context);
    }

    public CategoryFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CategoryFilter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Child views from the layout XML exist only once inflation completes, so the lookups happen
     * here rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    void initView() {
        tabDefault = (LinearLayout) findViewById(R.id.filter_tab_default);
        commission_layout = (LinearLayout) findViewById(R.id.commission_layout);
        commission_textview = (TextView) findViewById(R.id.commission_textview);
        commission_imageview = (ImageView) findViewById(R.id.commission_imageview);
        tabDefaultTextView = (TextView) findViewById(R.id.filter_tab_default_textview);
        tabDefaultImageView = (ImageView) findViewById(R.id.filter_tab_default_imageview);
        tabDefault.setClickable(true);
        // The default tab always resets to the neutral default order, then tells the protocol a
        // tab was clicked.
        tabDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortOrderStatus(SortOrderFieldDefault, SortOrderDefault);
                filterProtocol.didClickTab();
            }
        });

        // open is only flipped when a listener is set, so the flag is not changed while nobody is
        // listening.
        findViewById(R.id.filter_tab_selector).setOnClickListener(view -> {
            if (onClick != null) {
                open = !open;
                onClick.onClick(open);
            }
        });

        commission_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle rule shared by the commission, price and sales tabs: clicking the active
                // field while descending switches it to ascending, and any other click goes to
                // descending. For example, sales inactive gives desc, a second click gives asc,
                // and a third gives desc again.
                int sortOrder = (sortOrderField == SortOrderFieldCommissionShare && CategoryFilter.this.sortOrder == SortOrderDesc) ?
                        SortOrderAsc :
                        SortOrderDesc;
                setSortOrderStatus(SortOrderFieldCommissionShare, sortOrder);
                filterProtocol.didClickTab();
            }
        });
        tabPriceAfterCoupon = (LinearLayout) findViewById(R.id.filter_tab_afterCounponPrice);
        tabPriceAfterCouponTextView = (TextView) findViewById(R.id.filter_tab_afterCounponPrice_textview);
        tabPriceAfterCouponImageView = (ImageView) findViewById(R.id.filter_tab_afterCounponPrice_imageview);
        tabPriceAfterCoupon.setClickable(true);
        tabPriceAfterCoupon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int sortOrder = (sortOrderField == SortOrderFieldPriceAfterCoupon && CategoryFilter.this.sortOrder == SortOrderDesc) ?
                        SortOrderAsc :
                        SortOrderDesc;
                setSortOrderStatus(SortOrderFieldPriceAfterCoupon, sortOrder);
                filterProtocol.didClickTab();
            }
        });

        tabSale = (LinearLayout) findViewById(R.id.filter_tab_sale);
        tabSaleTextView = (TextView) findViewById(R.id.filter_tab_sale_textview);
        tabSaleImageView = (ImageView) findViewById(R.id.filter_tab_sale_imageview);
        tabSale.setClickable(true);
        tabSale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int sortOrder = (sortOrderField == SortOrderFieldSale && CategoryFilter.this.sortOrder == SortOrderDesc) ?
                        SortOrderAsc :
                        SortOrderDesc;
                setSortOrderStatus(SortOrderFieldSale, sortOrder);
                filterProtocol.didClickTab();
            }
        });
    }

    public void bindUI() {
        // Every tab is first reset to gray with its neutral icon, then only the active field is
        // turned orange with an arrow for its direction.
        int gray = Color.parseColor("#666666");
        int orange = Color.parseColor("#FF4F00");

        tabDefaultTextView.setTextColor(gray);
        // The default tab's arrow points up while the overlay is visible, and down when it is
        // hidden or not yet bound.
        if (popView == null || popView.getVisibility() == View.GONE) {
            tabDefaultImageView.setImageResource(R.drawable.filter_single_down);
        } else {
            tabDefaultImageView.setImageResource(R.drawable.filter_single_up);
        }

        commission_textview.setTextColor(gray);
        commission_imageview.setImageResource(R.drawable.filter);

        tabPriceAfterCouponTextView.setTextColor(gray);
        tabPriceAfterCouponImageView.setImageResource(R.drawable.filter);

        tabSaleTextView.setTextColor(gray);
        tabSaleImageView.setImageResource(R.drawable.filter);

        switch (sortOrderField) {
            case SortOrderFieldSale:
                tabSaleTextView.setTextColor(orange);
                tabSaleImageView.setImageResource(sortOrder == SortOrderDesc ?
                        R.drawable.filter_down :
                        R.drawable.filter_up);
                break;
            case SortOrderFieldPriceAfterCoupon:
                tabPriceAfterCouponTextView.setTextColor(orange);
                tabPriceAfterCouponImageView.setImageResource(sortOrder == SortOrderDesc ?
                        R.drawable.filter_down :
                        R.drawable.filter_up);
                break;
            // After the orange highlight, commission share falls into the coupon case's break; the
            // coupon field itself highlights no bar tab.
            case SortOrderFieldCommissionShare:
                commission_textview.setTextColor(orange);
                commission_imageview.setImageResource(sortOrder == SortOrderDesc ?
                        R.drawable.filter_down :
                        R.drawable.filter_up);
            case SortOrderFieldCoupon:
                break;
            case SortOrderFieldDefault:
                tabDefaultTextView.setTextColor(orange);
                break;

        }
    }

    void setTabDefaultAndPopviewStatus(Boolean open) {
        // True for the fields chosen from the overlay; for these the default tab's arrow uses the
        // highlighted "on" icons.
        Boolean isDefaultTab = sortOrderField == SortOrderFieldDefault
                || sortOrderField == SortOrderFieldCoupon
                || sortOrderField == SortOrderFieldCommissionShare;

        // While the overlay is open, the price and sales tabs are unclickable, and closing
        // restores them; the default and commission tabs stay clickable.
        if (open) {
            popView.setVisibility(VISIBLE);
            tabDefaultImageView.setImageResource(isDefaultTab ?
                    R.drawable.filter_single_up_on :
                    R.drawable.filter_single_up);
            tabPriceAfterCoupon.setClickable(false);
            tabSale.setClickable(false);
        } else {
            popView.setVisibility(GONE);
            // Closing also clears the selector flag, so after an option or a background tap closes
            // the overlay, the next selector click reports open.
            this.open = false;
            tabDefaultImageView.setImageResource(isDefaultTab ?
                    R.drawable.filter_single_down_on :
                    R.drawable.filter_single_down);
            tabPriceAfterCoupon.setClickable(true);
            tabSale.setClickable(true);
        }
    }

    /**
     * The overlay is inflated without attaching, then added to the container explicitly; its
     * initial visibility comes from its layout.
     */
    public void bindNestView(FrameLayout container) {
        popView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.category_filter_popview, container, false);
        container.addView(popView);
        popViewBg = popView.findViewById(R.id.filter_pop_bg);
        popViewBg.setClickable(true);
        // Tapping the overlay background closes it without changing the sort.
        popViewBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabDefaultAndPopviewStatus(false);
            }
        });

        popTabDefault = popView.findViewById(R.id.filter_pop_tab_default);
        popDefaultTextView = (TextView) popView.findViewById(R.id.filter_pop_default_textview);
        popDefaultImageView = (ImageView) popView.findViewById(R.id.filter_pop_default_imageview);
        popTabDefault.setClickable(true);
        popTabDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sort is set first and the overlay closed second: bindUI, inside
                // setSortOrderStatus, sets the up arrow for a visible overlay, and the close then
                // replaces it with the down icon.
                setSortOrderStatus(SortOrderFieldDefault, SortOrderDefault);
                setTabDefaultAndPopviewStatus(false);
            }
        });

        popTabCouponDesc = popView.findViewById(R.id.filter_pop_tab_coupon_desc);
        popCouponDescTextView = (TextView) popView.findViewById(R.id.filter_pop_coupon_desc_textview);
        popCouponDescImageView = (ImageView) popView.findViewById(R.id.filter_pop_coupon_desc_imageview);
        popTabCouponDesc.setClickable(true);
        popTabCouponDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coupon descending and ascending are separate options rather than one toggling
                // entry.
                setSortOrderStatus(SortOrderFieldCoupon, SortOrderDesc);
                setTabDefaultAndPopviewStatus(false);
            }
        });

        popTabCouponAsc = popView.findViewById(R.id.filter_pop_tab_coupon_asc);
        popCouponAscTextView = (TextView) popView.findViewById(R.id.filter_pop_coupon_asc_textview);
        popCouponAscImageView = (ImageView) popView.findViewById(R.id.filter_pop_coupon_asc_imageview);
        popTabCouponAsc.setClickable(true);
        popTabCouponAsc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortOrderStatus(SortOrderFieldCoupon, SortOrderAsc);
                setTabDefaultAndPopviewStatus(false);
            }
        });

        popTabCommionShareDesc = popView.findViewById(R.id.filter_pop_tab_commisionshare_desc);
        popCommionShareDescTextView = (TextView) popView.findViewById(R.id.filter_pop_commisionshare_desc_textview);
        popCommionShareDescImageView = (ImageView) popView.findViewById(R.id.filter_pop_commisionshare_desc_imageview);
        popTabCommionShareDesc.setClickable(true);
        popTabCommionShareDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay offers only descending commission share; the bar's commission tab
                // toggles both ways.
                setSortOrderStatus(SortOrderFieldCommissionShare, SortOrderDesc);
                setTabDefaultAndPopviewStatus(false);
            }
        });
    }

    public void bindPopUI() {
        int gray = Color.parseColor("#666666");
        int orange = Color.parseColor("#FF4F00");

        // Every option is first reset to gray with its icon hidden, then at most one is marked:
        // the default, one coupon direction, or commission share; price and sales sorts mark none.
        popDefaultTextView.setTextColor(gray);
        popDefaultImageView.setVisibility(GONE);

        popCouponDescTextView.setTextColor(gray);
        popCouponDescImageView.setVisibility(GONE);

        popCouponAscTextView.setTextColor(gray);
        popCouponAscImageView.setVisibility(GONE);

        popCommionShareDescTextView.setTextColor(gray);
        popCommionShareDescImageView.setVisibility(GONE);

        switch (sortOrderField) {
            case SortOrderFieldDefault:
                popDefaultTextView.setTextColor(orange);
                popDefaultImageView.setVisibility(VISIBLE);
                break;
            case SortOrderFieldCoupon:
                if (sortOrder == SortOrderDesc) {
                    popCouponDescTextView.setTextColor(orange);
                    popCouponDescImageView.setVisibility(VISIBLE);
                } else {
                    popCouponAscTextView.setTextColor(orange);
                    popCouponAscImageView.setVisibility(VISIBLE);
                }
                break;
            case SortOrderFieldCommissionShare:
                popCommionShareDescTextView.setTextColor(orange);
                popCommionShareDescImageView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

    }

    public void setFilterProtocol(FilterProtocol filterProtocol) {
        this.filterProtocol = filterProtocol;
    }

    /**
     * The state is written first because bindUI, bindPopUI and convertSortOrder all read these
     * fields.
     */
    void setSortOrderStatus(int sortOrderField, int sortOrder) {
        this.sortOrderField = sortOrderField;
        this.sortOrder = sortOrder;
        this.bindUI();
        this.bindPopUI();
        Map sortOrderParams = this.convertSortOrder();
        // The map values are already Strings, so appending "" passes their text through unchanged.
        this.filterProtocol.didSetSortOrder(
                sortOrderParams.get("sortField") + "",
                sortOrderParams.get("sortOrder") + ""
        );
    }

    /**
     * Maps the state to request parameters. For example, sales ascending gives number/asc and
     * price descending gives price/desc. Coupon uses field "0" with order "2" for ascending and
     * "1" otherwise, and the default gives "0"/"0". An unrecognised field leaves both empty.
     */
    Map convertSortOrder() {
        Map result = new HashMap();
        String sortField = "";
        String sortOrder = "";
        switch (sortOrderField) {
            case SortOrderFieldSale:
                sortField = "number";
                sortOrder = this.sortOrder == SortOrderAsc ? "asc" : "desc";
                break;
            case SortOrderFieldPriceAfterCoupon:
                sortField = "price";
                sortOrder = this.sortOrder == SortOrderAsc ? "asc" : "desc";
                break;
            case SortOrderFieldCommissionShare:
                sortField = "commissionShare";
                sortOrder = this.sortOrder == SortOrderAsc ? "asc" : "desc";
                break;
            case SortOrderFieldCoupon:
                sortField = "0";
                sortOrder = this.sortOrder == SortOrderAsc ? "2" : "1";
                break;
            case SortOrderFieldDefault:
                sortField = "0";
                sortOrder = "0";
                break;
            default:
                break;
        }
        result.put("sortField", sortField);
        result.put("sortOrder", sortOrder);
        return result;
    }

    /**
     * didSetSortOrder receives the converted strings on every sort change; didClickTab fires after
     * bar-tab clicks, not after overlay choices.
     */
    interface FilterProtocol {
        public void didSetSortOrder(String sortField, String sortOrder);

        public void didClickTab();
    }

    public interface OnClick {
        void onClick(boolean open);
    }
}
