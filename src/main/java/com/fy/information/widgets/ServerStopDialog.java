/*
 * A dialog telling the user the server is out of service, shown through the Popup interface. The
 * constructor inflates the layout once and keeps its content text and confirm button. show acts
 * only on ServerStopNotification options: it fills in the content, stores the parsed end time in
 * shared preferences under sop_server_end_time, and shows the dialog through DialogHelper. The
 * confirm button and dismiss both cancel that same dialog.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.Popup;
import com.fy.information.bean.ServerStopNotification;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DateUtils;
import com.fy.information.utils.DialogUtils;
import com.fy.information.utils.SpUtils;

/**
 * 服务器停止服务提示弹窗
 */
public class ServerStopDialog implements View.OnClickListener, Popup {
    private TextView contentText, ensureButton;
    private Resources resources;
    private AlertDialog dialog;

    public ServerStopDialog(Context context) {
        resources = context.getResources();
        // Not cancelable, so back presses and outside taps do not close it; only the confirm
        // button or dismiss do.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle).setCancelable(false);
        // Inflated with no parent and handed to the builder as the dialog's whole content view.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_server_stop_notification, null, false);
        builder.setView(dialogLayout);
        dialog = builder.create();
        contentText = dialogLayout.findViewById(R.id.tv_content);
        ensureButton = dialogLayout.findViewById(R.id.tv_ensure);
        ensureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {
            dismiss();
        }
    }

    @Override
    public void show(PopupOptions options) {
        // Null or any other kind of options is ignored and nothing is shown.
        if (options != null && options instanceof ServerStopNotification) {
            ServerStopNotification serverStopNotification = (ServerStopNotification) options;
            contentText.setText(serverStopNotification.getContent());
            // The end time is stored only when it has text; an empty value keeps any earlier saved
            // time.
            if (!TextUtils.isEmpty(serverStopNotification.getEndTimeFormat())){
                SpUtils.put(BaseApplication.appContext,"sop_server_end_time", DateUtils.parseMillis((serverStopNotification.getEndTimeFormat())));
            }
            DialogUtils.DialogHelper.show(dialog, 100);
        }
    }


    @Override
    public void dismiss() {
        if (dialog != null) {
            // cancel also fires a cancel listener if one is set; none is set in this class.
            dialog.cancel();
        }
    }

    @Override
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
