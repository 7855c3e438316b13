/*
 * Turns a pushed quote payload into StockQuoteInfo objects. The payload is a JSON array of arrays,
 * and each inner array holds one quote's fields by position. Rows with fewer than 17 entries are
 * dropped, rows with 24 or more also fill status, cap and price-limit fields, and rows with 26 or
 * more add after-hours volume and value. The class argument is not read.
 */
package com.fy.information.mvp.quote;

import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QuoteParser implements PayloadParser<StockQuoteInfo> {

    @Override
    public List<StockQuoteInfo> parse(String payload, Class<StockQuoteInfo> tClass) {
        List<StockQuoteInfo> stocks = new ArrayList<>();
        try {
            // A payload that is not a JSON array throws at once, and an empty list is returned.
            JSONArray quoteJsonArray = new JSONArray(payload);
            for (int i = 0; i < quoteJsonArray.length(); i++) {
                JSONArray tempJsonArr = quoteJsonArray.getJSONArray(i);
                int size = tempJsonArr.length();
                StockQuoteInfo stockQuoteInfo = null;
                // Example: a row of 20 entries gets only the first 17 fields, and its entries 17
                // to 19 are ignored because the next block needs 24.
                if (size >= 17) {
                    stockQuoteInfo = new StockQuoteInfo();
                    stockQuoteInfo.setMarketType(tempJsonArr.getString(0)); //index 1
                    stockQuoteInfo.setSecurityCode(tempJsonArr.getString(1));
                    String currentPrice = tempJsonArr.getString(2);
                    // A non-numeric price becomes 0 instead of failing the row.
                    stockQuoteInfo.setBuyPrice(
                            NumberUtils.isNumeric(currentPrice) ? Double.parseDouble(currentPrice) : 0);
                    stockQuoteInfo.setCitrate(tempJsonArr.getString(3));
                    stockQuoteInfo.setTradePrice(tempJsonArr.getString(4));
                    stockQuoteInfo.setBp(tempJsonArr.getString(5));
                    stockQuoteInfo.setHighPrice(tempJsonArr.getString(6));
                    stockQuoteInfo.setLowPrice(tempJsonArr.getString(7));
                    stockQuoteInfo.setTradeVolume(tempJsonArr.getString(8));
                    stockQuoteInfo.setIndexTurnrate(tempJsonArr.getString(9));
                    stockQuoteInfo.setTurnRate(tempJsonArr.getString(10));
                    stockQuoteInfo.setPreClosePx(tempJsonArr.getString(11));
                    stockQuoteInfo.setOpenPrice(tempJsonArr.getString(12));
                    stockQuoteInfo.setPrange(tempJsonArr.getString(13));
                    stockQuoteInfo.setSymbol(tempJsonArr.getString(14));
                    stockQuoteInfo.setTime(tempJsonArr.getString(15));
                    stockQuoteInfo.setPlate(tempJsonArr.getString(16));
                }

                if (size >= 24 && stockQuoteInfo != null) {
                    stockQuoteInfo.setStatus(tempJsonArr.getString(17));
                    stockQuoteInfo.setTtlMktCap(tempJsonArr.getString(18));
                    stockQuoteInfo.setCmktCap(tempJsonArr.getString(19));
                    stockQuoteInfo.setLimitPrice(tempJsonArr.getString(20));
                    stockQuoteInfo.setFloorPrice(tempJsonArr.getString(21));
                    stockQuoteInfo.setAvPrice(tempJsonArr.getString(22));
                    stockQuoteInfo.setTotalValueTraded(tempJsonArr.getString(23));
                    if (size >= 26) {
                        stockQuoteInfo.setAfterTotalVolumeTrade(tempJsonArr.getString(24));//盘后成交量
                        stockQuoteInfo.setAfterTotalValueTraded(tempJsonArr.getString(25));//盘后成交额
                    }
                }
                if (stockQuoteInfo != null) {
                    stocks.add(stockQuoteInfo);
                }
            }
        } catch (JSONException e) {
            // Any JSONException ends the loop, and the quotes already added are still returned.
            e.printStackTrace();
        }
        return stocks;
    }

}
