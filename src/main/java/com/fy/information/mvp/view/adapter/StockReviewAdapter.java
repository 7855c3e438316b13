/*
 * Turns one stock quota into six label and value rows and shows them through BaseQuickAdapter,
 * each value in its own colour. The status string decides which figures appear: "normal" shows all
 * of them, "suspension" shows only the market value, and any other status shows "--" in every row.
 * Highest and lowest are coloured by comparing them with the previous close, and all other values
 * use the default colour.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class StockReviewAdapter extends BaseQuickAdapter<Pair<String, StockReviewAdapter.ColoredValue>, BaseViewHolder> {
  /**
   * Resources and the default colour are read from the application context when the adapter is
   * constructed.
   */
  private Resources resources = BaseApplication.appContext.getResources();
  private @ColorInt int defaultColor = resources.getColor(R.color.mine_171717);

  public StockReviewAdapter(List<Pair<String, ColoredValue>> data) {
    super(R.layout.rv_item_stock_review, data);
  }

  @Override protected void convert(BaseViewHolder baseViewHolder, Pair<String, ColoredValue> pair) {
    bindQuotaItem(baseViewHolder, pair);
  }

  protected void bindQuotaItem(BaseViewHolder holder, Pair<String, ColoredValue> pair) {
    holder.setText(R.id.tv_label, pair.first);
    // The ColoredValue fields are private, but the enclosing class may read them because
    // ColoredValue is nested in it.
    holder.setText(R.id.tv_value, pair.second.text);
    holder.setTextColor(R.id.tv_value, pair.second.color);
  }

  public void updateQuota(StockQuotaBean.StockQuota quota) {
    if (quota != null) {
      // A null quota leaves the current rows unchanged; otherwise the whole row list is replaced.
      boolean isStop = "suspension".equals(quota.getStatus());
      super.setNewData(
          buildQuotaItems(quota, "normal".equals(quota.getStatus()), isStop));
    }
  }

  private List<Pair<String, ColoredValue>> buildQuotaItems(@NonNull StockQuotaBean.StockQuota quota,
      boolean isNormal, boolean isStop) {
    @ColorInt int colorH = defaultColor, colorLow = defaultColor;
    List<Pair<String, ColoredValue>> list = new ArrayList<>();
    String highest, marketValue, lowest, amount, exchageStock, turnover;
    highest = isNormal ? quota.getHigh() : "--";
    // Market value falls back to getTotal() when getMarketValue() is empty, and is shown for both
    // normal and suspended quotas.
    marketValue =
        (isNormal || isStop) ? TextUtils.isEmpty(quota.getMarketValue()) ? quota.getTotal()
            : quota.getMarketValue() : "--";
    lowest = isNormal ? quota.getLow() : "--";
    amount = isNormal ? quota.getVolume() : "--";
    exchageStock = isNormal ? quota.getExchange() : "--";
    turnover = isNormal ? NumberUtils.abbreviateNumberDefault(quota.getTurnover()) : "--";
    String yestodayClosePrice = quota.getYestodayClosingPrice();
    // Colours change only when the previous close parses as a number; otherwise both extremes keep
    // the default colour.
    if (NumberUtils.isNumeric(yestodayClosePrice)) {
      float yestodayPrice = Float.parseFloat(yestodayClosePrice);
      float dif;
      if (NumberUtils.isNumeric(highest)) {
        dif = Float.parseFloat(highest) - yestodayPrice;
        // Example: highest 10.5 against a previous close of 10.2 gives dif 0.3, so color_ff0000 is
        // used; a negative dif selects color_26ca00, and an equal price keeps the default.
        if (dif > 0) {
          colorH = resources.getColor(R.color.color_ff0000);
        } else if (dif < 0) {
          colorH = resources.getColor(R.color.color_26ca00);
        }
      }
      if (NumberUtils.isNumeric(lowest)) {
        dif = Float.parseFloat(lowest) - yestodayPrice;
        if (dif > 0) {
          colorLow = resources.getColor(R.color.color_ff0000);
        } else if (dif < 0) {
          colorLow = resources.getColor(R.color.color_26ca00);
        }
      }
    }
    // Row order is highest, market value, total stock, lowest, turnover, exchange; volume is shown
    // under the total stock label.
    list.add(Pair.create(resources.getString(R.string.highest), new ColoredValue(colorH, highest)));
    list.add(Pair.create(resources.getString(R.string.market_value),
        new ColoredValue(defaultColor, marketValue)));
    list.add(Pair.create(resources.getString(R.string.total_stock),
        new ColoredValue(defaultColor, amount)));
    list.add(Pair.create(resources.getString(R.string.lowest), new ColoredValue(colorLow, lowest)));
    list.add(Pair.create(resources.getString(R.string.turnover),
        new ColoredValue(defaultColor, turnover)));
    list.add(Pair.create(resources.getString(R.string.exchange_stock),
        new ColoredValue(defaultColor, exchageStock)));
    return list;
  }

  /**
   * Pairs a colour int with the text shown in a value cell; both are fixed at construction.
   */
  public static class ColoredValue {
    public ColoredValue(@ColorInt int color, String text) {
      this.color = color;
      this.text = text;
    }

    private @ColorInt int color;
    private String text;
  }
}
