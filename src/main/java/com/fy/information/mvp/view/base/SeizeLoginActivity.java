/*
 * Cordova-hosted activity that shows two kinds of popup driven by sticky EventBus events. A
 * StringTriple event opens a non-cancelable dialog whose phone number is a tappable dial link;
 * confirming it posts IndexResult(5) and finishes every activity except the root. A NumberTextPair
 * with code 562 either parses its text as a notification and shows it, or asks StockGodPresenter
 * to load one. onResume posts that 562 event between 15:15 and 24:00 until the popup has been
 * shown, using a preference flag that resets outside that window. Both subscribers act only while
 * this activity is on top of ActivityStack.
 */
package com.fy.information.mvp.view.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.constant.ActivityStack;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.bean.Popup;
import com.fy.information.event.IndexResult;
import com.fy.information.event.NumberTextPair;
import com.fy.information.event.ResultBase;
import com.fy.information.event.StringTriple;
import com.fy.information.mvp.contract.base.BaseContracts;
import com.fy.information.mvp.presenter.base.StockGodPresenter;
import com.fy.information.utils.DateUtils;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.WidthConverter;
import com.fy.information.widgets.StockGodDialog;
import com.fy.information.widgets.span.LinkClickSpan;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CordovaActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeizeLoginActivity extends CordovaActivity implements BaseContracts.BaseErrorContract {

    /**
     * Used for logging.
     */
    protected final String tag = getClass().getSimpleName();
    private com.gyf.barlibrary.ImmersionBar immersionBar;
    private AlertDialog dialog;
    private View dialogView;
    private StockGodPresenter presenter;
    /**
     * Popups keyed by event code. Only key 562 is used, so one dialog instance is reused.
     */
    private SparseArray<Popup> dialogCache = new SparseArray<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StockGodPresenter(this);
        //初始化沉浸式状态栏
        immersionBar = com.gyf.barlibrary.ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .init();

        ActivityStack.getInstance()
                .push(this);

        Bundle bundle = getIntent().getExtras();
        // When the activity is launched with cdvStartInBackground set, its task is moved behind
        // others right after creation.
        if (bundle != null && bundle.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);

        }
        // Registered last, so sticky events already posted are delivered only once the presenter
        // and the stack entry exist.
        EventBus.getDefault()
                .register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void recieveEventBus(ResultBase result) {
        if (result instanceof StringTriple) {
            if (ActivityStack.getInstance()
                    .currentActivity() == this) {
                StringTriple triple = (StringTriple) result;
                // Argument order matters: first is the name, third the id and second the phone.
                showSeizeLoginDialog(triple.getFirst(), triple.getThird(), triple.getSecond());
                EventBus.getDefault()
                        .removeStickyEvent(result);
            }
        }

    }

    /**
     * 显示被挤下线的提示对话框，其中的电话号码可点击拨打
     */
    public void showSeizeLoginDialog(String name, String id, String phone) {
        // The dialog and its view are built once and reused; later calls only replace the message
        // text.
        if (dialog == null) {

            dialogView = getLayoutInflater().inflate(R.layout.dialog_bean_seize_login, null, false);

            dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).setView(dialogView)
                    .setCancelable(false)
                    .create();
            dialogView.findViewById(R.id.tv_ensure)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // IndexResult(5) is posted before finishAllExceptRoot clears every
                            // activity above the root.
                            dialog.dismiss();
                            EventBus.getDefault()
                                    .post(new IndexResult(5));
                            ActivityStack.getInstance()
                                    .finishAllExceptRoot();
                        }
                    });
        }

        String content = String.format(getString(R.string.been_login_down), name, id, phone);

        // The message and the phone are both converted to full width, so indexOf can find the
        // phone inside the message. The span then covers exactly those characters.
        content = WidthConverter.toFullWidth(content);

        String sPhone = WidthConverter.toFullWidth(phone);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);


        int index = content.indexOf(sPhone);
        int length = sPhone.length();

        builder.setSpan(new LinkClickSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                com.socks.library.KLog.e("onClick;" + sPhone);
                dialPhone(sPhone);

            }


        }, index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
        tv_message.setText(builder);
        // LinkMovementMethod is needed for the span's onClick to receive taps.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());

        // A second event while the dialog is open only updates the text and does not call show
        // again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Checks registration first, so this cleanup also works if onCreate never reached the
        // register call.
        if (EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }

        ActivityStack.getInstance()
                .removeActivity(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void showErrorWithTag(
            @Nullable Throwable e, String tag, boolean shouCode) {

    }

    @Override
    public void showStockGodItem(Popup.PopupOptions notifition) {
        // Shows the notification in a cached StockGodDialog. The preference flag is set to 1 just
        // before showing, which stops onResume from posting the 562 event again.
        if (notifition !=null) {
            Popup dialog = dialogCache.get(562);
            if (dialog == null) {
                dialog = new StockGodDialog(this);
                dialogCache.put(562, dialog);
            }
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    Log.e("ddd", "dialog");
                    SpUtils.putInt(this, "isShowStockGodCompetition", 1);
                    dialog.show(notifition);
                }
            }
        }



    }


    @Override
    protected void onResume() {
        super.onResume();
        // Within 15:15-24:00, as judged by DateUtils.isTimeInRange on an "HH:mm" string, and with
        // the flag still 0, posts a sticky NumberTextPair(562, ""). Its empty text makes
        // receiveEventBus ask the presenter to load the notification. Outside the window the flag
        // resets to 0, so the next window posts again. For example, a resume at 16:00 with the
        // flag at 0 posts; after the dialog has shown and the flag is 1, a resume at 17:00 posts
        // nothing.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        try {
            boolean result = DateUtils.isTimeInRange(formatter.format(new Date()), "15:15", "24:00");
            if (result) {
                int status=  SpUtils.getInt(this, "isShowStockGodCompetition", 0);
                Log.e("dddd",""+status);
                if (status==0){
                    EventBus.getDefault()
                            .postSticky(new NumberTextPair(562, ""));
                }
            } else {
                SpUtils.putInt(this, "isShowStockGodCompetition", 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void registerEventBus() {
        EventBus.getDefault()
                .register(this);
    }

    /**
     * EventBus接收
     *
     * @param result 收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(ResultBase result) {
        // Acts only while this activity is on top; otherwise the sticky event stays for whichever
        // registrant is current.
        if (ActivityStack.getInstance()
                .currentActivity() == this) {
            if (result instanceof NumberTextPair) {
                NumberTextPair pair = (NumberTextPair) result;
                int code = pair.getNumber();
                String data = pair.getText();
                switch (code) {
                    case 562:
                        // Clears the stored notification keys before the event is handled.
                        SpUtils.remove(BaseApplication.appContext, "notification");
                        SpUtils.remove(BaseApplication.appContext, "notification_TYPE");
                        // Non-empty text is parsed as StockGodNotification JSON and shown at once.
                        // Empty text, as posted by onResume, triggers a presenter load instead.
                        if (!TextUtils.isEmpty(data)) {
                            showStockGodItem((StockGodNotification) GsonHelper.getInstance()
                                    .fromJson(data, (Type) StockGodNotification.class));
                        } else {
                            presenter.loadStockGod();
                        }
                        // Removes the sticky event by class, so a later registration does not
                        // redeliver it.
                        EventBus.getDefault()
                                .removeStickyEvent(NumberTextPair.class);
                        break;
                }
            }
        }
    }


}
