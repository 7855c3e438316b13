/*
 * Shows a popup list of market indices as wide as the screen, with one selected entry, refreshes
 * their quotes and reports a newly picked index. setIndexList keeps the list in indexList, records
 * the first selected code and hands the list to IndexRadioAdapter. updateQuotes and
 * updateIndexQuote then write quote values into the same bean objects and refresh rows. A row
 * click moves the selection and reorders only the adapter's copy of the list, so indexList and the
 * adapter data can hold the same beans in different orders. selectedCode is the state that
 * setIndexList, updateQuotes and selectItem share.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.IndexQuoteBean;
import com.fy.information.bean.StockMarketStatBean;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.mvp.view.adapter.BaseAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils2;
import com.fy.information.utils.stock.IndexDisplay;
import com.fy.information.utils.stock.StockDisplayBase;
import com.fy.information.utils.stock.StockTextUpdater;

import java.util.ArrayList;
import java.util.List;

public class IndexSelectPopwindow extends PopupWindow {
    private View contentView;
    private RecyclerView recyclerView;
    private IndexRadioAdapter adapter;
    private LinearLayoutManager layoutManager;
    private OnIndexChangeListener changeListener;
    private String selectedCode;
    private List<StockMarketStatBean> indexList;
    private OnShowListener showListener;

    public IndexSelectPopwindow(Context context) {
        this(context, null);
    }

    public IndexSelectPopwindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexSelectPopwindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_index_select_in_freeoption, null, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_index);
        setContentView(contentView);
        setWidth(DisplayUtils2.getScreenWidth(context));
        // The popup is neither focusable nor outside-touchable, so touches outside it fall through
        // to the window underneath instead of dismissing it.
        setOutsideTouchable(false);
        setFocusable(false);
        setTouchable(true);
        setBackgroundDrawable(null);
        initViews();
    }

    private void initViews() {
        adapter = new IndexRadioAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(BaseApplication.appContext, 0));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setIndexList(List<StockMarketStatBean> list) {
        indexList = list;
        // list must not be null. If no bean is flagged as selected, selectedCode keeps its
        // previous value, which is null on a fresh popup.
        for (StockMarketStatBean indexBean : list) {
            if (indexBean.isSelected()) {
                selectedCode = indexBean.getCode();
                break;
            }
        }
        adapter.setNewData(list);
    }

    public void updateQuotes(List<StockQuoteInfo> list) {
        // Quotes are matched against the adapter's data, not indexList, and nothing happens until
        // a list has been set.
        List<StockMarketStatBean> statBeenList = adapter.getData();
        if (statBeenList == null || statBeenList.isEmpty()) {
            return;
        }
        for (StockMarketStatBean indexBean : statBeenList) {
            for (StockQuoteInfo stockQuoteInfo : list) {
                if (indexBean.getCode().equals(stockQuoteInfo.getSecurityCode())) {
                    IndexQuoteBean.BroaderQuoteInfo quoteInfo = stockQuoteInfo.parseToBroaderQuote();
                    // This only ever sets the flag to true; beans whose code differs from
                    // selectedCode keep whatever flag they already had.
                    if (quoteInfo.getCode().equals(selectedCode)) {
                        indexBean.setSelected(true);
                    }
                    indexBean.setAmplitude(quoteInfo.getAmplitude());
                    // Overwrites the bean's code with the parsed quote's code, so later lookups by
                    // code see this value.
                    indexBean.setCode(quoteInfo.getCode());
                    indexBean.setNow(quoteInfo.getNow());
                    indexBean.setRegulation(quoteInfo.getRegulation());
                    indexBean.setShortName(quoteInfo.getShortName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void updateIndexQuote(@NonNull String code, IndexQuoteBean.BroaderQuoteInfo q) {
        int index = -1;
        // setIndexList must have run first, since indexList is read directly and a null list
        // throws here.
        for (StockMarketStatBean indexBean : indexList) {
            if (code.equals(indexBean.getCode())) {
                index = indexList.indexOf(indexBean);
                break;
            }
        }

        if (index != -1) {
            StockMarketStatBean indexBean = indexList.get(index);
            indexBean.setAmplitude(q.getAmplitude());
            indexBean.setRegulation(q.getRegulation());
            indexBean.setNow(q.getNow());

            // The row is looked up again in the adapter data because selectItem may have put the
            // beans in a different order there. With indexList [A, B, C] and C selected, the
            // adapter shows [C, A, B], so C is index 2 in indexList but row 0 on screen.
            adapter.notifyItemChanged(adapter.getData().indexOf(indexBean));
        }

    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setOnChangeListener(OnIndexChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Builds codes from the adapter rows in display order. Empty codes are skipped, and codes not
     * starting with "index" get an "index_" prefix, so "123" becomes "index_123" while "index_123"
     * stays as it is.
     */
    public List<String> getIndexCodes() {
        List<String> list = new ArrayList<>();
        List<StockMarketStatBean> statBeen = adapter.getData();
        if (statBeen != null) {
            for (StockMarketStatBean statBean : statBeen) {
                String code = statBean.getCode();
                if (!TextUtils.isEmpty(code)) {
                    if (!code.startsWith("index")) {
                        code = "index_" + code;
                    }
                    list.add(code);
                }
            }
        }

        return list;
    }

    /**
     * Returns the same field as getSelectedCode.
     */
    public String getSelectedIndexCode() {
        return selectedCode;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The listener runs before the popup is attached, so it can update the data the list will
        // show.
        if (showListener != null) {
            showListener.onShow();
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnShowListener {
        void onShow();
    }

    public interface OnIndexChangeListener {
        void onchange(StockMarketStatBean stockMarketStatBean);
    }

    /**
     * Rows use rv_item_index_radio, and the adapter starts with no data until setIndexList
     * supplies some.
     */
    public class IndexRadioAdapter extends BaseAdapter {
        private Resources resources = BaseApplication.appContext.getResources();

        public IndexRadioAdapter() {
            super(R.layout.rv_item_index_radio, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            final StockMarketStatBean detailBean = (StockMarketStatBean) item;
            bindItem(holder, detailBean);
        }

        protected void bindItem(BaseViewHolder holder, StockMarketStatBean detailBean) {
            holder.setText(R.id.tv_name, detailBean.getShortName());
            new StockTextUpdater.Builder()
                    .display(new IndexDisplay())
                    .displayType(StockDisplayBase.DisplayType.INDEX)
                    .rate((TextView) holder.getView(R.id.tv_amplitude), detailBean.getAmplitude())
                    .price((TextView) holder.getView(R.id.tv_now), detailBean.getNow())
                    .change((TextView) holder.getView(R.id.tv_regulation), detailBean.getRegulation())
                    .update();

            if (detailBean.isSelected()) {
                holder.setImageResource(R.id.iv_selected, R.mipmap.ic_index_selected);
            } else {
                holder.setImageResource(R.id.iv_selected, R.mipmap.ic_index_unselected);
            }

            // The listener is set again on every bind, so a recycled row always reports the bean
            // it currently shows.
            holder.itemView.setOnClickListener(v -> onItemClick(detailBean, v));

        }

        private void onItemClick(StockMarketStatBean item, View view) {
            // Without a change listener the selection is left untouched, yet the popup still
            // dismisses.
            if (changeListener != null) {
                selectItem(item);
                changeListener.onchange(item);
            }
            dismiss();
        }

        // Moves the chosen index to the top of the list and marks it as selected
        private void selectItem(StockMarketStatBean item) {
            List<StockMarketStatBean> data = indexList;
            // The clicked bean must be one of indexList's entries by equals; otherwise nothing
            // changes. Only the first bean whose code equals the old selectedCode is cleared, and
            // beans with empty codes are skipped.
            if (data.contains(item)) {
                for (StockMarketStatBean detailBean : data) {
                    String code = detailBean.getCode();
                    if (TextUtils.isEmpty(code)) continue;
                    if (code.equals(selectedCode)) {
                        detailBean.setSelected(false);
                        break;
                    }
                }
                selectedCode = item.getCode();
                item.setSelected(true);
                // indexList keeps its own order. The adapter gets a new list with the picked item
                // moved to position 0.
                List<StockMarketStatBean> temps = new ArrayList<>(data);
                temps.remove(item);
                temps.add(0, item);
                adapter.setNewData(temps);
            }
        }
    }
}
