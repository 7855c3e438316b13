/*
 * A full-width dialog anchored at the bottom of the screen that asks the user to confirm clearing
 * stored data. Confirming clears the values kept by SpUtils, posts a sticky CodeResult, clears the
 * cache and then tells the listener; cancelling only tells the listener. Either button then
 * dismisses the dialog. Touching outside it also closes it, without calling the listener.
 */
package com.fy.information.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.event.CodeResult;
import com.fy.information.utils.FileUtils2;
import com.fy.information.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class CleanDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.clean_ok)
    LinearLayout cleanOk;
    @BindView(R.id.clean_cancel)
    LinearLayout cleanCancel;

    /**
     * This may be null; each callback is guarded.
     */
    private OnCleanDialogListener listener;
    private Context context;

    public CleanDialog(@NonNull Context context, OnCleanDialogListener listener) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding looks up the
        // two buttons in it.
        setContentView(R.layout.dialog_clean);

        setCanceledOnTouchOutside(true);

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // The width is widened to MATCH_PARENT after the gravity is set, so the dialog spans the
        // bottom edge.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {

    }

    /**
     * The two buttons deliver their clicks to onViewClicked through the bindings, not through this
     * method.
     */
    @Override
    public void onClick(View v) {
    }

    public interface OnCleanDialogListener {
        void onConfirm();

        void onCancel();
    }

    @OnClick({R.id.clean_ok, R.id.clean_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_ok:
                SpUtils.clear();
                // The event is sticky, so subscribers that register after this post still receive
                // it.
                EventBus.getDefault().postSticky(new CodeResult(20));
                // 清除缓存
                FileUtils2.clearCache();
                if(listener!=null){
                    listener.onConfirm();
                }
                break;
            case R.id.clean_cancel:
                if(listener!=null){
                    listener.onCancel();
                }
                break;
        }
        // Runs after whichever branch handled the click, so the dialog closes in both cases.
        dismiss();
    }
}
