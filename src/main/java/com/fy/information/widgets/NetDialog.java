/*
 * Shows a dialog offering a cancel icon and a retry text. Clicking the cancel icon dismisses it,
 * clicking retry calls the RetryListener when one was given, and a touch outside the dialog also
 * cancels it.
 */
package com.fy.information.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.information.R;

public class NetDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_fresh)
    TextView tvFresh;
    private Context context;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    RetryListener listener;

    public NetDialog(@NonNull Context context, RetryListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net);
        setCanceledOnTouchOutside(true);
        getWindow();
        // Binding has to follow setContentView, since the views it looks up by id exist only once
        // the layout is set.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.iv_cancel, R.id.tv_fresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_fresh:
                // Retry leaves the dialog open, and with a null listener the retry click does
                // nothing.
                if (listener != null) {
                    listener.onRetry();
                }
                break;
        }
    }

    public interface RetryListener {
        public void onRetry();
    }
}
