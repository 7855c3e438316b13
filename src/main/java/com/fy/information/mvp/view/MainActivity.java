/*
 * Hosts the app's root screen: MainActivity loads MainFragment into fl_container and turns
 * notifications into dialogs. Notifications arrive as sticky NumberTextPair events on EventBus,
 * posted from onResume or elsewhere. receiveEventBus either parses their JSON text or asks
 * NotificationPresenter to fetch the data, and the presenter calls back into showStockGodItem or
 * showServerStop. Shared preferences carry a pending notification, a server-stop end time and a
 * once-per-evening flag across launches. An IndexResult event opens LoginFragment on top of
 * MainFragment.
 */
package com.fy.information.mvp.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.Popup;
import com.fy.information.bean.ServerStopNotification;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.constant.ActivityStack;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.IndexResult;
import com.fy.information.event.NumberTextPair;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.NotificationContract;
import com.fy.information.mvp.presenter.NotificationPresenter;
import com.fy.information.mvp.view.base.BaseActivity2;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.DateUtils;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ReceiverManager;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SpUtils;
import com.fy.information.widgets.ServerStopDialog;
import com.fy.information.widgets.StockGodDialog;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity2 implements ViewTreeObserver.OnGlobalLayoutListener, NotificationContract.NotificationErrorView {
    /**
     * Public so other code can reach the root fragment; showLoginFragment dereferences it, so it
     * must be set by initPage first.
     */
    public MainFragment mainFragment;
    private static final long exitIntervalMillis = 2000;
    /**
     * Starts at 0, so the first back press always counts as outside the exit interval and only
     * shows the toast.
     */
    private long lastBackPressTime = 0;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private NotificationContract.NotificationView presenter;
    private boolean initialized = false;
    // Dialogs keyed by notification type (562: stock god, 563: server stop)
    private SparseArray<Popup> dialogs = new SparseArray<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so it exists before initPage or any later callback uses
        // it.
        presenter = new NotificationPresenter(this);
        ReceiverManager.getInstance().registerAll(BaseApplication.appContext);
        super.onCreate(savedInstanceState);
        // postInit posts on flContainer, so it must come after super.onCreate, once the view is
        // bound.
        postInit();
    }

    @Override
    public void initPage(@Nullable Bundle savedInstanceState) {
        // Reuses a MainFragment that the fragment manager already holds, such as after recreation,
        // instead of loading a duplicate root.
        mainFragment = findFragment(MainFragment.class);
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            loadRootFragment(R.id.fl_container, mainFragment);
        }
        registerEventBus();
        if(presenter!=null){
            // Requests the server-stop notice when no end time is stored, or when the stored end
            // time has passed; with a stored 0 the request is always made.
            if (!SpUtils.contains(BaseApplication.appContext, "sop_server_end_time")) {
                presenter.requestServerStopNotification();
            } else {
                long time = SpUtils.getLong(BaseApplication.appContext, "sop_server_end_time", 0L);
                if (System.currentTimeMillis() > time) {
                    presenter.requestServerStopNotification();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the add in onResume, so the listener is registered only while the activity
        // is in the foreground and never twice.
        flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConstants.isNotificationOn = true;
        flContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        int type = SpUtils.getInt(BaseApplication.appContext, "notification_TYPE", 0);
        String s = SpUtils.getString(BaseApplication.appContext, "notification", "");
        // A non-zero stored type means a notification was saved for later. It is cleared before
        // posting, so it is delivered only once.
        if (type != 0) {
            SpUtils.remove(BaseApplication.appContext, "notification");
            SpUtils.remove(BaseApplication.appContext, "notification_TYPE");
            EventBus.getDefault().postSticky(new NumberTextPair(type, s));
        }else{
            @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("HH:mm");
            try {
                String currentTime = df.format(new Date());
                // Compares "HH:mm" strings. At "16:30" the time is inside the 15:15–24:00 window
                // and the stock-god prompt may be posted; at "09:00" it is outside and the flag is
                // reset.
                boolean isTimeInRange = DateUtils.isTimeInRange(currentTime, "15:15", "24:00");
                if (isTimeInRange) {
                    int isShowStockGodCompetition = SpUtils.getInt(this, "isShowStockGodCompetition", 0);
                    Log.e("dddd",isShowStockGodCompetition+"");
                    // Flag 0 means not yet shown in this window. showStockGodItem sets it to 1,
                    // which limits the prompt to one per evening.
                    if(isShowStockGodCompetition==0) {
                        // An empty text makes receiveEventBus fetch the data through
                        // presenter.loadStockGod rather than parse JSON.
                        EventBus.getDefault().postSticky(new NumberTextPair(562, ""));
                    }
                } else {
                    // Resetting outside the window lets the next day's window show the prompt
                    // again.
                    SpUtils.putInt(this, "isShowStockGodCompetition", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBus(ResultBase s) {
        // Sticky events wait until this activity is the current one. An event that arrives while
        // another activity is on top stays stored and is handled on a later delivery.
        if (ActivityStack.getInstance().currentActivity() == this) {
            if (s instanceof NumberTextPair) {
                int type = ((NumberTextPair) s).getNumber();
                String msg = ((NumberTextPair) s).getText();
                // Type 562 also clears the stored pending notification, in case it was posted
                // directly rather than from onResume.
                if (type == 562) {
                    SpUtils.remove(BaseApplication.appContext, "notification");
                    SpUtils.remove(BaseApplication.appContext, "notification_TYPE");
                    if (!TextUtils.isEmpty(msg)) {
                        StockGodNotification notificationData = (StockGodNotification) GsonHelper.getInstance().fromJson(msg, (Type) StockGodNotification.class);
                        showStockGodItem(notificationData);
                        Log.e("dddd","notificationData");
                    } else {
                        presenter.loadStockGod();
                        Log.e("dddd","mPresenter");
                    }
                    // Removing the sticky event stops it from being delivered again on the next
                    // registration.
                    EventBus.getDefault().removeStickyEvent(NumberTextPair.class);
                } else if(type==563){
                    KLog.e(msg);
                    if (!TextUtils.isEmpty(msg)) {
                        ServerStopNotification notificationData = (ServerStopNotification) GsonHelper.getInstance().fromJson(msg, (Type) ServerStopNotification.class);
                        showServerStop(notificationData);
                    }else{
                        presenter.requestServerStopNotification();
                    }
                    EventBus.getDefault().removeStickyEvent(NumberTextPair.class);
                }
            }else if(s instanceof IndexResult){
                showLoginFragment();
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // With more than one back-stack entry, back pops a fragment; only at the root does the
        // double-press exit logic apply.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popFragment();
        } else {
            // Example: presses at t and t+1500 ms give 1500 < 2000, so the second press sends the
            // task to the background; the activity is not finished.
            if (System.currentTimeMillis() - lastBackPressTime > exitIntervalMillis) {
                Toast.makeText(this, getResources().getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so its share and login callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(Throwable e) {
    }

    @Override
    public void showErrorWithTag(@Nullable Throwable e, String tag, boolean pullToRefresh) {

    }
    @Override
    public void showStockGodItem(Popup.PopupOptions log) {
        if (log != null) {
            Popup dialog = dialogs.get(562);
            // Dialogs are created lazily, one per type, and reused. The isShowing check keeps
            // repeated events from reopening a dialog that is already visible.
            if (dialog == null) {
                dialog = new StockGodDialog(this);
                dialogs.put(562, dialog);
            }
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    Log.e("ddd","dialog");
                    // Marks the stock-god prompt as shown, so onResume stops posting it until the
                    // window resets.
                    SpUtils.putInt(this, "isShowStockGodCompetition", 1);
                    dialog.show(log);
                }
            }
        }
    }

    @Override
    public void showServerStop(Popup.PopupOptions log) {
        KLog.e("showServerStopNotificationDialog");
        if (log != null) {
            Popup dialog = dialogs.get(563);
            if (dialog == null) {
                dialog = new ServerStopDialog(this);
                dialogs.put(563, dialog);
            }

            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show(log);
                }
            }
        }
    }

    private void postInit() {
        // Runs the height check once, 250 ms after creation, independent of the layout listener.
        flContainer.postDelayed(() -> runGlobalLayout(), 250);
    }

    private void runGlobalLayout() {
        onGlobalLayout();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Undoes the registration made in onCreate, on the same application context.
        ReceiverManager.getInstance().unregisterAll(BaseApplication.appContext);
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        if (flContainer != null) {
            // Set true whenever the container height differs from the screen height that
            // ScreenUtils reports.
            AppConstants.isVibrateOn = flContainer.getHeight() != ScreenUtils.getScreenHeight(this);
        }
    }

    public void showLoginFragment() {
        // Reuses an existing LoginFragment instance if one is in the fragment manager.
        LoginFragment fragment = findFragment(LoginFragment.class);
        if (fragment == null) {
            fragment = new LoginFragment();
        }
        fragment.setLoginType(2);
        // Puts MainFragment on tab 0 in result mode 2 before login is shown on top of it.
        mainFragment.setResultMode(2);
        mainFragment.switchTab(0);

        ISupportFragment me = getTopFragment();
        if (me instanceof MainFragment) {
            ((MainFragment) me).start(fragment);
        } else{
            // When something else is on top, pops back to MainFragment, keeping it, and then
            // starts login.
            startWithPopTo(fragment, MainFragment.class, false);
        }
    }


}
