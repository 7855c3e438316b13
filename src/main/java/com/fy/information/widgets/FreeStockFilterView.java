/*
 * A sort header with two sortable columns, latest price and rise/decline, each with a text label
 * and an arrow icon that share one click handler. Clicking a column steps it through descending,
 * ascending and back to default, resets the other column's icon and reports the new sort code to
 * the OnSortChangeListener. currentSort holds one of the five SORT_ constants and is the only
 * state the cycle reads.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fy.information.R;

public class FreeStockFilterView extends RelativeLayout {

    /**
     * Sort codes passed to onSortChange and returned by getCurrentSort; price and change each have
     * a descending and an ascending code.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_PRICE_DESC = 1;
    public static final int SORT_PRICE_ASC = 2;
    public static final int SORT_CHANGE_DESC = 3;
    public static final int SORT_CHANGE_ASC = 4;

    /**
     * Filled in by FreeStockFilterView_ViewBinding when the constructor binds; tvProductName gets
     * no click handler.
     */
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_new_price)
    TextView tvNewPrice;
    @BindView(R.id.iv_new_price)
    ImageView ivNewPrice;
    @BindView(R.id.tv_raise_and_decrease)
    TextView tvRaiseAndDecrease;
    @BindView(R.id.iv_raise_and_decrease)
    ImageView ivRaiseAndDecrease;
    private int currentSort = SORT_DEFAULT;
    private OnSortChangeListener sortChangeListener;

    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_new_price:
                case R.id.iv_new_price:
                    // The next state depends on the current one. From default or either change
                    // sort, a price click goes to PRICE_DESC with a down arrow. From PRICE_DESC it
                    // goes to PRICE_ASC with an up arrow, and from PRICE_ASC back to DEFAULT.
                    switch (currentSort) {
                        case SORT_DEFAULT:
                        case SORT_CHANGE_DESC:
                        case SORT_CHANGE_ASC:
                            ivNewPrice.setImageResource(R.mipmap.ic_filter_down);
                            ivRaiseAndDecrease.setImageResource(R.mipmap.ic_filter_default);
                            // currentSort advances only when a listener is registered, while the
                            // icons above are changed either way.
                            if (sortChangeListener != null) {
                                currentSort = SORT_PRICE_DESC;
                                sortChangeListener.onSortChange(currentSort);
                            }
                            break;
                        case SORT_PRICE_DESC:
                            ivNewPrice.setImageResource(R.mipmap.ic_filter_up);
                            ivRaiseAndDecrease.setImageResource(R.mipmap.ic_filter_default);
                            if (sortChangeListener != null) {
                                currentSort = SORT_PRICE_ASC;
                                sortChangeListener.onSortChange(currentSort);
                            }
                            break;
                        case SORT_PRICE_ASC:
                            ivNewPrice.setImageResource(R.mipmap.ic_filter_default);
                            ivRaiseAndDecrease.setImageResource(R.mipmap.ic_filter_default);
                            if (sortChangeListener != null) {
                                currentSort = SORT_DEFAULT;
                                sortChangeListener.onSortChange(currentSort);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tv_raise_and_decrease:
                case R.id.iv_raise_and_decrease:
                    // Mirrors the price cycle: DEFAULT or either price sort goes to CHANGE_DESC,
                    // then CHANGE_ASC, then DEFAULT, and the price icon is reset to its default
                    // each time.
                    switch (currentSort) {
                        case SORT_DEFAULT:
                        case SORT_PRICE_ASC:
                        case SORT_PRICE_DESC:
                            ivNewPrice.setImageResource(R.mipmap.ic_filter_default);
                            ivRaiseAndDecrease.setImageResource(R.mipmap.ic_filter_down);
                            if (sortChangeListener != null) {
                                currentSort = SORT_CHANGE_DESC;
                                sortChangeListener.onSortChange(currentSort);
                            }
                            break;
                        case SORT_CHANGE_DESC:
                            ivNewPrice.setImageResource(R.mipmap.ic_filter_default);
                            ivRaiseAndDecrease.setImageResource(R.mipmap.ic_filter_up);
                            if (sortChangeListener != null) {
                                currentSort = SORT_CHANGE_ASC;
                                sortChangeListener.onSortChange(currentSort);
                            }
                            break;
                        case SORT_CHANGE_ASC:
                            ivNewPrice.setImageResource(R.mipmap.ic_filter_default);
                            ivRaiseAndDecrease.setImageResource(R.mipmap.ic_filter_default);
                            if (sortChangeListener != null) {
                                currentSort = SORT_DEFAULT;
                                sortChangeListener.onSortChange(currentSort);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Both shorter constructors delegate to the three-argument one, with null attributes and
     * default style 0.
     */
    public FreeStockFilterView(Context context) {
        this(context, null);
    }

    public FreeStockFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeStockFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's children are added to this view and inflate
        // returns this view, which ButterKnife then binds.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_freeoptionstock_filter, this, true);
        ButterKnife.bind(view);
        // Click handlers are attached only after binding, because the fields are null until then.
        tvNewPrice.setOnClickListener(sortClickListener);
        ivNewPrice.setOnClickListener(sortClickListener);
        tvRaiseAndDecrease.setOnClickListener(sortClickListener);
        ivRaiseAndDecrease.setOnClickListener(sortClickListener);
    }

    /**
     * Returns the code last reported to the listener, or SORT_DEFAULT before any reported click.
     */
    public int getCurrentSort() {
        return currentSort;
    }

    public void setOnSortChangeListener(OnSortChangeListener sortChangeListener) {
        this.sortChangeListener = sortChangeListener;
    }

    /**
     * Receives one of the SORT_ constants after each click that changes the sort.
     */
    public interface OnSortChangeListener {
        void onSortChange(int sort);
    }

}
