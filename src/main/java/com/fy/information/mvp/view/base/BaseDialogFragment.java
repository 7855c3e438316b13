/*
 * Manages the dialogs a page shows over its activity: a page loading dialog, a timed loading
 * dialog, a tip without dimming, a timed message dialog, a bottom-sheet share dialog and a
 * maintenance content dialog. Each dialog and its inflated view is built on first use and kept in
 * a field, so later calls show the same instance again and rewrite its text. Auto-dismiss posts a
 * Runnable on the dialog's content view, and each method removes the Runnable it posted last
 * before posting a new one. initDialogConfig, run from onCreate, fills in the heights, styles and
 * layouts that every show method reads, so it must run before any of them.
 */
package com.fy.information.mvp.view.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.BannerBean;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ToastUtils;

/**
 * 管理页面中常用的Dialog：<br>
 * a、显示短时加载框：{@link #showShortLoading()} 或者 {@link #showTimedLoading(long)} <br>
 * b、显示短提示框 {@link #showTipDialog(String)} 或者  {@link #showMessage(String)} <br>
 * c、显示充满屏幕的Dialog：{@link #onValuationLoaded(AlertDialog)} <br>
 * d、显示页面加载框：{@link #onReset()} <br>
 * <p>
 */
public abstract class BaseDialogFragment extends PermissionActivity {

    ///////////////////////////////////////////////////////////////////////////
    // shareDialog
    ///////////////////////////////////////////////////////////////////////////

    private BottomSheetDialog shareDialog;

    /**
     * Filled by initShareDialog from the share layout; of these three, only the cancel view gets a
     * click listener here.
     */
    private TextView shareWxFriendView;
    private TextView shareWxCircleView;
    private TextView shareCancelView;

    /**
     * Root of the inflated share layout and the content view of shareDialog.
     */
    private View shareView;

    ///////////////////////////////////////////////////////////////////////////
    // loadingView
    ///////////////////////////////////////////////////////////////////////////
    private View loadingView;

    /**
     * Inflated once from messageLayoutRes and reused for every tip; tipDismissTask is posted on
     * this view.
     */
    private View tipView;

    //页面加载dialog
    private AlertDialog pageLoadingDialog;

    //短时加载dialog
    private AlertDialog loadingDialog;

    //短提示dialog
    private AlertDialog tipDialog;

    /**
     * Closed by dismissDialogs when non-null.
     */
    private AlertDialog pendingDialog;

    /**
     * Created together with messageDialog in createMessageDialog; the message text is written into
     * it and messageDismissTask is posted on it.
     */
    private View messageView;

    //提示的dialog
    private AlertDialog messageDialog;

    /**
     * The pending dismiss for loadingDialog, posted on loadingView and kept so a later
     * showTimedLoading can remove it before posting a new one.
     */
    private Runnable loadingTimeoutTask;

    /**
     * The pending 1000 ms dismiss for tipDialog, kept so the next showTipDialog can cancel it and
     * restart the timer.
     */
    private Runnable tipDismissTask;

    /**
     * The pending dismiss for messageDialog, kept so the next showMessageDialog can cancel it and
     * restart the timer.
     */
    private Runnable messageDismissTask;

    /**
     * Defaults for these style and layout fields are assigned in initDialogConfig, so a setter
     * called before it runs is overwritten there.
     */
    @StyleRes
    protected int dialogStyleRes;
    /**
     * Theme for the tip, page loading and message dialogs; createDialog and the timed loading
     * dialog use dialogStyleRes instead.
     */
    @StyleRes
    protected int noDimDialogStyleRes;

    /**
     * Pixel height kept clear at the top by resizeDialog, together with statusBarHeight.
     */
    private int titleBarHeight;
    /**
     * Pixel height of the status bar, added to titleBarHeight for the offset and subtracted from
     * the height in resizeDialog.
     */
    protected int statusBarHeight;
    /**
     * Read only by createPageLoadingDialog; showTimedLoading inflates R.layout.dialog_loading
     * directly.
     */
    @LayoutRes
    private int loadingLayoutRes;
    /**
     * Layout for both the tip and the message dialog; it must hold a TextView with id tv_message,
     * and for the message dialog also the dialog_container FrameLayout that resizeDialog looks up.
     */
    @LayoutRes
    private int messageLayoutRes;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so every style, layout and height field is set before
        // any dialog can be built.
        initDialogConfig(savedInstanceState);
    }

    public void initDialogConfig(@Nullable Bundle savedInstanceState) {

        // savedInstanceState is not read; this only fills in defaults, and the two heights are
        // later subtracted from the screen height in resizeDialog.
        titleBarHeight = DisplayUtils.dpToPx(_mActivity, 45);
        statusBarHeight = ScreenUtils.getStatusBarHeight(_mActivity);

        dialogStyleRes = R.style.AlertDialogStyle;

        noDimDialogStyleRes = R.style.NoDimAlertDialogStyle;

        loadingLayoutRes = R.layout.dialog_loading;

        messageLayoutRes = R.layout.dialog_message;
    }

    /**
     * 根据屏幕调整Dialog的样式
     */
    private void resizeDialog(AlertDialog dialog) {
        // Makes the window full width and places it just below the title bar and status bar.
        // Example: a 1920 px tall screen, a 135 px title bar and a 72 px status bar give a height
        // of 1920 - 135 - 72 = 1713 and y = 207.
        Display display = _mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = dm.heightPixels - titleBarHeight - statusBarHeight;
        lp.width = dm.widthPixels;
        lp.x = 0;
        lp.y = titleBarHeight + statusBarHeight;

        // The dialog layout must contain a FrameLayout with id dialog_container, or the next line
        // throws; its height is set to the window height so the content fills the window.
        FrameLayout frameLayout = (FrameLayout) dialogWindow.getDecorView().findViewById(R.id.dialog_container);
        ViewGroup.LayoutParams flParams = frameLayout.getLayoutParams();
        flParams.height = lp.height;

        // Applied only after every field of lp has been set, so the window gets the size and
        // offset in one update.
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * 使Dialog充满屏幕
     */
    private void fitDecorViewToScreen(final AlertDialog dialog) {
        // Called after show(), when the decor view is attached and has layout params; it stretches
        // the window to the full screen size from the application context.
        View view = dialog.getWindow().getDecorView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight(BaseApplication.appContext);
        params.width = ScreenUtils.getScreenWidth(BaseApplication.appContext);
        view.setLayoutParams(params);
    }

    /**
     * 显示页面加载dialog
     */
    public void onReset() {
        // The dialog is built once; every call shows it and then resizes it, so the size is
        // applied after the window exists.
        if (pageLoadingDialog != null) {
            pageLoadingDialog.show();
            resizeDialog(pageLoadingDialog);
        } else {
            createPageLoadingDialog();
            pageLoadingDialog.show();
            resizeDialog(pageLoadingDialog);
        }
    }

    /**
     * 显示短时（1.5s）加载框
     */
    public void showShortLoading() {
        // Same as showTimedLoading with a 1500 ms timeout.
        showTimedLoading(1500);
    }

    /**
     * 显示限时加载框，方便对请求时加载框的扩展
     *
     * @param timeInMillis 超时时间
     */
    public void showTimedLoading(final long timeInMillis) {
        // Built on first use and not cancelable, so back and outside touches don't close it;
        // setLoadingLayoutRes has no effect on it.
        if (loadingDialog == null) {
            loadingView = getLayoutInflater().inflate(R.layout.dialog_loading, null, false);
            loadingDialog = createDialog(loadingView, false);
        }
        // While the dialog is already showing nothing happens and the running timer is not
        // extended. Example: showTimedLoading(5000) during a 1500 ms load still closes at the
        // first timer.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            //如果超时，则关闭dialog
            loadingView.removeCallbacks(loadingTimeoutTask);
            // Kept in the field so the next call can remove it from loadingView before posting its
            // own.
            loadingTimeoutTask = new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            };
            loadingView.postDelayed(loadingTimeoutTask, timeInMillis);
        }
    }

    /**
     * 显示充满屏幕的dialog
     */
    public void onValuationLoaded(AlertDialog valuationDialog) {
        // A null dialog is ignored; the caller builds the dialog and keeps ownership of it.
        if (valuationDialog == null) return;

        valuationDialog.show();

        fitDecorViewToScreen(valuationDialog);
    }


    /**
     * 显示短提示框，不影响整个活动，没有蒙版，1s后消失
     *
     * @param message 提示消息
     */
    public void showTipDialog(String message) {

        // Inflated once; later calls reuse the same view, so a new message replaces the text of a
        // tip that is still open.
        if (tipView == null) {
            tipView = getLayoutInflater().inflate(messageLayoutRes, null, false);
        }
        if (tipDialog != null) {
            tipDialog.show();
        } else {
            // Dim amount 0 is set only when the window is first created and stays with it for
            // later shows.
            tipDialog = createNoDimDialog(tipView, true);
            tipDialog.getWindow().setDimAmount(0);
            tipDialog.show();
        }

        TextView tvMessage = (TextView) tipView.findViewById(R.id.tv_message);
        tvMessage.setText(message);

        // Set again on every call; tapping the tip closes it before the timer.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });

        // Cancelling the old timer makes each tip stay 1000 ms from its latest call. Example: tips
        // at 0 ms and 600 ms close together at 1600 ms.
        tipView.removeCallbacks(tipDismissTask);
        tipDismissTask = new Runnable() {
            @Override
            public void run() {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        };
        tipView.postDelayed(tipDismissTask, 1000);
    }

    /**
     * 使用当前的主题创建Dialog
     *
     * @param view       要加进去的视图
     * @param cancelable 是否dialog可以取消
     * @return 新创建的dialog
     */
    public AlertDialog createDialog(View view, boolean cancelable) {

        // dialogStyleRes is read at call time, so a setter called after initDialogConfig takes
        // effect on later dialogs.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), dialogStyleRes)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        return dialog;
    }

    /**
     * 使用没有蒙版的主题创建Dialog
     *
     * @return 新创建的dialog
     */
    public AlertDialog createNoDimDialog(View view, boolean cancelable) {
        // Same as createDialog, but with the theme from noDimDialogStyleRes.
        return new AlertDialog.Builder(getActivity(), noDimDialogStyleRes)
                .setView(view)
                .setCancelable(cancelable)
                .create();
    }

    /**
     * 关闭正在短时加载框
     */
    public void dismissLoading() {
        // Null until the first showTimedLoading call, so nothing happens before that.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 关闭所有的Dialog
     */
    public void dismissAllDialogs() {
        // Adds the message dialog to what dismissDialogs closes; the tip and the share dialog are
        // not closed here.
        dismissDialogs();
        dismissLoading();
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }

    /**
     * 显示有限时长的提示框
     */
    public void showMessage(String message) {
        // A null or empty message shows nothing and leaves an open message dialog as it is.
        if (TextUtils.isEmpty(message)) return;
        showMessageDialog(message, 1500);
    }

    /**
     * 显示有限时长的提示框
     */
    public void showMessageDialog(String message, long timeInMillis) {
        // Resized like the page loading dialog, so messageLayoutRes must hold the dialog_container
        // FrameLayout.
        if (messageDialog != null) {
            messageDialog.show();
            resizeDialog(messageDialog);
        } else {
            createMessageDialog();
            messageDialog.show();
            resizeDialog(messageDialog);
        }

        // The text is written after show, so a repeated call replaces the message in the dialog
        // that is already open.
        TextView tvMessage = (TextView) messageView.findViewById(R.id.tv_message);
        tvMessage.setText(message);

        //延时关闭
        messageView.removeCallbacks(messageDismissTask);
        // The same cancel-and-restart pattern as the tip. Example: messages at 0 ms and 1000 ms
        // with 1500 ms each close together at 2500 ms.
        messageDismissTask = new Runnable() {
            @Override
            public void run() {
                if (messageDialog != null)
                    messageDialog.dismiss();
            }
        };
        messageView.postDelayed(messageDismissTask, timeInMillis);
    }

    //初始化分享dialog
    private void initShareDialog() {
        // Inflates the share layout; tv_wx_frend, tv_wx_circle and tv_cancle must exist in it, or
        // the cast or the listener call fails.
        shareView = getLayoutInflater().inflate(R.layout.dialog_umeng_share, null, false);

        shareWxFriendView = (TextView) shareView.findViewById(R.id.tv_wx_frend);

        shareWxCircleView = (TextView) shareView.findViewById(R.id.tv_wx_circle);

        shareCancelView = (TextView) shareView.findViewById(R.id.tv_cancle);

        //点击取消关闭分享dialog
        shareCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        // A bottom sheet with the share style that closes on back or on a touch outside it.
        shareDialog = new BottomSheetDialog(_mActivity, R.style.umShareDialogStyle_vertical);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setContentView(shareView);
    }

    /**
     * 关闭所有正在显示的dialog，在异常情况下可以使用
     */
    public void dismissDialogs() {
        // Closes the page loading, timed loading and pending dialogs; the message and tip dialogs
        // are not touched.
        if (pageLoadingDialog != null) {
            pageLoadingDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    /**
     * 显示维护系统时的信息dialog
     */
    public void showContentDialog(BannerBean bean) {
        // bean must not be null. The dialog appears only when the data has non-empty content and
        // _mActivity is a BaseActivity2; otherwise nothing happens.
        if (bean.getData() == null) return;
        final String content = bean.getData().getContent();
        if (!TextUtils.isEmpty(content)) {
            if (_mActivity instanceof BaseActivity2) {
                ((BaseActivity2) _mActivity).showMaintenanceDialog(content);
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // getter/setter
    ///////////////////////////////////////////////////////////////////////////
    public void setTitleBarHeight(int titleBarHeight) {
        // Used by the next resizeDialog call, so dialogs already on screen keep their size until
        // they are shown again.
        this.titleBarHeight = titleBarHeight;
    }

    public void setLoadingLayoutRes(@LayoutRes int loadingLayoutRes) {
        // Affects only a page loading dialog that has not been created yet.
        this.loadingLayoutRes = loadingLayoutRes;
    }

    public void setMessageLayoutRes(@LayoutRes int messageLayoutRes) {
        // Affects only the tip and message views that have not been inflated yet.
        this.messageLayoutRes = messageLayoutRes;
    }

    public void setDialogStyleRes(@StyleRes int dialogStyleRes) {
        // Affects dialogs created after this call, including the timed loading dialog if it has
        // not been built.
        this.dialogStyleRes = dialogStyleRes;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 私有方法
    ///////////////////////////////////////////////////////////////////////////

    private void createPageLoadingDialog() {
        // Cancelable, so back closes the page loading dialog.
        View dialogView = getLayoutInflater().inflate(loadingLayoutRes, null, false);
        pageLoadingDialog = new AlertDialog.Builder(getActivity(), noDimDialogStyleRes)
                .setView(dialogView)
                .setCancelable(true)
                .create();
    }

    private void createMessageDialog() {
        // messageView and messageDialog are assigned together here, and showMessageDialog relies
        // on both.
        messageView = getLayoutInflater().inflate(messageLayoutRes, null, false);
        messageDialog = new AlertDialog.Builder(getActivity(), noDimDialogStyleRes)
                .setView(messageView)
                .setCancelable(true)
                .create();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Toast
    ///////////////////////////////////////////////////////////////////////////

    protected void showToast(String toast) {
        // Shows the text as a toast through ToastUtils with the host activity.
        ToastUtils.showToast(_mActivity, toast);
    }

    protected void showToastRes(int resId) {
        ToastUtils.showToast(_mActivity, resId);
    }


}
