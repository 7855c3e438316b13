/*
 * Wraps a StockQuota payload in BaseInstanceBean and gives that quote a Parcelable form and an
 * in-place display formatting step. StockQuota keeps most market figures as strings, with two
 * limits as doubles, two boolean flags and two ints. The Parcel constructor and writeToParcel walk
 * the same thirty fields in the same order and with the same types, and the CREATOR relies on that
 * to rebuild an instance. formatStockDetail rewrites several of those strings into abbreviated
 * text through NumberUtils and returns the same object, so whatever state it leaves is what later
 * gets parceled.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fy.information.utils.NumberUtils;

import java.math.BigDecimal;

public class StockQuotaBean extends BaseInstanceBean<StockQuotaBean.StockQuota> {

    /**
     * Static, nested and final, so it can be created without an outer StockQuotaBean and cannot be
     * subclassed.
     */
    public static final class StockQuota implements Parcelable {
        /**
         * Reads in the exact order writeToParcel writes: strings through readString, the two
         * limits through readDouble, stockType and monthlyRiskNum through readInt, and the two
         * booleans as one byte each.
         */
        protected StockQuota(Parcel in) {
            cid = in.readString();
            code = in.readString();
            shortName = in.readString();
            amplitude = in.readString();
            regulation = in.readString();
            now = in.readString();
            // Any non-zero byte is read as true; writeToParcel writes 1 for true and 0 for false.
            selected = in.readByte() != 0;
            exchange = in.readString();
            average = in.readString();
            openingPrice = in.readString();
            yestodayClosingPrice = in.readString();
            total = in.readString();
            turnover = in.readString();
            raisingLimit = in.readDouble();
            limitDown = in.readDouble();
            high = in.readString();
            low = in.readString();
            stockAmplitude = in.readString();
            suspension = in.readByte() != 0;
            aCirculatedStock = in.readString();
            status = in.readString();
            volume = in.readString();
            marketValue = in.readString();
            capital = in.readString();
            afterTotalVolumeTrade = in.readString();
            afterTotalValueTraded = in.readString();
            stockType = in.readInt();
            fullName = in.readString();
            monthlyRiskNum = in.readInt();
            stockStatus = in.readString();
        }

        /**
         * This lower-case-a pair and getACirculatedStock/setACirculatedStock further down read and
         * write the same field, so both see any change made by formatStockDetail.
         */
        public String getaCirculatedStock() {
            return aCirculatedStock;
        }

        public void setaCirculatedStock(String aCirculatedStock) {
            this.aCirculatedStock = aCirculatedStock;
        }

        /**
         * Declared apart from the other fields, but it is parceled right after suspension. The
         * field list below otherwise follows parcel order.
         */
        private String aCirculatedStock;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public int getMonthlyRiskNum() {
            return monthlyRiskNum;
        }

        public void setMonthlyRiskNum(int monthlyRiskNum) {
            this.monthlyRiskNum = monthlyRiskNum;
        }

        public String getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(String stockStatus) {
            this.stockStatus = stockStatus;
        }

        /**
         * Static accessor that returns the same CREATOR instance declared at the bottom of the
         * class.
         */
        public static Creator<StockQuota> getCREATOR() {
            return CREATOR;
        }

        private String cid;
        private String code;
        private String shortName;
        private String amplitude;
        private String regulation;
        private String now;
        private boolean selected;
        private String exchange;
        private String average;
        private String openingPrice;
        private String yestodayClosingPrice;
        private String total;
        private String turnover;
        /**
         * The only doubles in the quote. They default to 0.0 when not set and are parceled with
         * writeDouble rather than as strings.
         */
        private double raisingLimit;
        private double limitDown;
        private String high;
        private String low;
        private String stockAmplitude;
        private boolean suspension;
        private String status;
        private String volume;
        private String marketValue;
        private String capital;


        private String afterTotalVolumeTrade;       // 总成交量
        private String afterTotalValueTraded;             // 总成交额

        /**
         * Primitive ints like monthlyRiskNum, so an unset value reads as 0, not null.
         */
        private int stockType;
        private String fullName;            //个股全称
        private int monthlyRiskNum;
        private String stockStatus;

        /**
         * Leaves the strings null, the doubles and ints at 0 and both flags false.
         */
        public StockQuota() {
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getAmplitude() {
            return amplitude;
        }

        public void setAmplitude(String amplitude) {
            this.amplitude = amplitude;
        }

        public String getRegulation() {
            return regulation;
        }

        public void setRegulation(String regulation) {
            this.regulation = regulation;
        }

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public String getOpeningPrice() {
            return openingPrice;
        }

        public void setOpeningPrice(String openingPrice) {
            this.openingPrice = openingPrice;
        }

        public String getYestodayClosingPrice() {
            return yestodayClosingPrice;
        }

        public void setYestodayClosingPrice(String yestodayClosingPrice) {
            this.yestodayClosingPrice = yestodayClosingPrice;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTurnover() {
            return turnover;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public double getRaisingLimit() {
            return raisingLimit;
        }

        public void setRaisingLimit(double raisingLimit) {
            this.raisingLimit = raisingLimit;
        }

        public double getLimitDown() {
            return limitDown;
        }

        public void setLimitDown(double limitDown) {
            this.limitDown = limitDown;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getStockAmplitude() {
            return stockAmplitude;
        }

        public void setStockAmplitude(String stockAmplitude) {
            this.stockAmplitude = stockAmplitude;
        }

        public boolean isSuspension() {
            return suspension;
        }

        public void setSuspension(boolean suspension) {
            this.suspension = suspension;
        }

        public String getACirculatedStock() {
            return aCirculatedStock;
        }

        public void setACirculatedStock(String aCirculatedStock) {
            this.aCirculatedStock = aCirculatedStock;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public String getCapital() {
            return capital;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        public String getAfterTotalVolumeTrade() {
            return afterTotalVolumeTrade;
        }

        public void setAfterTotalVolumeTrade(String afterTotalVolumeTrade) {
            this.afterTotalVolumeTrade = afterTotalVolumeTrade;
        }

        public String getAfterTotalValueTraded() {
            return afterTotalValueTraded;
        }

        public void setAfterTotalValueTraded(String afterTotalValueTraded) {
            this.afterTotalValueTraded = afterTotalValueTraded;
        }

        public int getStockType() {
            return stockType;
        }

        public void setStockType(int stockType) {
            this.stockType = stockType;
        }

        /**
         * Rewrites fields in place and returns this, so a second call feeds already formatted
         * strings back into the checks. Each branch runs only when its input passes
         * NumberUtils.isNumeric, so a missing or non-numeric value is left unchanged.
         */
        public StockQuota formatStockDetail() {
            // Both value products need a numeric now; without it, aCirculatedStock and total keep
            // the text they were given.
            if (NumberUtils.isNumeric(now)) {
                float nowPrice = Float.parseFloat(now);

                // aCirculatedStock is recomputed only when capital is null or of zero length, as
                // TextUtils.isEmpty tests; a non-empty capital keeps the value as given.
                if (TextUtils.isEmpty(capital) && NumberUtils.isNumeric(aCirculatedStock)) {
                    float circulatedStock = Float.parseFloat(aCirculatedStock);
                    // The float product is widened to double, and BigDecimal(double) keeps that
                    // binary value exactly. For example, aCirculatedStock "1000" with now "2.5"
                    // gives 2500.0 and prints as "2500". A float keeps about 7 significant digits,
                    // so large products are rounded before BigDecimal sees them.
                    BigDecimal bigDecimal = new BigDecimal(circulatedStock * nowPrice);
                    aCirculatedStock = bigDecimal.toString();

                    // The field ends up holding whatever NumberUtils.abbreviateNumberDefault
                    // returns for that string, not the raw product.
                    aCirculatedStock = NumberUtils.abbreviateNumberDefault(aCirculatedStock);

                }
                // Same pattern for total, run only when marketValue is empty: total "200" with now
                // "2.5" becomes "500" before abbreviation.
                if (TextUtils.isEmpty(marketValue) && NumberUtils.isNumeric(total)) {
                    float totallizer = Float.parseFloat(total);
                    BigDecimal bigDecimal = new BigDecimal(totallizer * nowPrice);
                    total = bigDecimal.toString();

                    total = NumberUtils.abbreviateNumberDefault(total);
                }
            }
            if (NumberUtils.isNumeric(volume)) {
                // Divided by 100 before abbreviating, whatever now holds: "12345" becomes 123.45f
                // and the string "123.45". String.valueOf(float) switches to E notation at 10^7 or
                // more, so "1000000000" reaches the abbreviator as "1.0E7".
                volume = NumberUtils.abbreviateNumberDefault(String.valueOf(Float.parseFloat(volume) / 100));
            }
            if (NumberUtils.isNumeric(turnover)) {
                // Turnover is abbreviated as given, with no scaling.
                turnover = NumberUtils.abbreviateNumberDefault(turnover);
            }

            return this;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cid);
            dest.writeString(code);
            dest.writeString(shortName);
            dest.writeString(amplitude);
            dest.writeString(regulation);
            dest.writeString(now);
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeString(exchange);
            dest.writeString(average);
            dest.writeString(openingPrice);
            dest.writeString(yestodayClosingPrice);
            dest.writeString(total);
            dest.writeString(turnover);
            dest.writeDouble(raisingLimit);
            dest.writeDouble(limitDown);
            dest.writeString(high);
            dest.writeString(low);
            dest.writeString(stockAmplitude);
            dest.writeByte((byte) (suspension ? 1 : 0));
            // aCirculatedStock, total, volume and turnover are written as they currently stand, so
            // calling formatStockDetail before parceling sends the formatted strings.
            dest.writeString(aCirculatedStock);
            dest.writeString(status);
            dest.writeString(volume);
            dest.writeString(marketValue);
            dest.writeString(capital);
            dest.writeString(afterTotalVolumeTrade);
            dest.writeString(afterTotalValueTraded);
            dest.writeInt(stockType);
            dest.writeString(fullName);
            dest.writeInt(monthlyRiskNum);
            dest.writeString(stockStatus);
        }

        /**
         * Android finds this static field by name when unparceling StockQuota; newArray returns an
         * array of nulls of the requested size.
         */
        public static final Creator<StockQuota> CREATOR = new Creator<StockQuota>() {
            @Override
            public StockQuota createFromParcel(Parcel in) {
                return new StockQuota(in);
            }

            @Override
            public StockQuota[] newArray(int size) {
                return new StockQuota[size];
            }
        };
    }

}
