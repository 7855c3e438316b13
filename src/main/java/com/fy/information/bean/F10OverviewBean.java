/*
 * Carries a company's F10 overview in one envelope. OverviewData groups five sections (summary,
 * share structure, executives, main business and pledges), and each section uses its own nested
 * type. All values are text except holdingsCount and the client-side percent, and nothing here
 * parses or totals them. OverviewPieItem extends the chart's PieChartItem, so main business lines
 * can feed a pie chart directly. StockPledge is Parcelable, so a pledge can travel in a Bundle,
 * and its read order must match its write order field for field.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The F10 overview of a company (company/v1/summary): its summary, share structure, top
 * executives, main business and share pledges. The nested types also serve the F10 detail lists.
 */
public class F10OverviewBean extends BaseInstanceBean<F10OverviewBean.OverviewData> {

    /**
     * Any section stays null if it is never set, so a screen that shows a section must check it
     * before use.
     */
    public static class OverviewData {
        private CompanyInfo companySummary;
        private List<StockStructureItem> stockStructure;
        private List<F10Section> topExecutives;
        /**
         * These lines are PieChartItem subclasses, so the list can be handed to the pie chart
         * without being copied into another type.
         */
        private List<OverviewPieItem> mainBusiness;
        private List<StockPledge> stockPledge;

        public CompanyInfo getCompanySummary() {
            return companySummary;
        }

        public void setCompanySummary(CompanyInfo companySummary) {
            this.companySummary = companySummary;
        }

        public List<StockStructureItem> getStockStructure() {
            return stockStructure;
        }

        public void setStockStructure(List<StockStructureItem> stockStructure) {
            this.stockStructure = stockStructure;
        }

        public List<F10Section> getTopExecutives() {
            return topExecutives;
        }

        public void setTopExecutives(List<F10Section> topExecutives) {
            this.topExecutives = topExecutives;
        }

        public List<OverviewPieItem> getMainBusiness() {
            return mainBusiness;
        }

        public void setMainBusiness(List<OverviewPieItem> mainBusiness) {
            this.mainBusiness = mainBusiness;
        }

        public List<StockPledge> getStockPledge() {
            return stockPledge;
        }

        public void setStockPledge(List<StockPledge> stockPledge) {
            this.stockPledge = stockPledge;
        }
    }

    /**
     * Company summary. number and circulation are share counts as text.
     */
    public static class CompanyInfo {
        private String name;
        private String address;
        private String introduction;
        /**
         * holdingsCount is the only int in the summary. An unset int stays 0, so a zero count and
         * a missing count look the same.
         */
        private int holdingsCount;
        private String number;
        private String circulation;
        private String firstShareholders;
        /**
         * companyList holds the corporate shareholders as separate entries, while
         * firstShareholders is a single text value.
         */
        private List<CompanyShareholder> companyList;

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

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getHoldingsCount() {
            return holdingsCount;
        }

        public void setHoldingsCount(int holdingsCount) {
            this.holdingsCount = holdingsCount;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getCirculation() {
            return circulation;
        }

        public void setCirculation(String circulation) {
            this.circulation = circulation;
        }

        public String getFirstShareholders() {
            return firstShareholders;
        }

        public void setFirstShareholders(String firstShareholders) {
            this.firstShareholders = firstShareholders;
        }

        public List<CompanyShareholder> getCompanyList() {
            return companyList;
        }

        public void setCompanyList(List<CompanyShareholder> companyList) {
            this.companyList = companyList;
        }
    }

    /**
     * A company holding shares of this one, and how many.
     */
    public static class CompanyShareholder {
        private String name;
        /**
         * The proportion stays text, so it is shown as sent and cannot be summed or compared
         * without parsing first.
         */
        private String proportion;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }
    }

    /**
     * One line of the share structure: label and share count.
     */
    public static class StockStructureItem {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * An executive: name, position, term and shares held.
     */
    public static class F10Section {
        private String name;
        private String position;
        /**
         * The term is one text value and is not split into a start and an end.
         */
        private String date;
        private String stocks;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStocks() {
            return stocks;
        }

        public void setStocks(String stocks) {
            this.stocks = stocks;
        }
    }

    /**
     * One line of the main business. incomeRatio is text like "12.5%"; percent is the share of
     * the pie the client works out from it.
     */
    public static class OverviewPieItem extends com.fy.information.widgets.chart.pie.PieChartItem {
        /**
         * business is the line's label. gs is kept as sent, and nothing in this class uses it in a
         * calculation.
         */
        private String business;
        private String incomeRatio;
        private String gs;
        /**
         * This class never derives percent from incomeRatio. It stays 0 until the client calls
         * setPercent, so a value such as "12.5%" becomes a number only through the code that makes
         * that call.
         */
        private float percent;

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getIncomeRatio() {
            return incomeRatio;
        }

        public void setIncomeRatio(String incomeRatio) {
            this.incomeRatio = incomeRatio;
        }

        public String getGs() {
            return gs;
        }

        public void setGs(String gs) {
            this.gs = gs;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }

    /**
     * One share pledge. It is handed to the pledge detail page in a Bundle.
     */
    public static class StockPledge implements Parcelable {
        private String date;
        private String name;
        private String pledgeParty;
        private String number;
        /**
         * This is a String, not a boolean, so code that tests it must compare text.
         */
        private String isPledgeBack;
        private String startDate;
        private String releaseDate;

        /**
         * The no-argument constructor lets a parser create the object and then fill it field by
         * field.
         */
        public StockPledge() {
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them. A new field must
         * be added to both methods at the same position, or every later field is read into the
         * wrong slot.
         */
        protected StockPledge(Parcel in) {
            date = in.readString();
            name = in.readString();
            pledgeParty = in.readString();
            number = in.readString();
            isPledgeBack = in.readString();
            startDate = in.readString();
            releaseDate = in.readString();
        }

        /**
         * Writes all seven fields as strings. writeString accepts null and readString returns it,
         * so a field that is null stays null after the round trip. flags are not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
            dest.writeString(name);
            dest.writeString(pledgeParty);
            dest.writeString(number);
            dest.writeString(isPledgeBack);
            dest.writeString(startDate);
            dest.writeString(releaseDate);
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field to rebuild a StockPledge from a Parcel or Bundle, so
         * it must stay public, static, final and named CREATOR.
         */
        public static final Creator<StockPledge> CREATOR = new Creator<StockPledge>() {
            @Override
            public StockPledge createFromParcel(Parcel in) {
                return new StockPledge(in);
            }

            // This lets the platform allocate a typed array when a StockPledge[] is read back.
            @Override
            public StockPledge[] newArray(int size) {
                return new StockPledge[size];
            }
        };

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPledgeParty() {
            return pledgeParty;
        }

        public void setPledgeParty(String pledgeParty) {
            this.pledgeParty = pledgeParty;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getIsPledgeBack() {
            return isPledgeBack;
        }

        public void setIsPledgeBack(String isPledgeBack) {
            this.isPledgeBack = isPledgeBack;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }
    }
}
