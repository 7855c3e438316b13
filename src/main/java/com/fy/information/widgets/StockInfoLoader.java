package com.fy.information.widgets;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fy.information.R;
import com.fy.information.mvp.view.adapter.F10OverviewAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.freeoption.F10PagerFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Sticky section titles of the F10 overview list (company intro, structure, partners ...), taken
 * from the F10OverviewAdapter. A tap on a title that shows an arrow opens F10PagerFragment on the
 * matching tab for the stock given to load or setStockInfo.
 */
public class StockInfoLoader extends StickyHeaderDecoration {

    private final SupportFragment host;
    private final F10OverviewAdapter adapter;
    private String cid;
    private String stockName;
    private String stockCode;
    private boolean isKeChuang;

    public StockInfoLoader(SupportFragment host, F10OverviewAdapter adapter, boolean isKeChuang) {
        this.host = host;
        this.adapter = adapter;
        this.isKeChuang = isKeChuang;
    }

    /** Takes the stock whose pages the titles open, and drops the cached titles. */
    public void load(String cid, String stockName, String stockCode, boolean isKeChuang) {
        setStockInfo(cid, stockName, stockCode, isKeChuang);
        clearCache();
    }

    public void setStockInfo(String cid, String stockName, String stockCode, boolean isKeChuang) {
        this.cid = cid;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.isKeChuang = isKeChuang;
    }

    @Override
    protected int getHeaderTemplateId() {
        return adapter.getSectionTypeAt(0);
    }

    @Override
    protected int getGroupId(int position) {
        return adapter.getSectionTypeAt(position);
    }

    @Override
    protected String getGroupName(int groupId) {
        // Type 0 means "no section here"; the adapter has no title for it.
        return groupId == 0 ? null : adapter.getSectionTitle(groupId);
    }

    @Override
    protected View createHeaderView(int groupId) {
        if (TextUtils.isEmpty(getGroupName(groupId))) {
            return LayoutInflater.from(BaseApplication.appContext)
                    .inflate(R.layout.rv_item_f10_overview_title, null, false);
        }
        return adapter.createSectionTitleView(groupId);
    }

    @Override
    protected void onGroupClick(int groupId) {
        int tab;
        switch (groupId) {
            case F10OverviewAdapter.OverviewSection.SECTION_COMPANY_INTRO:
                tab = 0;
                break;
            case F10OverviewAdapter.OverviewSection.SECTION_PARTNERS:
                tab = 2;
                break;
            case F10OverviewAdapter.OverviewSection.SECTION_COM_SHARE_HOLDER:
                tab = 3;
                break;
            case F10OverviewAdapter.OverviewSection.SECTION_STOCK_PLEDGE:
                tab = 6;
                break;
            default:
                return;
        }
        // Pages open on the outermost fragment, as the list's own "more" links do.
        SupportFragment root = host;
        Fragment parent = root.getParentFragment();
        while (parent instanceof SupportFragment) {
            root = (SupportFragment) parent;
            parent = root.getParentFragment();
        }
        root.start(F10PagerFragment.newInstance(cid, stockName, stockCode, tab, isKeChuang));
    }
}
