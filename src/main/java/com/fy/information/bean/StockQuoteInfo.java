/*
 * Holds one raw quote as strings and turns it into one of two display beans,
 * StockQuotaBean.StockQuota or IndexQuoteBean.BroaderQuoteInfo. Both converters split time into an
 * hour and a minute and ask getTradePrice for the current price. From that price and the clock
 * they decide whether the quote is in the call auction, which makes the auction-aware getters
 * return "--". The raw status code is decoded by calculateState. Numeric strings are scaled by
 * getRealNum or turned into percentages by getPercentNum before being formatted through
 * NumberUtils. The setters must fill the fields first, and the converters never change them.
 */
package com.fy.information.bean;

import android.text.TextUtils;

import com.fy.information.utils.DateUtils;
import com.fy.information.utils.NumberUtils;

import java.math.BigDecimal;

public class StockQuoteInfo {

    private String securityCode;
    private String symbol;
    private String closePx;
    private String preClosePx;
    private String tradePrice;
    private String openPrice;
    private String highPrice;
    private String lowPrice;
    private String tradeVolume;
    private String totalValueTraded;
    private String limitPrice;
    private String floorPrice;
    private String citrate;
    private String turnRate;
    private String ttlMktCap;
    private String cmktCap;
    /**
     * Raw status code. Every reader decodes it through calculateState, which uses only its second
     * character when it has two or more.
     */
    private String status;
    private String indexTurnrate;
    private String plate;
    /**
     * Kept as a double and compared with 0 in getTradePrice, where 0 gives "--" instead of a
     * price.
     */
    private double buyPrice;
    private long buyVolume;
    private String bp;
    private String avPrice;
    private String prange;
    /**
     * Selects the rules in getTradePrice. "0" uses the status and the auction windows, "1" falls
     * back to the previous close, and any other value yields "--".
     */
    private String marketType;
    private long   generateTime;
    /**
     * Split by DateUtils.hourMinuteOf into an hour and a minute. If that fails, both converters
     * return a quote with nothing set on it.
     */
    private String time;
    private String afterTotalVolumeTrade;
    private String afterTotalValueTraded;

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getClosePx() {
        return closePx;
    }

    public void setClosePx(String closePx) {
        this.closePx = closePx;
    }

    public String getPreClosePx() {
        return preClosePx;
    }

    public void setPreClosePx(String preClosePx) {
        this.preClosePx = preClosePx;
    }

    /**
     * Returns the price to show for the given hour and minute. For marketType "0", an empty
     * tradePrice counts as 0. Any marketType other than "0" or "1" gives "--".
     */
    public String getTradePrice(int hour, int minute) {

        // The decoded status picks the branch. An empty status decodes to null, matches none of
        // the labels and ends in "--". The two time windows change the result only for a "normal"
        // stock.
        if ("0".equals(marketType)) {
            String realStatus = calculateState(this.status);

            boolean isPreOpenAuction = (hour == 9 && (minute >= 15 && minute < 25));    //    9:15-9:25
            boolean isClosingAuction = (hour == 9 && (minute >= 25 && minute < 30));    //    9:25-9:30
            // A non-empty tradePrice that is not a number makes Float.parseFloat throw
            // NumberFormatException out of this method, before any status is checked.
            Float tradePriceValue = TextUtils.isEmpty(tradePrice) ? 0.0f : Float.parseFloat(tradePrice);

            // A suspended stock shows the previous close at any time of day.
            if ("suspension".equals(realStatus)) {
                return preClosePx;
            }
            // 正常交易
            else if ("normal".equals(realStatus)) {
                if (isPreOpenAuction) {
                    // In the pre-open window buyPrice stands in for the trade price.
                    // String.valueOf of a double gives forms such as "10.5", which the converters
                    // then pass to NumberUtils.formatTwoDecimals.
                    return buyPrice == 0.0f ? "--" : String.valueOf(buyPrice);
                } else if (isClosingAuction) {

                    // From 9:25 to 9:29 the trade price appears only once it is non-zero. "0" or
                    // an empty value gives "--", which the converters read as still being in the
                    // auction.
                    return tradePriceValue != 0.0f ? tradePrice : "--";

                } else {
                    // Outside both windows, a zero or empty trade price falls back to the previous
                    // close. For example, tradePrice "" at 10:00 returns preClosePx.
                    return tradePriceValue == 0.0f ? preClosePx : tradePrice;
                }
            }

            else if ("new".equals(realStatus)) {
                // For status "new", a buyPrice of 0 gives "--". Otherwise a non-zero trade price
                // wins, so tradePrice "0" with buyPrice 12.0 returns "12.0".
                return buyPrice == 0.0f ? "--" : tradePriceValue != 0.0f ? tradePrice : String.valueOf(buyPrice);
            }
            // 其它
            else {
                return  "--";
            }
        } else if ("1".equals(marketType)) {

            // For marketType "1", neither time nor status matters. An empty or zero trade price
            // returns preClosePx, and anything else is returned as given.
            if (!TextUtils.isEmpty(tradePrice)) {
                if (Float.parseFloat(tradePrice) == 0f)
                    return preClosePx;
            } else {
                return preClosePx;
            }
            return tradePrice;
        }
        return "--";
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getOpenPrice(boolean isAuction) {
        // Any auction hides the value as "--". The high, low, volume, traded-value and average
        // getters follow the same rule.
        return isAuction ? "--" : openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getHighPrice(boolean isAuction) {
        return isAuction ? "--" : highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLowPrice(boolean isAuction) {
        return isAuction ? "--" : lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getTradeVolume(boolean isAuction) {
        return isAuction ? "--" : tradeVolume;
    }

    public void setTradeVolume(String tradeVolume) {
        this.tradeVolume = tradeVolume;
    }

    public String getTotalValueTraded(boolean isAuction) {
        return isAuction ? "--" : totalValueTraded;
    }

    public void setTotalValueTraded(String totalValueTraded) {
        this.totalValueTraded = totalValueTraded;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(String floorPrice) {
        this.floorPrice = floorPrice;
    }

    public String getCitrate() {
        return citrate;
    }

    public void setCitrate(String citrate) {
        this.citrate = citrate;
    }

    public String getTurnRate(boolean isAuction) {
        if (isAuction || TextUtils.isEmpty(turnRate))
            return "--";
        // An auction or an empty value gives "--". Otherwise getPercentNum formats the value.
        return getPercentNum(turnRate);
    }

    public void setTurnRate(String turnRate) {
        this.turnRate = turnRate;
    }

    public String getTtlMktCap() {
        return ttlMktCap;
    }

    public void setTtlMktCap(String ttlMktCap) {
        this.ttlMktCap = ttlMktCap;
    }

    public String getCmktCap() {
        return cmktCap;
    }

    public void setCmktCap(String cmktCap) {
        this.cmktCap = cmktCap;
    }

    public String getStatus() {
        // Returns the decoded label from calculateState rather than the raw code, and null when no
        // status is set.
        return calculateState(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIndexTurnrate(boolean isAuction) {
        // Follows the same rule as getTurnRate, applied to indexTurnrate, which
        // parseToBroaderQuote uses in place of turnRate.
        if (isAuction || TextUtils.isEmpty(indexTurnrate))
            return "--";
        return getPercentNum(indexTurnrate);
    }

    public void setIndexTurnrate(String indexTurnrate) {
        this.indexTurnrate = indexTurnrate;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public long getBuyVolume() {
        return buyVolume;
    }

    public void setBuyVolume(long buyVolume) {
        this.buyVolume = buyVolume;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getAvPrice(boolean isAuction) {
        return isAuction ? "--" : avPrice;
    }

    public void setAvPrice(String avPrice) {
        this.avPrice = avPrice;
    }

    public String getPrange(boolean isAuction) {
        if (isAuction || TextUtils.isEmpty(prange))
            return "--";
        return getPercentNum(prange);
    }

    public void setPrange(String prange) {
        this.prange = prange;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public long getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(long generateTime) {
        this.generateTime = generateTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    /**
     * 将行情数据转换为 StockQuotaBean.StockQuota。
     *
     * @return 转换后的行情
     */
    public StockQuotaBean.StockQuota parseToStockQuota() {
        // The quote is created first so that an unreadable time still returns an object, only with
        // nothing set on it.
        StockQuotaBean.StockQuota stockQuota = new StockQuotaBean.StockQuota();

        // 将时间解析为小时和分钟
        int[] hourMinuteOf = DateUtils.hourMinuteOf(time);
        if (hourMinuteOf == null || hourMinuteOf.length != 2)
            return stockQuota;
        int hour = hourMinuteOf[0];
        int minute = hourMinuteOf[1];

        // 是否处于集合竞价
        String nowTradePrice = getTradePrice(hour, minute);
        // True from 9:15 to 9:24 whatever the price, and from 9:25 to 9:29 only while
        // getTradePrice gave "--". For example, 9:27 with a price of "10.20" is not an auction, so
        // open, high, low and volume show their real values.
        boolean   isCallAuction = hour == 9 && (minute >= 15 && minute < 25
                || minute >= 25 && minute < 30 && "--".equals(nowTradePrice));

        // 流通市值
        stockQuota.setACirculatedStock(NumberUtils.abbreviateNumberDefault(getRealNum(cmktCap, 10000.0)));

        // 涨跌幅 (Zhang Die Fu)
        String ZDF = "--".equals(nowTradePrice)
                ? "--"
                : ((TextUtils.isEmpty(citrate) || Float.parseFloat(citrate) == 0.0f) ? "0.00%" : getPercentNum(citrate));
        // ZDF is "--" when there is no current price, "0.00%" for an empty or zero citrate, and
        // otherwise the percent form; a non-numeric citrate makes Float.parseFloat throw. The
        // circulated cap set above went through getRealNum with base 10000.0, so "2" becomes
        // "20000" before abbreviation, and the total cap below is handled the same way.
        stockQuota.setAmplitude(ZDF);

        // 均价 (Jun Jia)
        stockQuota.setAverage(NumberUtils.formatTwoDecimals(getAvPrice(isCallAuction)));

        // 股票代码 (Gu Piao Dai Ma)
        stockQuota.setCode(securityCode);
        stockQuota.setCid(null);

        // 换手率 (Huan Shou Lv)
        stockQuota.setExchange(getTurnRate(isCallAuction));

        // 最高价 (Zui Gao Jia)
        stockQuota.setHigh(NumberUtils.formatTwoDecimals(getHighPrice(isCallAuction)));

        // 跌停 (Die Ting)
        stockQuota.setLimitDown(NumberUtils.roundToTwoDecimals(floorPrice));

        // 最低 (Zui Di Jia)
        stockQuota.setLow(NumberUtils.formatTwoDecimals(getLowPrice(isCallAuction)));

        // 现价 (Xian Jia)
        stockQuota.setNow(NumberUtils.formatTwoDecimals(nowTradePrice));

        // 开盘价 (Kai Pan Jia)
        stockQuota.setOpeningPrice(NumberUtils.formatTwoDecimals(getOpenPrice(isCallAuction)));

        // 涨停 (Zhang Ting)
        stockQuota.setRaisingLimit(NumberUtils.roundToTwoDecimals(limitPrice));

        // 委比 (Wei Bi)
        String WB = "--".equals(nowTradePrice) ? "--" : ((TextUtils.isEmpty(bp) || Float.parseFloat(bp) == 0.0f) ? "0.00" : NumberUtils.formatTwoDecimals(bp));
        // WB follows the ZDF pattern using bp: "--" without a current price, "0.00" for an empty
        // or zero value, and otherwise the two-decimal form. A non-numeric bp makes
        // Float.parseFloat throw.
        stockQuota.setRegulation(WB);

        // 选中 (Xuan Zhong)
        stockQuota.setSelected(false);

        // 股票名称 (Gu Piao Cheng)
        stockQuota.setShortName(symbol);

        // 当前状态
        stockQuota.setStatus(calculateState(status));

        // 振幅 (Zhen Fu)
        stockQuota.setStockAmplitude(getPrange(isCallAuction));

        // 总市值(Zong Shi Zhi)
        stockQuota.setTotal(NumberUtils.abbreviateNumberDefault(getRealNum(ttlMktCap, 10000.0)));

        // 金额 (Jin E)
        stockQuota.setTurnover(NumberUtils.abbreviateNumberDefault(getTotalValueTraded(isCallAuction)));

        // 成交量 (Cheng Jiao Liang)
        stockQuota.setVolume(NumberUtils.abbreviateNumberDefault(getRealNum(getTradeVolume(isCallAuction), 9.999999747378752e-05)));

        // 昨收盘 (Zuo Shou Pan)
        stockQuota.setYestodayClosingPrice(NumberUtils.formatTwoDecimals(getPreClosePx()));

        // 盘后成交
        boolean afterHours = (hour >= 15 || hour <= 9) && (hour != 15 || minute >= 5) && (hour != 9 || minute < 15)
                // 数据为空视为未公布
                && !TextUtils.isEmpty(afterTotalValueTraded) && !TextUtils.isEmpty(afterTotalVolumeTrade);

        // afterHours holds from 15:05 to 23:59 and from 0:00 to 9:14, and only when both
        // after-hours strings are non-empty. For example, 15:03 or 12:00 gives "--" for both
        // fields, while 20:00 with data passes them through unchanged.
        stockQuota.setAfterTotalValueTraded(afterHours ? afterTotalValueTraded : "--");
        stockQuota.setAfterTotalVolumeTrade(afterHours ? afterTotalVolumeTrade : "--");

        return stockQuota;
    }

    /**
     * 转换为 IndexQuoteBean.BroaderQuoteInfo
     */
    public IndexQuoteBean.BroaderQuoteInfo parseToBroaderQuote() {
        // There is no early return here: an unreadable time skips the block below, and the empty
        // object is returned.
        IndexQuoteBean.BroaderQuoteInfo broaderQuote = new IndexQuoteBean.BroaderQuoteInfo();
        
        int[] hourMinuteOf = DateUtils.hourMinuteOf(time);
        if (hourMinuteOf != null && hourMinuteOf.length == 2) {
            int hour = hourMinuteOf[0];
            int minute = hourMinuteOf[1];
            // This price is also used as yesterday's close when the quote is in the auction and
            // plate is "S". Otherwise preClosePx is used.
            String nowTradePrice = getTradePrice(hour, minute);

            boolean isCallAuction = hour == 9 && (minute >= 15 && minute < 25
                    || minute >= 25 && minute < 30 && "--".equals(nowTradePrice));

            // 股票名称
            broaderQuote.setShortName(symbol);

            // 涨跌幅
            String ZDF = (TextUtils.isEmpty(citrate) || Float.parseFloat(citrate) == 0.0f)
                    ? "0.00%"
                    : getPercentNum(citrate);
            // Unlike parseToStockQuota, change and WB are not replaced by "--" when the current
            // price is "--". The turnover rate comes from indexTurnrate, and volume is abbreviated
            // without going through getRealNum.
            broaderQuote.setAmplitude(ZDF);

            // 编码
            broaderQuote.setCode(securityCode);

            // 换手率
            broaderQuote.setExchange(getIndexTurnrate(isCallAuction));

            // 最高价
            broaderQuote.setHigh(com.fy.information.utils.NumberUtils.formatTwoDecimals(getHighPrice(isCallAuction)));

            // 最低价
            broaderQuote.setLow(com.fy.information.utils.NumberUtils.formatTwoDecimals(getLowPrice(isCallAuction)));

            // 现价
            broaderQuote.setNow(com.fy.information.utils.NumberUtils.formatTwoDecimals(nowTradePrice));

            // 开盘价
            broaderQuote.setOpeningPrice(com.fy.information.utils.NumberUtils.formatTwoDecimals(getOpenPrice(isCallAuction)));

            // 委比 (Wei Bi)
            String WB = (TextUtils.isEmpty(bp) || Float.parseFloat(bp) == 0.0f)
                    ? "0.00"
                    : com.fy.information.utils.NumberUtils.formatTwoDecimals(bp);
            broaderQuote.setRegulation(WB);

            // 选中 (Xuan Zhong)
            broaderQuote.setSelected(false);

            // 当前状态
            broaderQuote.setStatus(calculateState(status));

            // 振幅 (Zhen Fu)
            broaderQuote.setStockAmplitude(getPrange(isCallAuction));

            // 成交额 (Cheng Jiao E)
            broaderQuote.setTurnover(com.fy.information.utils.NumberUtils.abbreviateNumberDefault(getTotalValueTraded(isCallAuction)));

            // 成交量 (Cheng Jiao Liang)
            broaderQuote.setVolume(com.fy.information.utils.NumberUtils.abbreviateNumberDefault(getTradeVolume(isCallAuction)));

            // 昨收盘 (Zuo Shou Pan)
            broaderQuote.setYestodayClosingPrice(com.fy.information.utils.NumberUtils.formatTwoDecimals(isCallAuction && "S".equals(plate) ? nowTradePrice : preClosePx));
        }
        
        return broaderQuote;
    }

    /**
     * For a code of two or more characters, only the second character counts: "03" gives
     * "suspension", "10" gives "normal" and "X5" gives "unknown". A one-character code is used as
     * is, and null or empty gives null.
     */
    private String calculateState(String status) {
        if (TextUtils.isEmpty(status)) {
            return null;
        } else {
            if (status.length() >= 2) {
                status = String.valueOf(status.charAt(1));
            }

            if ("0".equals(status)) {
                return "normal";
            } else if ("1".equals(status)) {
                return "new";
            } else if ("2".equals(status)) {
                return "delisting";
            } else if ("3".equals(status)) {
                return "suspension";
            } else  {
                return "unknown";
            }
        }
    }

    /**
     * 将数值字符串乘以倍数后转为字符串，非数值原样返回
     *
     * @param num  数值字符串
     * @param base 倍数
     * @return 结果字符串
     */
    private String getRealNum(String num, double base) {

        if (NumberUtils.isNumeric(num)) {
            double a = Double.parseDouble(num) * base;
            // new BigDecimal(double) keeps the exact binary value of the product. "2" times
            // 10000.0 prints as "20000", but a product that is not exactly representable prints
            // with many digits.
            return new BigDecimal(a).toString();
        } else {
            return num;
        }
    }

    /**
     * 获取百分比数字
     */
    private String getPercentNum(String per) {
        String resultStr = "";
        if (!TextUtils.isEmpty(per)) {
            // Only the part before the last % is kept. For example, "3.5%" becomes "3.5", which is
            // then formatted by NumberUtils.formatTwoDecimals with "%" appended.
            if (per.endsWith("%")) {
                per = per.substring(0, per.lastIndexOf("%"));
            }
            if (NumberUtils.isNumeric(per)) {
                resultStr = NumberUtils.formatTwoDecimals(per) + "%";
            }

        }
        // Stays "" for empty or non-numeric input, so callers get an empty string rather than
        // "--".
        return resultStr;
    }
}
