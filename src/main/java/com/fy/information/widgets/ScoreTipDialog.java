/*
 * Dialog that shows a help page in a WebView loaded from AppConstants.pointsGuideUrl; it closes on
 * the cancel icon or on a touch outside it.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.constant.AppConstants;

public class ScoreTipDialog extends android.support.v7.app.AppCompatDialog implements View.OnClickListener {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.wv_tip)
    WebView wvTip;
    private Context context;

    public ScoreTipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_tip);
        setCanceledOnTouchOutside(true);
        getWindow();
        // Binding must follow setContentView so the views exist, and must come before loadTip,
        // which uses wvTip.
        ButterKnife.bind(this);
        loadTip();
    }

    private void loadTip() {
        // Fixes the page's text zoom at 100 percent.
        wvTip.getSettings().setTextZoom(100);
        wvTip.loadUrl(AppConstants.pointsGuideUrl);
    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        // Reached through the @OnClick binding on iv_cancel.
        this.dismiss();
    }

    @Override
    public void onClick(View view) {

    }

}
