/*
 * Flattens one overview data object into a single RecyclerView list of seven sections, each owning
 * one or more typed rows. setOverview runs the seven build methods, and each build method records
 * its row count in the section's end position. buildSections then turns those counts into
 * cumulative end positions and the total itemCount. getItemAt and getSectionTypeAt map an adapter
 * position back to a section and row through those ranges, while getItemViewType, inflateItemView
 * and bindItemView dispatch on the row's type to pick a layout and a bind method. Section headers
 * come from createSectionTitleView and getSectionTitle, which look sections up by section type
 * rather than by position, so setOverview has to run before any header is requested.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.NumberUtils;
import com.fy.information.widgets.ExpandTextView;
import com.fy.information.widgets.SpacingItemDecoration;
import com.fy.information.widgets.chart.pie.PieChart;

import java.util.ArrayList;
import java.util.List;

public class F10OverviewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Used for inflation, the nested layout managers, the dp-to-pixel conversion and the header's
     * format string, text colour and text size.
     */
    private Context context;

    /**
     * Sections in display order, replaced on each setOverview call and null until the first one.
     */
    private List<OverviewSection> sections;

    /**
     * Taken from the application context rather than the constructor's context; used for every
     * section title and for the pie chart label.
     */
    private Resources resources;

    private LayoutInflater inflater;

    private OverviewClickListener listener;

    /**
     * Total row count across all sections, reset and recomputed by buildSections; it stays 0 until
     * setOverview runs, so the RecyclerView asks for no rows before the sections exist.
     */
    private int itemCount;

    /**
     * One listener instance shared by every nested pledge list; each bindStockPledge call swaps in
     * the pledges of the row being bound, so it always holds the most recently bound list.
     */
    private StockPledgeClickListener stockPledgeClickListener;

    /**
     * Built once so bindStockPledge can remove and re-add the same instance on a recycled holder;
     * a new object per bind could not be matched by removeItemDecoration.
     */
    private SpacingItemDecoration pledgeDecoration;

    public F10OverviewAdapter(Context context, OverviewClickListener listener) {
        resources = BaseApplication.appContext.getResources();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        stockPledgeClickListener = new StockPledgeClickListener();
        // The spacing is 10dp converted to pixels for the context's screen density, and only the
        // fourth spacing argument is non-zero.
        pledgeDecoration = new SpacingItemDecoration(0.0F, 0.0F, 0.0F,
                DisplayUtils.dpToPx(context, 10.0F));
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    /**
     * Each row type from 1 to 5 has its own layout, and type 6 gets the shared empty-row layout;
     * the holder is built around whichever view was inflated.
     */
    @NonNull
    public BaseViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == OverviewItem.TYPE_COMPANY_INTRO) {
            view = inflater.inflate(R.layout.rv_item_f10_overview_item1,
                    parent, false);
        } else if (viewType == OverviewItem.TYPE_PARTNER) {
            view = inflater.inflate(R.layout.rv_item_f10_overview_item2,
                    parent, false);
        } else if (viewType == OverviewItem.TYPE_SHAREHOLDER) {
            view = inflater.inflate(R.layout.rv_item_f10_overview_item3,
                    parent, false);
        } else if (viewType == OverviewItem.TYPE_MAIN_BUSINESS) {
            view = inflater.inflate(R.layout.rv_item_f10_overview_item4,
                    parent, false);
        } else if (viewType == OverviewItem.TYPE_STOCK_PLEDGE) {
            view = inflater.inflate(R.layout.rv_item_f10_overview_item5,
                    parent, false);
        } else if (viewType == OverviewItem.TYPE_EMPTY) {
            view = inflater.inflate(R.layout.rv_item_f10_overview_empty,
                    parent, false);
        }

        return new BaseViewHolder(view);
    }

    /**
     * Resolves the row through the section ranges and calls the bind method for its type;
     * EmptyItem rows have no branch, so their inflated layout is shown unchanged.
     */
    public void bindItemView(@NonNull BaseViewHolder holder, int position) {
        OverviewItem item = getItemAt(position);
        int itemType = item.getType();
        if (itemType == OverviewItem.TYPE_COMPANY_INTRO) {
            bindCompanyIntro(holder, item);
        } else if (itemType == OverviewItem.TYPE_PARTNER) {
            bindPartner(holder, item);
        } else if (itemType == OverviewItem.TYPE_SHAREHOLDER) {
            bindShareholder(holder, item);
        } else if (itemType == OverviewItem.TYPE_MAIN_BUSINESS) {
            bindMainBusiness(holder, item);
        } else if (itemType == OverviewItem.TYPE_STOCK_PLEDGE) {
            bindStockPledge(holder, item);
        }
    }

    /**
     * Each bind builds a fresh pledge adapter and layout manager for the nested list, then points
     * the shared click listener at this row's pledges, so a tap at nested index i reports
     * pledges.get(i).
     */
    private void bindStockPledge(BaseViewHolder holder, OverviewItem item) {
        StockPledgeItem stockPledgeItem = (StockPledgeItem) item;
        RecyclerView rvPledge = holder.getView(R.id.rv_pledge);
        F10StockPledgeAdapter adapter = new F10StockPledgeAdapter(stockPledgeItem
                .getPledges());
        rvPledge.setLayoutManager(new LinearLayoutManager(context));
        // Removing before adding keeps a re-bound nested list from collecting the same decoration
        // twice; the same remove-then-add at the touch listener keeps one tap from reaching the
        // listener twice.
        rvPledge.removeItemDecoration(pledgeDecoration);
        rvPledge.addItemDecoration(pledgeDecoration);
        rvPledge.setAdapter(adapter);
        stockPledgeClickListener.setPledges(stockPledgeItem.getPledges());
        rvPledge.removeOnItemTouchListener(stockPledgeClickListener);
        rvPledge.addOnItemTouchListener(stockPledgeClickListener);
    }

    /**
     * Hands the pie rows, whose percent buildMainBusiness already set, to a new chart adapter,
     * then builds the legend list from that adapter's slices, so setData has to run before
     * getSlices.
     */
    private void bindMainBusiness(BaseViewHolder holder, OverviewItem item) {
        MainBusinessItem mainBusinessItem = (MainBusinessItem) item;
        PieChart pcPercent = holder.getView(R.id.pc_percent);
        RecyclerView rvPercent = holder.getView(R.id.rv_percent);

        F10PieAdapter pieChartAdapter = new F10PieAdapter();
        pcPercent.setAdapter(pieChartAdapter);
        pieChartAdapter.setData(mainBusinessItem.getItems(), resources
                .getText(R.string.main_composition).toString(), true);
        F10MainBusinessAdapter businessAdapter = new F10MainBusinessAdapter
                (pieChartAdapter.getSlices());
        rvPercent.setLayoutManager(new LinearLayoutManager(context));
        rvPercent.setAdapter(businessAdapter);
    }

    /**
     * Fills the three text fields and wires three click areas, each forwarding to a different
     * no-argument OverviewClickListener callback.
     */
    private void bindShareholder(BaseViewHolder holder, OverviewItem item) {
        ShareholderItem shareholderItem = (ShareholderItem) item;
        holder.setText(R.id.tv_stock_count, shareholderItem.getStockCount());
        holder.setText(R.id.tv_per_shares, shareholderItem.getPerShares());
        holder.setText(R.id.tv_top_shareholder, shareholderItem
                .getTopShareholder());
        holder.setOnClickListener(R.id.fl_top10_shareholder,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTop10ShareholderClick();
                    }
                });
        holder.setOnClickListener(R.id.fl_circulating_shareholder,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCirculatingShareholderClick();
                    }
                });
        holder.setOnClickListener(R.id.fl_restrict_sale,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRestrictSaleClick();
                    }
                });
    }

    /**
     * Shows one label/value pair; the divider is only ever hidden here, and every builder in this
     * class creates partner rows with showDivider set to false.
     */
    private void bindPartner(BaseViewHolder holder, OverviewItem item) {
        PartnerItem partnerItem = (PartnerItem) item;
        Pair<String, String> pair = partnerItem.getPair();
        holder.setText(R.id.tv_title, pair.first);
        holder.setText(R.id.tv_content, pair.second);
        if (!partnerItem.isShowDivider()) {
            holder.setVisible(R.id.divider, false);
        }
    }

    /**
     * Fills the single company intro row: name and address as plain text, and the introduction
     * through the expandable text view.
     */
    private void bindCompanyIntro(BaseViewHolder holder, OverviewItem item) {
        CompanyIntroItem companyIntroItem = (CompanyIntroItem) item;
        ExpandTextView tvCompanyIntro = (ExpandTextView) holder.getView(R.id
                .tv_company_intro);
        holder.setText(R.id.tv_company_name, companyIntroItem
                .getName());
        holder.setText(R.id.tv_company_address, companyIntroItem
                .getAddress());
        tvCompanyIntro.setText(companyIntroItem.getIntroduction());
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getType();
    }


    /**
     * Replaces every section and refreshes the whole list; data must be non-null and carry a
     * company summary, since buildCompanyIntro and buildComShareholder read it without a null
     * check.
     */
    public void setOverview(F10OverviewBean.OverviewData data) {
        sections = buildSections(data);
        notifyDataSetChanged();
    }

    private List<OverviewSection> buildSections(F10OverviewBean.OverviewData
                                                        data) {
        List<OverviewSection> sections = new ArrayList<>();
        // Resetting here keeps a repeated setOverview call from adding to the previous total.
        itemCount = 0;
        // Sections are built and added in a fixed order: company intro, company shareholders,
        // stock structure, executives, shareholder summary, main business, stock pledge.
        OverviewSection section1 = buildCompanyIntro(data.getCompanySummary()
                , resources);
        OverviewSection section2 = buildComShareholder(data.getCompanySummary(), resources);
        OverviewSection section3 = buildStockStructure(data.getStockStructure(), resources);
        OverviewSection section4 = buildPartners(data
                .getTopExecutives(), resources);
        OverviewSection section5 = buildShareholder(data.getCompanySummary
                (), resources);
        OverviewSection section6 = buildMainBusiness(data.getMainBusiness()
                , resources);
        OverviewSection section7 = buildStockPledge(data.getStockPledge()
                , resources);
        // a section's end position holds its item count until it is replaced by the running total
        itemCount += section1.getEndPosition();
        sections.add(section1);
        section1.setEndPosition(itemCount);
        itemCount += section2.getEndPosition();
        sections.add(section2);
        section2.setEndPosition(itemCount);
        itemCount += section3.getEndPosition();
        sections.add(section3);
        section3.setEndPosition(itemCount);
        itemCount += section4.getEndPosition();
        sections.add(section4);
        section4.setEndPosition(itemCount);
        itemCount += section5.getEndPosition();
        sections.add(section5);
        section5.setEndPosition(itemCount);
        itemCount += section6.getEndPosition();
        sections.add(section6);
        section6.setEndPosition(itemCount);
        itemCount += section7.getEndPosition();
        sections.add(section7);
        section7.setEndPosition(itemCount);
        // Example: row counts 1, 3, 2, 4, 1, 1, 1 produce end positions 1, 4, 6, 10, 11, 12, 13
        // and an itemCount of 13.
        return sections;
    }

    /**
     * Turns each entry with a non-empty label and value into a label/value row; a numeric value is
     * abbreviated by NumberUtils.abbreviateNumberYi and given the 股 suffix. A null or empty list,
     * or one where every entry is skipped, yields one EmptyItem, so the section never has zero
     * rows.
     */
    private OverviewSection buildStockStructure(List<F10OverviewBean.StockStructureItem> stockStructure, Resources resources) {
        OverviewSection section = new OverviewSection();
        section.setSectionType(OverviewSection.SECTION_STOCK_STRUCTURE);
        List<OverviewItem> items = new ArrayList<>();
        section.setItems(items);
        section.setTitle(resources.getString(R.string.stock_structure));
        section.setShowArrow(false);
        String key;
        String value;
        if (stockStructure != null && !stockStructure.isEmpty()) {
            for (int i = 0; i < stockStructure.size(); i++) {
                F10OverviewBean.StockStructureItem stockStructureItem = stockStructure.get(i);
                value = stockStructureItem.getValue();
                key = stockStructureItem.getLabel();
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                    PartnerItem item2 = new PartnerItem();
                    if (NumberUtils.isNumeric(value)) {
                        value = String.format("%s股", NumberUtils.abbreviateNumberYi(value));
                    }
                    item2.setPair(new Pair<>(key, value));
                    item2.setShowDivider(false);
                    items.add(item2);
                }
            }
            if (items.isEmpty()) {
                items.add(new EmptyItem());
            }
        } else {
            items.add(new EmptyItem());
        }
        section.setEndPosition(items.size());
        return section;
    }

    /**
     * The whole pledge list becomes one row that renders as a nested list, so this section always
     * has exactly one row, either that row or an EmptyItem.
     */
    private OverviewSection buildStockPledge(List<F10OverviewBean.StockPledge>
                                                     stockPledge, Resources resources) {
        OverviewSection section = new OverviewSection();
        section.setSectionType(OverviewSection.SECTION_STOCK_PLEDGE);
        List<OverviewItem> items = new ArrayList<>();
        section.setItems(items);
        section.setTitle(resources.getString(R.string.stock_pledge));
        section.setShowArrow(true);

        if (stockPledge != null && !stockPledge.isEmpty()) {
            StockPledgeItem item = new StockPledgeItem();
            item.setPledges(stockPledge);
            items.add(item);
        } else {
            items.add(new EmptyItem());
        }

        section.setEndPosition(items.size());
        return section;
    }

    private OverviewSection buildMainBusiness(List<F10OverviewBean
            .OverviewPieItem> mainBusiness, Resources resources) {
        OverviewSection section = new OverviewSection();
        section.setSectionType(OverviewSection.SECTION_MAIN_BUSINESS);
        List<OverviewItem> items = new ArrayList<>();
        section.setItems(items);
        section.setTitle(resources.getString(R.string.main_composition));
        section.setShowArrow(false);

        // Ratios arrive as strings ending in %; the first pass sums the positive values, and the
        // second writes each entry's share of that sum onto the incoming bean itself. Example:
        // "30%", "50%", "-5%" and "n/a" give a total of 80 and percents of 0.375, 0.625 and 0, and
        // the "n/a" entry is left out of the chart.
        if (mainBusiness != null && !mainBusiness.isEmpty()) {
            List<F10OverviewBean.OverviewPieItem> pieItems = new ArrayList<>();
            float total = 0;
            try {
            for (F10OverviewBean.OverviewPieItem item : mainBusiness) {
                String ratio = item.getIncomeRatio();
                if (ratio != null && ratio.endsWith("%")) {
                    String substring = ratio.substring(0, ratio.indexOf("%"));
                    float result = Float.parseFloat(substring);
                    if (result > 0) {
                        total += result;
                    }
                }
            }
            // A NumberFormatException or NullPointerException in either loop replaces the chart with
            // one EmptyItem, so the section still has exactly one row.
                for (F10OverviewBean.OverviewPieItem item : mainBusiness) {
                    String ratio = item.getIncomeRatio();

                    if (ratio != null && ratio.endsWith("%")) {
                        String substring = ratio.substring(0, ratio.indexOf("%"));
                        // Division only happens for a positive value, and every positive value was
                        // already added to total, so total is positive whenever it is used as a
                        // divisor.
                        if (Float.parseFloat(substring) > 0) {
                            item.setPercent(Float.parseFloat(substring) / total);
                        } else {
                            item.setPercent(0.0F);
                        }
                        pieItems.add(item);
                    }
                }
                // The row is added even when no ratio ended in %, and then its pie list is empty.
                MainBusinessItem item = new MainBusinessItem();
                item.setItems(pieItems);
                items.add(item);

            } catch (NumberFormatException e) {
                items.add(new EmptyItem());
            } catch (NullPointerException e) {
                items.add(new EmptyItem());
            }
        } else {
            items.add(new EmptyItem());
        }

        section.setEndPosition(items.size());
        return section;
    }


    /**
     * The stock count goes through NumberUtils.abbreviateNumber, and the circulation goes through
     * Float.parseFloat and String.valueOf, so "12345.5" shows as "12345.5股". A parse failure or
     * null sets both fields to "--" together. Float's string form switches to E notation from 10^7
     * upward, so "12000000" shows as "1.2E7股".
     */
    private OverviewSection buildShareholder(F10OverviewBean.CompanyInfo
                                                     companyInfo, Resources resources) {
        OverviewSection section = new OverviewSection();
        section.setSectionType(OverviewSection.SECTION_SHAREHOLDER);
        List<OverviewItem> items = new ArrayList<>();
        section.setItems(items);
        section.setTitle(resources.getString(R.string.shareholder));
        section.setShowArrow(false);

        ShareholderItem item = new ShareholderItem();
        String stockCount;
        String perShares;
        try {
            stockCount = NumberUtils.abbreviateNumber(companyInfo
                    .getNumber(), 2, false, true, false);
            float circulation = Float.parseFloat(companyInfo.getCirculation
                    ());
            perShares = String.format("%s股", String.valueOf(circulation));
        } catch (NumberFormatException e) {
            stockCount = "--";
            perShares = "--";
        } catch (NullPointerException e) {
            stockCount = "--";
            perShares = "--";
        }
        item.setStockCount(stockCount);
        item.setPerShares(perShares);

        // A null or empty top shareholder name falls back to "--".
        String topShareholder = companyInfo.getFirstShareholders();
        if (TextUtils.isEmpty(topShareholder)) {
            topShareholder = "--";
        }
        item.setTopShareholder(topShareholder);
        items.add(item);

        section.setEndPosition(items.size());
        return section;
    }

    /**
     * Each executive becomes a position/name row with no divider, kept in list order; a null or
     * empty list gives one EmptyItem.
     */
    private OverviewSection buildPartners(List<F10OverviewBean.F10Section>
                                                  topExecutives, Resources resources) {
        OverviewSection section = new OverviewSection();
        section.setSectionType(OverviewSection.SECTION_PARTNERS);
        List<OverviewItem> items = new ArrayList<>();
        section.setItems(items);
        section.setTitle(resources.getString(R.string.partner));
        section.setShowArrow(true);

        if (topExecutives != null && !topExecutives.isEmpty()) {
            for (F10OverviewBean.F10Section f10Section : topExecutives) {
                PartnerItem item = new PartnerItem();
                item.setPair(new Pair<>(f10Section.getPosition(),
                        f10Section.getName()));
                item.setShowDivider(false);
                items.add(item);
            }
        } else {
            items.add(new EmptyItem());
        }

        section.setEndPosition(items.size());
        return section;
    }

    /**
     * Always exactly one row, copied from the company summary with no empty-value fallback.
     */
    private OverviewSection buildCompanyIntro(F10OverviewBean.CompanyInfo
                                                      companyInfo, Resources resources) {
        OverviewSection section = new OverviewSection();
        section.setSectionType(OverviewSection.SECTION_COMPANY_INTRO);
        List<OverviewItem> items = new ArrayList<>();
        section.setItems(items);
        section.setTitle(resources.getString(R.string.intro_company));
        section.setShowArrow(true);

        CompanyIntroItem item = new CompanyIntroItem();
        item.setName(companyInfo.getName());
        item.setAddress(companyInfo.getAddress());
        item.setHoldingsCount(companyInfo.getHoldingsCount());
        item.setIntroduction(companyInfo.getIntroduction());
        items.add(item);

        section.setEndPosition(items.size());
        return section;
    }

    /**
     * Considers at most the first three entries and drops any with an empty name or proportion, so
     * the section has one to three rows. Numeric proportions get the same abbreviation and suffix
     * as stock structure rows.
     */
    private OverviewSection buildComShareholder(F10OverviewBean.CompanyInfo companyInfo, Resources resources) {
        OverviewSection section = new OverviewSection();
        section.setSectionType(OverviewSection.SECTION_COM_SHARE_HOLDER);
        List<OverviewItem> items = new ArrayList<>();
        section.setItems(items);
        section.setTitle(resources.getString(R.string.com_share_holder));
        section.setShowArrow(true);

        List<F10OverviewBean.CompanyShareholder> shareholder = companyInfo.getCompanyList();
        String key;
        String value;
        if (shareholder != null && !shareholder.isEmpty()) {
            for (int i = 0; i < shareholder.size(); i++) {
                if (i < 3) {
                    F10OverviewBean.CompanyShareholder item = shareholder.get(i);
                    value = item.getProportion();
                    key = item.getName();

                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                        PartnerItem item2 = new PartnerItem();
                        if (NumberUtils.isNumeric(value)) {
                            value = String.format("%s股", NumberUtils.abbreviateNumberYi(value));
                        }
                        item2.setPair(new Pair<>(key, value));
                        item2.setShowDivider(false);
                        items.add(item2);
                    }
                }
            }
            if (items.isEmpty()) {
                items.add(new EmptyItem());
            }
            // The holder count is only stored when the list is non-empty; otherwise it stays 0,
            // and the header then formats 0.
            section.setHolderCount(companyInfo.getHoldingsCount());
        } else {
            items.add(new EmptyItem());
        }
        section.setEndPosition(items.size());

        return section;
    }

    /**
     * Uses the same range test as getItemAt but returns the section type, or 0 when the position
     * lies outside every section. With end positions 1, 4, 6, position 4 becomes item 5, which
     * falls in (4, 6], the stock structure section, so the result is 2.
     */
    public int getSectionTypeAt(int position) {
        int item = position + 1;
        OverviewSection findSection = null;
        for (int i = 0; i < sections.size(); i++) {
            OverviewSection section = sections.get(i);
            int endPosition = section.getEndPosition();
            int startPosition = endPosition - section.getItems().size();
            if (endPosition >= item && item > startPosition) {
                findSection = section;
                break;
            }
        }
        return findSection == null ? 0 : findSection.getSectionType();
    }

    /**
     * Shifting to a one-based item lets each section cover the range (end - size, end], and the
     * row index inside it is item - start - 1. Continuing the example, position 4 gives start 4
     * and index 0, the first stock structure row; a position past itemCount returns null.
     */
    private OverviewItem getItemAt(int position) {
        OverviewItem findItem = null;
        int item = position + 1;
        for (OverviewSection section : sections) {
            int endPosition = section.getEndPosition();
            int startPosition = endPosition - section.getItems().size();
            if (endPosition >= item && item > startPosition) {
                int index = item - startPosition - 1;
                findItem = section.getItems().get(index);
                break;
            }
        }

        return findItem;
    }

    /**
     * The argument is a section type, one of the SECTION_ constants, not an adapter position. Only
     * the company shareholder header shows the extra text, built from the holder_counts format and
     * the section's holderCount at 12dp in color_b3b3b3. The arrow follows the section's showArrow
     * flag.
     */
    public View createSectionTitleView(int position) {
        View view = inflater.inflate(R.layout.rv_item_f10_overview_title,
                null, false);

        OverviewSection section = findSectionByType(position);

        TextView tvTitle = (TextView) view.findViewById(R.id
                .tv_title);
        TextView tvMore = (TextView) view.findViewById(R.id
                .tv_more);
        ImageView ivArrow = (ImageView) view.findViewById(R
                .id.iv_arrow);
        tvTitle.setText(section.getTitle());
        if (position == OverviewSection.SECTION_COM_SHARE_HOLDER) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(String.format(context.getString(R.string.holder_counts), section.holderCount));
            tvMore.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
            tvMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        ivArrow.setVisibility(section.showArrow ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Also looks the section up by type, so the argument is a SECTION_ constant.
     */
    public String getSectionTitle(int position) {
        OverviewSection section = findSectionByType(position);

        return section.getTitle();
    }


    /**
     * Returns the first section with the given type, or null when none matches or setOverview has
     * not run yet.
     */
    private OverviewSection findSectionByType(int type) {
        List<OverviewSection> sections = this.sections;
        if (sections != null) {
            for (OverviewSection section : sections) {
                if (type == section.sectionType) {
                    return section;
                }
            }
        }

        return null;
    }

    /**
     * The three shareholder callbacks come from the shareholder row's click areas, and
     * onStockPledgeClick comes from a tap in the nested pledge list.
     */
    public interface OverviewClickListener {

        void onTop10ShareholderClick();

        void onCirculatingShareholderClick();

        void onRestrictSaleClick();

        void onStockPledgeClick(F10OverviewBean.StockPledge pledge);

        void onRetry();
    }

    /**
     * Turns a tap in a nested pledge list into the pledge at the same index of the list last
     * passed to setPledges; when the outer listener is null the tap is ignored.
     */
    class StockPledgeClickListener extends OnItemClickListener {

        private List<F10OverviewBean.StockPledge> pledges;

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int
                position) {
            if (listener != null) {
                listener.onStockPledgeClick(pledges.get(position));
            }
        }

        public void setPledges(List<F10OverviewBean.StockPledge> pledges) {
            this.pledges = pledges;
        }
    }

    /**
     * Base for every row; the type constants double as RecyclerView view types, and each subclass
     * sets its own type in its constructor.
     */
    class OverviewItem {

        static final int TYPE_COMPANY_INTRO = 1;
        static final int TYPE_PARTNER = 2;
        static final int TYPE_SHAREHOLDER = 3;
        static final int TYPE_MAIN_BUSINESS = 4;
        static final int TYPE_STOCK_PLEDGE = 5;
        static final int TYPE_EMPTY = 6;

        private int type;

        int getType() {
            return type;
        }

        void setType(int type) {
            this.type = type;
        }
    }

    class CompanyIntroItem extends OverviewItem {

        private String name;
        private String address;
        private int holdingsCount;
        private String introduction;

        public CompanyIntroItem() {
            setType(TYPE_COMPANY_INTRO);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getHoldingsCount() {
            return holdingsCount;
        }

        public void setHoldingsCount(int holdingsCount) {
            this.holdingsCount = holdingsCount;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }

    class PartnerItem extends OverviewItem {

        /**
         * Defaults to true, but every builder in this adapter sets it to false.
         */
        private boolean showDivider = true;
        private Pair<String, String> pair;

        public boolean isShowDivider() {
            return showDivider;
        }

        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
        }

        public PartnerItem() {
            setType(TYPE_PARTNER);
        }

        public Pair<String, String> getPair() {
            return pair;
        }

        public void setPair(Pair<String, String> pair) {
            this.pair = pair;
        }
    }

    class ShareholderItem extends OverviewItem {

        private String stockCount;
        private String perShares;
        private String topShareholder;

        public ShareholderItem() {
            setType(TYPE_SHAREHOLDER);
        }

        public String getStockCount() {
            return stockCount;
        }

        public void setStockCount(String stockCount) {
            this.stockCount = stockCount;
        }

        public String getPerShares() {
            return perShares;
        }

        public void setPerShares(String perShares) {
            this.perShares = perShares;
        }

        public String getTopShareholder() {
            return topShareholder;
        }

        public void setTopShareholder(String topShareholder) {
            this.topShareholder = topShareholder;
        }
    }

    class MainBusinessItem extends OverviewItem {

        /**
         * Pie rows whose percent buildMainBusiness has already filled in.
         */
        List<F10OverviewBean.OverviewPieItem> items;

        public MainBusinessItem() {
            setType(TYPE_MAIN_BUSINESS);
        }

        public List<F10OverviewBean.OverviewPieItem> getItems() {
            return items;
        }

        public void setItems(List<F10OverviewBean.OverviewPieItem> items) {
            this.items = items;
        }
    }

    class StockPledgeItem extends OverviewItem {

        /**
         * The full pledge list, handed both to the nested adapter and to the shared click
         * listener.
         */
        List<F10OverviewBean.StockPledge> pledges;

        public StockPledgeItem() {
            setType(TYPE_STOCK_PLEDGE);
        }

        public List<F10OverviewBean.StockPledge> getPledges() {
            return pledges;
        }

        public void setPledges(List<F10OverviewBean.StockPledge> pledges) {
            this.pledges = pledges;
        }
    }

    /**
     * Placeholder row added whenever a section has nothing to show; bindItemView has no branch for
     * it.
     */
    class EmptyItem extends OverviewItem {
        public EmptyItem() {
            setType(TYPE_EMPTY);
        }

    }

    /**
     * Section types are numbered separately from row types, and they are what the header lookups
     * search by. After buildSections, a section's rows occupy adapter positions end - size through
     * end - 1.
     */
    public class OverviewSection {

        public static final int SECTION_COMPANY_INTRO = 1;
        public static final int SECTION_STOCK_STRUCTURE = 2;
        public static final int SECTION_PARTNERS = 3;
        public static final int SECTION_SHAREHOLDER = 4;
        public static final int SECTION_MAIN_BUSINESS = 5;
        public static final int SECTION_STOCK_PLEDGE = 6;
        public static final int SECTION_COM_SHARE_HOLDER = 7;

        private int endPosition;
        private int sectionType;
        private String title;
        private List<F10OverviewAdapter.OverviewItem> items;
        private boolean showArrow;
        /**
         * Only set for the company shareholder section, and only shown in its header.
         */
        private int holderCount;

        public List<F10OverviewAdapter.OverviewItem> getItems() {
            return items;
        }

        public void setItems(List<F10OverviewAdapter.OverviewItem>
                                     items) {
            this.items = items;
        }

        public int getSectionType() {
            return sectionType;
        }

        public void setSectionType(int sectionType) {
            this.sectionType = sectionType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getEndPosition() {
            return endPosition;
        }

        public void setEndPosition(int endPosition) {
            this.endPosition = endPosition;
        }

        public boolean isShowArrow() {
            return showArrow;
        }

        public void setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
        }

        public int getHolderCount() {
            return holderCount;
        }

        public void setHolderCount(int holderCount) {
            this.holderCount = holderCount;
        }
    }
}
