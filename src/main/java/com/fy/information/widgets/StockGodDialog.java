/*
 * Shows a cancelable dialog that summarises a stock prediction result. The constructor inflates
 * the layout once, finds its text views and builds a rise span and a fall span. show fills those
 * views from a StockGodNotification each time it is called and marks rise or fall by color,
 * reusing the same two span objects across calls. The close image and dismiss both end in
 * dialog.cancel.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.Popup;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.utils.DialogUtils;

public class StockGodDialog implements View.OnClickListener, Popup {

    private final TextView todayStock;
    private final TextView predict;
    private final TextView predictStar;
    private final TextView gain;
    private final TextView gainStar;
    private final TextView daysCorrect;
    private final TextView daysCorrectStar;
    private final TextView totalStar;
    private final View dismissView;
    private AlertDialog dialog;
    private Resources resources;

    /**
     * Shared between calls and between the index and prediction strings; each show attaches them
     * to new SpannableStrings.
     */
    private ForegroundColorSpan riseSpan;
    private ForegroundColorSpan fallSpan;

    public StockGodDialog(Context context) {
        resources = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_stock_god_result,null,false);
        todayStock = view.findViewById(R.id.tv_today_stock);
        predict = view.findViewById(R.id.tv_predict);
        predictStar = view.findViewById(R.id.tv_predict_star);
        gain = view.findViewById(R.id.tv_gain);
        gainStar = view.findViewById(R.id.tv_gain_star);
        daysCorrect = view.findViewById(R.id.tv_days_correct);
        daysCorrectStar = view.findViewById(R.id.tv_days_correct_star);
        totalStar = view.findViewById(R.id.tv_total_star);
        dismissView = view.findViewById(R.id.iv_dismiss);
        dismissView.setOnClickListener(this);

        riseSpan = new ForegroundColorSpan(resources.getColor(R.color.color_f84646));
        fallSpan = new ForegroundColorSpan(resources.getColor(R.color.color_2eab2e));

        builder.setView(view);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void show(Popup.PopupOptions options) {
        // Any other PopupOptions type, or a notification with an empty index, returns without
        // showing anything.
        if (options != null && options instanceof StockGodNotification) {
            StockGodNotification notification = (StockGodNotification) options;
            if (!TextUtils.isEmpty(notification.getIndex())) {
                boolean isRisePrediction = false;
                // The index counts as rising only when its first character is 涨; anything else,
                // including 跌, is treated as falling.
                boolean isRiseIndex = notification.getIndex().substring(0,1).equals("涨");
                // A forecast of 0 means a rise prediction; every other value is taken as a fall
                // prediction.
                if (notification.getForecast() == 0) {
                    isRisePrediction = true;
                }
                String todayStockStr = String.format(resources.getString(R.string.today_stock), notification.getIndex());
                SpannableString todayStockSpan = new SpannableString(todayStockStr);
                String predictStr = String.format(resources.getString(R.string.prediction), isRisePrediction ? "涨" : "跌");
                SpannableString predictSpan = new SpannableString(predictStr);
                String gainStr = String.format(resources.getString(R.string.gain), isRisePrediction ? "涨" : "跌", notification.getAmplititude());
                String daysCorrectStr = String.format(resources.getString(R.string.days_predict_correct), notification.getRightday());

                // Only the character at offset 2 of the prediction string is colored, so the
                // prediction resource must place its substituted 涨 or 跌 there; the whole gain line
                // takes the same rise or fall color.
                if (isRisePrediction) {
                    predictSpan.setSpan(riseSpan,2,3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    gain.setTextColor(resources.getColor(R.color.color_f84646));
                } else {
                    predictSpan.setSpan(fallSpan, 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    gain.setTextColor(resources.getColor(R.color.color_2eab2e));
                }
                // The span starts at offset 4 and runs for the length of the index, so a
                // five-character index covers offsets 4 to 9; the today_stock format must put the
                // index at offset 4, and a formatted string shorter than length + 4 makes setSpan
                // throw.
                todayStockSpan.setSpan(isRiseIndex ? riseSpan : fallSpan,4, notification.getIndex().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                todayStock.setText(todayStockSpan);
                predict.setText(predictSpan);
                predictStar.setText(String.valueOf(notification.getForecastStar()));

                //涨跌幅
                gain.setText(gainStr);
                gainStar.setText(String.valueOf(notification.getAmplitudeStar()));

                //预测正确天数
                daysCorrect.setText(daysCorrectStr);
                daysCorrectStar.setText(String.valueOf(notification.getRightDayStar()));

                totalStar.setText(String.valueOf(notification.getTotalStar()));
                DialogUtils.DialogHelper.showDialog(dialog,5);
            }
        }
    }

    @Override
    public void dismiss() {
        // Uses cancel rather than dismiss, so a cancel listener set on the dialog also fires when
        // the close image is tapped.
        dialog.cancel();
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Only the close image has this class as its listener; any other id reaches the empty
        // default.
        switch (v.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            default:
        }
    }
}
