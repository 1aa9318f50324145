/*
 * Provides a sort bar view whose tabs (default, commission share, sale, price) and an optional
 * pop-up panel choose a sort field and direction. Every sort change goes through
 * setSortOrderStatus. It stores the pair in sortOrderField and sortOrder, repaints the bar with
 * bindUI and the pop-up rows with bindPopUI, then reports the encoded strings to the
 * FilterProtocol. Bar tab clicks also call didClickTab afterwards. Views are looked up in
 * onFinishInflate, and setFilterProtocol and bindNestView must both have run before the first sort
 * change, because that path dereferences the protocol and the pop-up row views. The type field
 * picks one of two string encodings for the reported sort.
 */
package com.eldabex.xiangcheng.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldabex.xiangcheng.R;

import java.util.HashMap;
import java.util.Map;

public class SearchFilter extends LinearLayout {

    /**
     * Selects the encoding in convertSortOrder: 1 gives field names with "asc"/"desc", and any
     * other value leaves the field string empty and produces numeric order codes.
     */
    private int type = 1;

    LinearLayout tabDefault;
    TextView tabDefaultTextView;
    ImageView tabDefaultImageView;

    LinearLayout tabCommissionShare;
    TextView tabCommissionShareTextView;
    ImageView tabCommissionShareImageView;

    LinearLayout tabSale;
    TextView tabSaleTextView;
    ImageView tabSaleImageView;

    LinearLayout price_layout;
    TextView price_txt;

    ImageView price_imageview;


    /**
     * Pop-up panel and its rows; they stay null until bindNestView inflates them.
     */
    ViewGroup popView;
    View popViewBg;
    View popTabDefault;
    TextView popDefaultTextView;
    ImageView popDefaultImageView;
    View popTabCommissionDesc;
    TextView popCommissionDescTextView;
    ImageView popCommissionDescImageView;
    View popTabCommissionAsc;
    TextView popCommissionAscTextView;
    ImageView popCommissionAscImageView;

    public SearchFilter(Context context) {
        super(context);
    }

    public SearchFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchFilter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so the findViewById calls in initView can resolve the
        // tab views.
        this.initView();
    }

    /**
     * Receives the toggled open flag when the selector is clicked; while it is null, selector
     * clicks are ignored and open does not change.
     */
    OnClick onClick = null;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    void initView() {
        tabDefault = this.findViewById(R.id.filter_tab_default);
        price_layout = this.findViewById(R.id.price_layout);
        price_txt = this.findViewById(R.id.price_txt);
        price_imageview = this.findViewById(R.id.price_imageview);

        tabDefaultTextView = this.findViewById(R.id.filter_tab_default_textview);
        tabDefaultImageView = this.findViewById(R.id.filter_tab_default_imageview);
        tabCommissionShare = this.findViewById(R.id.filter_tab_commission_share);
        tabCommissionShareTextView = this.findViewById(R.id.filter_tab_commission_share_textview);
        tabCommissionShareImageView = this.findViewById(R.id.filter_tab_commission_share_imageview);
        tabCommissionShare.setClickable(true);
        tabCommissionShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 当前已是 佣金比例 - 逆序 时切换为正序，否则为逆序
                int sortOrder = SortOrderDesc;
                // Only a repeat click on the same field while it is descending switches to
                // ascending. For example, sale/desc then a click here gives commission share/desc,
                // a second click gives asc, and a third gives desc again.
                if (sortOrderField == SortOrderFieldCommissionShare && SortOrderDesc == SearchFilter.this.sortOrder) {
                    sortOrder = SortOrderAsc;
                }
                // State and UI are updated and didSetSortOrder is sent before didClickTab, so the
                // listener already has the new order when it hears about the tab click.
                SearchFilter.this.setSortOrderStatus(SortOrderFieldCommissionShare, sortOrder);
                SearchFilter.this.filterProtocol.didClickTab();
            }
        });
        tabSale = this.findViewById(R.id.filter_tab_sale);
        tabSaleTextView = this.findViewById(R.id.filter_tab_sale_textview);
        tabSaleImageView = this.findViewById(R.id.filter_tab_sale_imageview);
        tabSale.setClickable(true);
        tabSale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 当前已是 销量 - 逆序 时切换为正序，否则为逆序
                int sortOrder = SortOrderDesc;
                if (sortOrderField == SortOrderFieldSale && SortOrderDesc == SearchFilter.this.sortOrder) {
                    sortOrder = SortOrderAsc;
                }
                SearchFilter.this.setSortOrderStatus(SortOrderFieldSale, sortOrder);
                SearchFilter.this.filterProtocol.didClickTab();
            }
        });

        tabDefault.setClickable(true);
        tabDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default tab always uses SortOrderDefault (-1); convertSortOrder ignores the
                // direction for this field and reports "0"/"0".
                SearchFilter.this.setSortOrderStatus(SortOrderFieldDefault, SortOrderDefault);
                SearchFilter.this.filterProtocol.didClickTab();
            }
        });

        // setOnClickListener makes this view clickable by itself. setTabDefaultAndPopviewStatus
        // only toggles the commission share and sale tabs, so this tab stays clickable while the
        // pop-up is shown.
        price_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 当前已是 价格 - 逆序 时切换为正序，否则为逆序
                int sortOrder = SortOrderDesc;
                if (sortOrderField == price && SortOrderDesc == SearchFilter.this.sortOrder) {
                    sortOrder = SortOrderAsc;
                }
                SearchFilter.this.setSortOrderStatus(price, sortOrder);
                SearchFilter.this.filterProtocol.didClickTab();
            }
        });

        // This listener does not touch popView; it only flips open and passes the new value to
        // onClick.
        findViewById(R.id.filter_tab_selector).setOnClickListener(v -> {
            if (onClick != null) {
                open = !open;
                onClick.onClick(open);
            }
        });
    }

    /**
     * Repaints the bar from the current sort state. It first resets every tab to the minor color
     * and a neutral icon, then highlights the single active tab. The reset has to come first
     * because the switch below only touches one tab.
     */
    public void bindUI() {

        // color minor
        int colorTextMinor = Color.parseColor("#666666");
        int colorTextMinorLevel2 = Color.parseColor("#FF4F00");

        // default
        this.tabDefaultTextView.setTextColor(colorTextMinor);
        // The default tab arrow points up while the pop-up is visible; a null popView, before
        // bindNestView, counts as closed.
        if (this.popView == null || this.popView.getVisibility() == View.GONE) {
            this.tabDefaultImageView.setImageResource(R.drawable.filter_single_down);
        } else {
            this.tabDefaultImageView.setImageResource(R.drawable.filter_single_up);
        }
        //价格
        this.price_txt.setTextColor(colorTextMinor);
        this.price_imageview.setImageResource(R.drawable.filter);
        // commission share
        this.tabCommissionShareTextView.setTextColor(colorTextMinor);
        this.tabCommissionShareImageView.setImageResource(R.drawable.filter);
        // sale
        this.tabSaleTextView.setTextColor(colorTextMinor);
        this.tabSaleImageView.setImageResource(R.drawable.filter);
        // value manual
        switch (this.sortOrderField) {
            // Both the plain default sort and the pop-up commission sort belong to the default
            // tab, so either one highlights it.
            case SortOrderFieldDefault:
            case SortOrderFieldCommission:
                this.tabDefaultTextView.setTextColor(colorTextMinorLevel2);
                if (this.popView == null || this.popView.getVisibility() == View.GONE) {
                    this.tabDefaultImageView.setImageResource(R.drawable.filter_single_down_on);
                } else {
                    this.tabDefaultImageView.setImageResource(R.drawable.filter_single_up_on);
                }
                break;
            case SortOrderFieldSale:
                // 如果是逆序而非正序
                this.tabSaleTextView.setTextColor(colorTextMinorLevel2);
                // Desc shows the down arrow; any other direction shows the up arrow.
                this.tabSaleImageView.setImageResource(this.sortOrder == SortOrderDesc ? R.drawable.filter_down : R.drawable.filter_up);
                break;
            case price:
                // 如果是逆序而非正序
                this.price_txt.setTextColor(colorTextMinorLevel2);
                this.price_imageview.setImageResource(this.sortOrder == SortOrderDesc ? R.drawable.filter_down : R.drawable.filter_up);
                break;
            case SortOrderFieldCommissionShare:
                // 如果是逆序而非正序
                this.tabCommissionShareTextView.setTextColor(colorTextMinorLevel2);
                this.tabCommissionShareImageView.setImageResource(this.sortOrder == SortOrderDesc ? R.drawable.filter_down : R.drawable.filter_up);
                break;
        }
    }

    /**
     * Shows or hides popView and keeps the default tab arrow in step with it. While the pop-up is
     * shown, the commission share and sale tabs ignore clicks. Hiding also clears open, so the
     * next selector click reports true again. Requires popView, so bindNestView must run first.
     */
    void setTabDefaultAndPopviewStatus(Boolean show) {
        // 切换当前弹出层的显示 / 隐藏状态
        Boolean isDefaultSort = this.sortOrderField == SortOrderFieldDefault || this.sortOrderField == SortOrderFieldCommission;
        if (show) {
            this.popView.setVisibility(View.VISIBLE);
            this.tabDefaultImageView.setImageResource(isDefaultSort ? R.drawable.filter_single_up_on : R.drawable.filter_single_up);
            this.tabCommissionShare.setClickable(false);
            this.tabSale.setClickable(false);
        } else {
            this.popView.setVisibility(View.GONE);
            this.open = false;
            this.tabDefaultImageView.setImageResource(isDefaultSort ? R.drawable.filter_single_down_on : R.drawable.filter_single_down);
            this.tabCommissionShare.setClickable(true);
            this.tabSale.setClickable(true);
        }
    }

    /**
     * Inflates the pop-up into the given container without attaching it, then adds it explicitly
     * and wires its rows. Each row sets the sort and then closes the panel. The background only
     * closes the panel and leaves the sort unchanged.
     */
    public void bindNestView(LinearLayout linearLayout) {
        // around view
        this.popView = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.search_filter_popview, linearLayout, false);
        linearLayout.addView(this.popView);
        this.popViewBg = this.popView.findViewById(R.id.filter_pop_bg);
        this.popViewBg.setClickable(true);
        this.popViewBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFilter.this.setTabDefaultAndPopviewStatus(false);
            }
        });
        this.popTabDefault = this.popView.findViewById(R.id.filter_pop_tab_default);
        this.popDefaultTextView = this.popView.findViewById(R.id.filter_pop_default_textview);
        this.popDefaultImageView = this.popView.findViewById(R.id.filter_pop_default_imageview);
        this.popTabDefault.setClickable(true);
        this.popTabDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pop-up rows call setSortOrderStatus but never didClickTab, unlike the bar tabs.
                SearchFilter.this.setSortOrderStatus(SortOrderFieldDefault, SearchFilter.SortOrderDefault);
                SearchFilter.this.setTabDefaultAndPopviewStatus(false);
            }
        });
        this.popTabCommissionDesc = this.popView.findViewById(R.id.filter_pop_tab_commission_desc);
        this.popCommissionDescTextView = this.popView.findViewById(R.id.filter_pop_commission_desc_textview);
        this.popCommissionDescImageView = this.popView.findViewById(R.id.filter_pop_commission_desc_imageview);
        this.popTabCommissionDesc.setClickable(true);
        this.popTabCommissionDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pop-up commission rows use SortOrderFieldCommission, which is a separate field
                // id from the commission share tab.
                SearchFilter.this.setSortOrderStatus(SearchFilter.SortOrderFieldCommission, SortOrderDesc);
                SearchFilter.this.setTabDefaultAndPopviewStatus(false);
            }
        });
        this.popTabCommissionAsc = this.popView.findViewById(R.id.filter_pop_tab_commission_asc);
        this.popCommissionAscTextView = this.popView.findViewById(R.id.filter_pop_commission_asc_textview);
        this.popCommissionAscImageView = this.popView.findViewById(R.id.filter_pop_commission_asc_imageview);
        this.popTabCommissionAsc.setClickable(true);
        this.popTabCommissionAsc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFilter.this.setSortOrderStatus(SearchFilter.SortOrderFieldCommission, SortOrderAsc);
                SearchFilter.this.setTabDefaultAndPopviewStatus(false);
            }
        });
    }

    /**
     * Uses the same reset-then-highlight order as bindUI for the three pop-up rows: every check
     * icon is hidden, then only the active row's icon is shown. When sale, price or commission
     * share is active, no row is highlighted.
     */
    public void bindPopUI() {
        // color minor
        int colorTextMinor = Color.parseColor("#666666");
        int colorTextMinorLevel2 = Color.parseColor("#FF4F00");
        // default
        this.popDefaultTextView.setTextColor(colorTextMinor);
        this.popDefaultImageView.setVisibility(View.GONE);
        // commission desc
        this.popCommissionDescTextView.setTextColor(colorTextMinor);
        this.popCommissionDescImageView.setVisibility(View.GONE);
        // commission asc
        this.popCommissionAscTextView.setTextColor(colorTextMinor);
        this.popCommissionAscImageView.setVisibility(View.GONE);
        // value manual
        switch (this.sortOrderField) {
            case SortOrderFieldDefault:
                this.popDefaultTextView.setTextColor(colorTextMinorLevel2);
                this.popDefaultImageView.setVisibility(View.VISIBLE);
                break;
            case SortOrderFieldCommission:
                // Any direction other than desc marks the ascending row.
                if (this.sortOrder == SortOrderDesc) {
                    // 降序
                    this.popCommissionDescTextView.setTextColor(colorTextMinorLevel2);
                    this.popCommissionDescImageView.setVisibility(View.VISIBLE);
                } else {
                    // 升序
                    this.popCommissionAscTextView.setTextColor(colorTextMinorLevel2);
                    this.popCommissionAscImageView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void setFilterProtocol(FilterProtocol filterProtocol) {
        this.filterProtocol = filterProtocol;
    }

    FilterProtocol filterProtocol;

    /**
     * Single place where the sort changes: it stores both values, repaints the bar and pop-up,
     * then reports the encoded strings to filterProtocol.
     */
    void setSortOrderStatus(int sortOrderField, int sortOrder) {
        this.sortOrderField = sortOrderField;
        this.sortOrder = sortOrder;
        this.bindUI();
        this.bindPopUI();

        //数据编码
        Map sortOrderConverted = this.convertSortOrder();
        // Both keys are always put as non-null strings, so the casts and the appended "" pass the
        // values through unchanged.
        this.filterProtocol.didSetSortOrder((String) sortOrderConverted.get("sortField") + "", (String) sortOrderConverted.get("sortOrder") + "");
    }

    /**
     * Maps the current field and direction to the strings for didSetSortOrder. With type 1,
     * sale/desc gives ("number", "desc") and price/asc gives ("price", "asc"). With any other type
     * the field stays "" and the order becomes a code: commission share 1/2, sale 5/6, price 9/10
     * for asc/desc. Default always gives ("0", "0"), and a field with no case, such as
     * SortOrderFieldCommission, leaves both strings empty.
     */
    Map convertSortOrder() {
        Map ret = new HashMap();
        String sortField = "";
        String sortOrder = "";

        switch (this.sortOrderField) {
            case SortOrderFieldDefault:
                sortField = "0";
                sortOrder = "0";
                break; // 无排序

            case SortOrderFieldCommissionShare:
                if (this.type == 1) {
                    sortField = "commissionShare";
                    // SortOrderAsc <=> sortOrder = asc
                    // SortOrderDesc <=> sortOrder = desc
                    sortOrder = this.sortOrder == SortOrderAsc ? "asc" : "desc";
                } else {
                    sortOrder = this.sortOrder == SortOrderAsc ? "1" : "2";
                }

                break; // 佣金比例

            case SortOrderFieldSale:
                if (this.type == 1) {
                    sortField = "number";
                    // SortOrderAsc <=> sortOrder = asc
                    // SortOrderDesc <=> sortOrder = desc
                    sortOrder = this.sortOrder == SortOrderAsc ? "asc" : "desc";
                } else {
                    sortOrder = this.sortOrder == SortOrderAsc ? "5" : "6";
                }

                break;

            case price:
                if (this.type == 1) {
                    sortField = "price";
                    // SortOrderAsc <=> sortOrder = asc
                    // SortOrderDesc <=> sortOrder = desc
                    sortOrder = this.sortOrder == SortOrderAsc ? "asc" : "desc";
                } else {
                    sortOrder = this.sortOrder == SortOrderAsc ? "9" : "10";
                }
                break;
        }
        ret.put("sortField", sortField);
        ret.put("sortOrder", sortOrder);
        return ret;
    }

    /**
     * Callbacks to the host: didSetSortOrder receives the encoded strings after each sort change,
     * and didClickTab follows it only for bar tab clicks.
     */
    interface FilterProtocol {
        void didSetSortOrder(String sortOrderField, String sortOrder);

        void didClickTab();
    }

    // sortOrder field
    public final static int SortOrderFieldDefault = 0;
    /**
     * Field ids stored in sortOrderField; 1 is set only by the pop-up commission rows and 2 only
     * by the commission share tab.
     */
    public final static int SortOrderFieldCommission = 1;
    public final static int SortOrderFieldCommissionShare = 2;
    public final static int SortOrderFieldSale = 3;
    public final static int price = 4;
    // sort order
    public final static int SortOrderDesc = 0;
    public final static int SortOrderAsc = 1;
    public final static int SortOrderDefault = -1;

    // current
    int sortOrderField = SortOrderFieldDefault;
    int sortOrder = SortOrderDesc;

    /**
     * Takes effect at the next sort change; it neither repaints nor re-reports the current sort.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * This tracks the pop-up state as reported to OnClick; setTabDefaultAndPopviewStatus(false)
     * resets it.
     */
    boolean open = false;

    /**
     * Called with the new open value on each selector click.
     */
    public interface OnClick {
        void onClick(boolean open);
    }
}
