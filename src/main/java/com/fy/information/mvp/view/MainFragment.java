/*
 * Hosts the app's main screen: four tab fragments swapped by a bottom navigation bar, plus a
 * right-side drawer of selectable filter tags, a first-run privacy dialog, an update dialog and a
 * timed advertisement popup. HomePresenter is created through createPresenter and is reached
 * through the presenter field cast to HomeContract.HomeView, which receives the stock events and
 * form data this fragment forwards. Results come back through the HomeErrorView callbacks,
 * showStockInfo and showAdvertisement, which build and show dialogs. The filter tags live in two
 * index-aligned lists, screenItems and screenTextViews, which every selection method walks
 * together, so renderScreenItems must run before any of them. Fragment results are routed to a
 * child tab by a tab index packed into the request code.
 */
package com.fy.information.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.f.a.channel.ApkChannelUtil;
import com.fy.information.R;
import com.fy.information.bean.Advertisement;
import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.RiskCalendarResult;
import com.fy.information.bean.StockItem;
import com.fy.information.constant.ActivityStack;
import com.fy.information.event.CodeResult;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.MapPayload;
import com.fy.information.event.ModePayload;
import com.fy.information.event.PagedMapPayload;
import com.fy.information.event.PayloadWrapper;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TextPayload;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.contract.HomeContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.HomePresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.dynamic.DynamicFragment;
import com.fy.information.mvp.view.eyeswind.EyesWindFragment;
import com.fy.information.mvp.view.home.HomePageFragment;
import com.fy.information.mvp.view.mine.MineFragment;
import com.fy.information.mvp.view.risk.RiskFragment;
import com.fy.information.receiver.ApkDownloadReceiver;
import com.fy.information.utils.DialogHelper;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.DownloadHelper;
import com.fy.information.utils.NetworkUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.ViewUtils;
import com.fy.information.utils.WidthConverter;
import com.fy.information.utils.bitmap.RoundedCornersTransformation;
import com.fy.information.widgets.WordWrapView;
import com.fy.information.widgets.bottomNavigation.MyBottomNavigation;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends BaseMvpListFragment implements View.OnClickListener, HomeContract.HomeErrorView {

    @BindView(R.id.bottom_navigation)
    MyBottomNavigation bottomNavigation;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.dynamic_screen_confirm)
    TextView dynamicScreenConfirm;
    @BindView(R.id.draw_srcreen)
    DrawerLayout drawSrcreen;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.word_screen)
    WordWrapView wordScreen;
    @BindView(R.id.dynamic_screen_all_select)
    TextView dynamicScreenAllSelect;
    @BindView(R.id.dynamic_bottem_layout)
    LinearLayout dynamicBottemLayout;

    private int currentTab = 0;
    /**
     * Slots 0 to 3 hold the tabs in navigation order, and switchTab indexes this array directly
     * with the bar's position.
     */
    private SupportFragment[] fragments = new SupportFragment[4];
    /**
     * Tab currently shown; switchTab hides this one before it records the new position.
     */
    private int pendingIndex;
    private int updateState;
    /**
     * Set on each showStockInfo call and read later by the update button's click handler to decide
     * whether the dialog may close.
     */
    private boolean forceUpdate;
    private AlertDialog updateDialog;
    private TextView tvTitle;
    private View vLine;
    private TextView tvUpdateLater;
    private TextView tvUpdateImmediately;
    private String apkUrl;
    private String apkFileName;
    private ApkDownloadReceiver updateReceiver;
    private DateSelectListener dateSelectListener;
    /**
     * Index-aligned with screenItems: view i shows the note of item i and is the only view
     * recoloured for it.
     */
    List<TextView> screenTextViews = new ArrayList<>();
    /**
     * Flipped only by the all-select button, so it tracks that button's last action rather than
     * the current state of each tag.
     */
    private boolean allSelected = false;
    private List<ChannelResponse.Attachment> screenItems = new ArrayList<>();
    /**
     * When this equals 2, dispatchToFragment delivers a result without changing the visible tab.
     */
    private int resultMode;
    private AlertDialog privacyDialog;

    /**
     * Callback that receives the currently selected filter tags when the drawer's confirm button
     * is pressed.
     */
    public interface DateSelectListener {
        void onDateSelectClick(List<ChannelResponse.Attachment> list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    @Override
    public void initDialogConfig(@Nullable Bundle savedInstanceState) {
        super.initDialogConfig(savedInstanceState);
        // After a state restore the child fragments already exist, so they are looked up by class
        // instead of being added a second time; only a fresh start creates all four and shows slot
        // 0.
        fragments[0] = findChildFragment(HomePageFragment.class);
        if (fragments[0] == null) {
            fragments[0] = new HomePageFragment();
            fragments[1] = new EyesWindFragment();
            fragments[2] = new DynamicFragment();
            fragments[3] = MineFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, 0, fragments[0], fragments[1], fragments[2], fragments[3]);
        } else {
            fragments[1] = findChildFragment(EyesWindFragment.class);
            fragments[2] = findChildFragment(DynamicFragment.class);
            fragments[3] = findChildFragment(MineFragment.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference defaults to true, so the dialog appears on the first resume after install
        // and the flag is cleared at once, even before the user taps the button.
        boolean isFirst = SpUtils.getBoolean(hostActivity, "privacy_dialog", true);
        if (isFirst) {
            showPrivacyDialog();
            SpUtils.putBoolean(hostActivity, "privacy_dialog", false);
        }
    }

    private void showPrivacyDialog() {
        // The dialog and its spans are built once; a later call reuses the same dialog and only
        // shows it again.
        if (privacyDialog == null) {
            View dialogView = LayoutInflater.from(hostActivity).inflate(R.layout.layout_privacy_dialog, null, false);
            TextView tvKnow = (TextView) dialogView.findViewById(R.id.tv_know);
            TextView tvPrivacyContent = (TextView) dialogView.findViewById(R.id.tv_privacy_content);
            tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (privacyDialog != null) {
                        privacyDialog.dismiss();
                    }
                }
            });
            // Both link spans open AgreementActivity and differ only in the agreementType extra;
            // underlines are turned off so the links are marked by colour alone.
            ClickableSpan customClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(hostActivity, AgreementActivity.class);
                    intent.putExtra("agreementType", "statement");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan privacyClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(hostActivity, AgreementActivity.class);
                    intent.putExtra("agreementType", "privacy");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            ForegroundColorSpan customForegroundColorSpan = new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.color_5D82FF));
            ForegroundColorSpan privacyForegroundColorSpan = new ForegroundColorSpan(hostActivity.getResources().getColor(R.color.color_5D82FF));
            // Every piece is converted to half-width before it is appended, so span offsets are
            // measured on the text that is actually shown.
            SpannableStringBuilder builder = new SpannableStringBuilder(WidthConverter.toHalfWidth(hostActivity.getString(R.string.privacy_part_1)));
            String customStr = WidthConverter.toHalfWidth(hostActivity.getString(R.string.privacy_customer_guidelines));
            String privacyStr = WidthConverter.toHalfWidth(hostActivity.getString(R.string.privacy_privacy_guidelines));
            // Offsets are read before each append. For example, if part 1 is 10 characters and the
            // guideline text is 4, both spans cover [10, 14).
            int start = builder.length();
            builder.append(customStr);
            builder.setSpan(customForegroundColorSpan, start, start + customStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(customClickableSpan, start, start + customStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(WidthConverter.toHalfWidth("和"));
            int start1 = builder.length();
            builder.append(privacyStr);
            builder.setSpan(privacyClickableSpan, start1, start1 + privacyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(privacyForegroundColorSpan, start1, start1 + privacyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(WidthConverter.toHalfWidth(hostActivity.getString(R.string.privacy_part_2)));
            tvPrivacyContent.setText(builder);
            // Without LinkMovementMethod the ClickableSpans would draw but would not respond to
            // taps.
            tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
            privacyDialog = new AlertDialog.Builder(hostActivity, R.style.AlertDialogStyle).setView(dialogView).setCancelable(false).create();
            // The first show is delayed by one second and goes through setDialogAnimation, which
            // also applies the privacy window animation.
            flContainer.postDelayed(() -> setDialogAnimation(), 1000);
        } else {
            DialogHelper.INSTANCE.show(privacyDialog, 2);
        }
    }

    private void setDialogAnimation() {
        DialogHelper.INSTANCE.show(privacyDialog, 2);
        // The window animation is set after show has been requested, on the window of the same
        // dialog instance.
        Window window = privacyDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_privacy);
    }

    @Override
    public void recieveEventBus(ResultBase resultEvent) {
        super.recieveEventBus(resultEvent);
        // The first five type checks are independent ifs, so a single event can match more than
        // one of them; the final three form one else-if chain.
        if (resultEvent instanceof PagedMapPayload) {
            ((HomeContract.HomeView) presenter).loadPagedStocks((PagedMapPayload) resultEvent);
        }
        if (resultEvent instanceof PayloadWrapper) {
            ((HomeContract.HomeView) presenter).onStockEvent((PayloadWrapper) resultEvent);
        }
        if (resultEvent instanceof MapPayload) {
            ((HomeContract.HomeView) presenter).loadPageStocks((MapPayload) resultEvent);
        }
        if (resultEvent instanceof CompanyResult) {
            // CompanyResult codes: 4 carries one added stock, 5 the deleted ones, and 18 triggers
            // uploading the locally stored free stocks. Any other code is ignored.
            switch (resultEvent.code) {
                case 4:
                    StockItem stockItem = ((CompanyResult) resultEvent).company;
                    ((HomeContract.HomeView) presenter).saveStock(stockItem);
                    break;
                case 5:
                    List<StockItem> stockItemList = ((CompanyResult) resultEvent).companies;
                    ((HomeContract.HomeView) presenter).deleteStocks(stockItemList);
                    break;
                case 18:
                    uploadFreeStocks();
                    break;
            }
        }
        if (resultEvent instanceof ModePayload) {
            // Only index 5 turns a ModePayload into a tab switch, and its mode value is used
            // directly as the tab position from 0 to 3.
            if (resultEvent.index == 5) {
                switchTab(((ModePayload) resultEvent).mode);
            }
        }
        if (resultEvent instanceof TextPayload) {
            showToast(((TextPayload) resultEvent).getText());
        } else if (resultEvent instanceof GameUpdateEvent) {
            GameUpdateEvent gameUpdateEvent = (GameUpdateEvent) resultEvent;
            // Game updates reuse the update dialog as a non-forced prompt with an empty title
            // argument.
            showStockInfo(false, "", gameUpdateEvent.content, gameUpdateEvent.versionName, gameUpdateEvent.downloadUrl);
        } else if (resultEvent instanceof TypeCodeResult || resultEvent instanceof CodeResult) {
            // After a code result, the locally stored free stocks are wiped before the presenter
            // shows the home content.
            DbManager.getInstance().getDaoSession().getFreeStockDao().deleteAll();
            ((HomeContract.HomeView) presenter).showHome();
        }
    }

    public HomeContract.HomeView newPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        extraTransaction().setTag("mainfragment");
    }

    @Override
    public void loadData() {
        // The same onClick handler serves the drawer's back, confirm and all-select buttons as
        // well as the update dialog's two buttons.
        ivBack.setOnClickListener(this);
        dynamicScreenConfirm.setOnClickListener(this);
        dynamicScreenAllSelect.setOnClickListener(this);
        // 设置DrawLayout不可以右拉
        drawSrcreen.setDrawerLockMode(1);

        // Making the opened drawer clickable stops touches on its blank areas from falling through
        // to the tab content behind it.
        drawSrcreen.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // The navigation listener is attached before the presenter requests the version check, the
        // advertisement and the first refresh, whose results come back through the dialog
        // callbacks below.
        setupBottomNavigation();
        ((HomeContract.HomeView) presenter).loadVersion(UserSettings.getVersionNumber(hostActivity), ApkChannelUtil.getChannel(BaseApplication.appContext));
        ((HomeContract.HomeView) presenter).loadAdvertisement();
        ((HomeContract.HomeView) presenter).onRefresh();
    }

    /**
     * Rebuilds both aligned lists from scratch: old items and views are dropped, and each new tag
     * starts in the unselected style whatever its isSelect flag says.
     */
    public void renderScreenItems(List<ChannelResponse.Attachment> items) {
        screenItems.clear();
        screenItems.addAll(items);
        screenTextViews.clear();
        wordScreen.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(getActivity());
            textView.setBackgroundResource(R.drawable.btn_bg_select_off);
            textView.setTextSize(14);
            textView.setText(items.get(i).getNote());
            textView.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.dynamic_color_262626));
            // The loop index is copied into a final local so each click listener toggles its own
            // tag.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleScreenItem(position);
                }
            });
            wordScreen.addView(textView);
            screenTextViews.add(textView);
        }
    }

    /**
     * Flips one item, then restyles every tag from its item flag, and finally sets the all-select
     * icon to selected only when no item is left unselected.
     */
    public void toggleScreenItem(final int position) {
        if (screenItems.get(position).getIsSelect()) {
            screenItems.get(position).setIsSelect(false);
        } else {
            screenItems.get(position).setIsSelect(true);
        }
        // The loop is bounded by the view count but reads screenItems at the same index, which
        // depends on both lists being built together in renderScreenItems.
        for (int i = 0; i < screenTextViews.size(); i++) {
            if (screenItems.get(i).getIsSelect()) {
                screenTextViews.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.dynamic_screen_select));
                screenTextViews.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_5D82FF));
            } else {
                screenTextViews.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_bg_select_off));
                screenTextViews.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_262626));
            }

        }
        boolean allSelected = true;
        for (int i = 0; i < screenItems.size(); i++) {
            if (!screenItems.get(i).getIsSelect()) {
                allSelected = false;
                break;
            }
        }
        if (allSelected) {
            dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_all_selected_blue));
        } else {
            dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_unselected));
        }
    }

    /**
     * Marks every item selected and restyles every tag, without touching the allSelected field;
     * the onClick handler updates that field itself.
     */
    public void selectAllScreenItems() {
        for (int i = 0; i < screenTextViews.size(); i++) {
            screenItems.get(i).setIsSelect(true);
            screenTextViews.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.dynamic_screen_select));
            screenTextViews.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_5D82FF));
        }
        dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_all_selected_blue));
    }

    public void deselectAllScreenItems() {
        for (int i = 0; i < screenTextViews.size(); i++) {
            screenItems.get(i).setIsSelect(false);
            screenTextViews.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_bg_select_off));
            screenTextViews.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_262626));
        }
        dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_unselected));
    }

    public void setupBottomNavigation() {
        // Tab taps from the bar go through onTabChanged, which logs and then calls switchTab.
        bottomNavigation.setOnTabPositionListener(position -> onTabChanged(position));
    }

    private void onTabChanged(int position) {
        KLog.e("position:" + position);
        KLog.e("bottomNavigationPreposition" + currentTab);
        switchTab(position);
        KLog.e("bottomNavigationPreposition" + currentTab);
    }

    public void switchTab(int position) {
        // Shows the new tab and hides the old one in a single call; tapping the tab already shown
        // passes the same fragment for both.
        showHideFragment(fragments[position], fragments[currentTab]);
        // The bar is also updated here so that programmatic switches, such as ModePayload events
        // or fragment results, keep it in step.
        bottomNavigation.selectTab(position);
        currentTab = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_later:
                updateDialog.dismiss();
                break;
            case R.id.tv_update_immediately:
                // Without a network connection only a toast is shown and the dialog stays open.
                if (NetworkUtils.isNetworkAvailable(BaseApplication.appContext)) {
                    // On API 26 and above the download waits for the install-packages permission
                    // and starts in onPermissionsGranted; on older versions it starts at once.
                    if (Build.VERSION.SDK_INT >= 26) {
                        checkPermissions(new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"});
                    } else {
                        DownloadHelper.getInstance().download(apkUrl, apkFileName);
                    }
                    // A forced update keeps its dialog open after the download starts, so the user
                    // cannot return to the app from it.
                    if (!forceUpdate) {
                        updateDialog.dismiss();
                    }
                } else {
                    showToast(getString(R.string.network_error));
                }
                break;
            case R.id.iv_back:
                closeDrawer();
                break;
            case R.id.dynamic_screen_confirm:
                // Without a listener the confirm button does nothing; otherwise the listener
                // receives a new list of the selected items in display order.
                if (dateSelectListener != null) {
                    List<ChannelResponse.Attachment> selectedItems = new ArrayList<>();
                    for (int i = 0; i < screenItems.size(); i++) {
                        if (screenItems.get(i).getIsSelect()) {
                            selectedItems.add(screenItems.get(i));
                        }
                    }
                    dateSelectListener.onDateSelectClick(selectedItems);
                }
                break;
            case R.id.dynamic_screen_all_select:
                // Toggles between the two bulk actions using the field, so the first press always
                // selects every tag.
                if (allSelected) {
                    allSelected = false;
                    deselectAllScreenItems();
                } else {
                    allSelected = true;
                    selectAllScreenItems();
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(@NonNull String[] perms) {
        super.onPermissionsGranted(perms);
        // This is where the download starts on API 26 and above, after the permission requested in
        // onClick is granted.
        DownloadHelper.getInstance().download(apkUrl, apkFileName);
    }

    @Override
    public void showStockInfo(boolean forceUpdate, String title, String content, String versionName, String downloadUrl) {
        this.forceUpdate = forceUpdate;
        // The dialog, its views and the receiver are created on the first call only; later calls
        // reuse them and just update visibility, text and the APK details.
        if (updateDialog == null) {
            updateReceiver = new ApkDownloadReceiver();
            // The dialog is built on whichever activity is currently on top of ActivityStack, not
            // on the host activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityStack.getInstance().currentActivity(), R.style.AlertDialogStyle);
            View dialogView = LayoutInflater.from(ActivityStack.getInstance().currentActivity())
                    .inflate(R.layout.dialog_application_update_simple, null, false);
            tvTitle = (TextView) dialogView.findViewById(R.id.tv_tittle);
            vLine = dialogView.findViewById(R.id.v_line0);
            tvUpdateLater = (TextView) dialogView.findViewById(R.id.tv_update_later);
            tvUpdateImmediately = (TextView) dialogView.findViewById(R.id.tv_update_immediately);
            tvUpdateLater.setOnClickListener(this);
            tvUpdateImmediately.setOnClickListener(this);
            builder.setView(dialogView);
            updateDialog = builder.create();
        }
        // A forced update cannot be cancelled with back or an outside tap, and it also hides the
        // "later" button and its divider.
        updateDialog.setCancelable(!forceUpdate);
        if (forceUpdate) { //the vLine not display(强制更新不显示更新分割线)
            vLine.setVisibility(View.GONE);
            tvUpdateLater.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
            tvUpdateLater.setVisibility(View.VISIBLE);
        }

        // An empty content string leaves the text from the previous prompt in place.
        if (!TextUtils.isEmpty(content)) {
            tvTitle.setText(content);
        }
        apkUrl = downloadUrl;
        // The version goes into the file name when one is given: version "2.1" becomes
        // 风险早知道V2.1.apk, and an empty version falls back to the plain name.
        apkFileName = TextUtils.isEmpty(versionName) ? "风险早知道.apk" : String.format("风险早知道V%s.apk", versionName);
        hostActivity.registerReceiver(updateReceiver, updateReceiver.getIntentFilter());
        DialogHelper.INSTANCE.show(updateDialog, 1);
    }

    @Override
    public void showAdvertisement(Advertisement advertisement) {
        long currentTimeMillis = System.currentTimeMillis();
        // The popup shows only when now lies between the start and end times, both inclusive; a
        // missing advertisement or one outside that window is ignored.
        if (advertisement == null || advertisement.getStartTime() > currentTimeMillis
                || currentTimeMillis > advertisement.getEndTime()) {
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_popu_advertisement, null, false);
        // The dialog cannot be cancelled, so the close icon and the image click are the only ways
        // to dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(hostActivity, R.style.AlertDialogStyle)
                .setCancelable(false)
                .setView(dialogView)
                .create();
        ImageView ivAdvertisement = (ImageView) dialogView.findViewById(R.id.iv_advertisement);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close_dialog);
        Glide.with(BaseApplication.appContext)
                .load(advertisement.getImgUrl())
                .crossFade()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.bg_risk_image_placeholder)
                .error(R.mipmap.bg_risk_image_placeholder)
                .fallback(R.mipmap.bg_risk_image_placeholder)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(BaseApplication.appContext),
                        new RoundedCornersTransformation(BaseApplication.appContext,
                                DisplayUtils.dpToPx(BaseApplication.appContext, 280),
                                DisplayUtils.dpToPx(BaseApplication.appContext, 420), 6)})
                .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        ivAdvertisement.setImageDrawable(resource);
                        // The dialog is shown only after the image loads; the callback only fires
                        // on success, so a failed load never shows the popup.
                        DialogHelper.INSTANCE.show(dialog, 4);
                    }
                });
        ivAdvertisement.setOnClickListener(v -> {
            // Only relation type 1 reacts to a tap, by opening ContainerActivity with the
            // advertisement's URL and closing the popup; other types ignore taps.
            if (advertisement.getRelationType() == 1) {
                Intent intent = new Intent(hostActivity, ContainerActivity.class);
                intent.putExtra("tofragment", 16);
                intent.putExtra("url", advertisement.getRelationUrl());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void hideHome() {
    }


    @Override
    public void showMessage2(String message) {
    }

    private void applyRiskFilter(RiskCalendarResult.RiskCalendarData.RiskCategories riskFilter) {
        boolean updated = false;
        if (riskFilter.isPunish()
                || riskFilter.isRisk()
                || riskFilter.isSupervise()) {
            updated = true;
        }
        if (updated) {
            bottomNavigation.activateIcon(1);
            ((RiskFragment) fragments[1])
                    .setLoadedFlags(new boolean[]{riskFilter.isPunish(),
                            riskFilter.isSupervise(),
                            riskFilter.isRisk()});
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // 解析requestCode,得到目标index
        int index = (requestCode & 0xf00) >>> 8;
        // 实际获取到的requestCode
        int fromRequestCode = requestCode;
        // When the index names a child tab, that tab receives the result and the parent handler
        // runs too; otherwise only a log line is written.
        if (!dispatchToFragment(index, fromRequestCode, resultCode, data)) {
            KLog.d(getTag(), "Current result consumed by mainFragment!");
        } else {
            super.onFragmentResult(requestCode, resultCode, data);
        }
    }

    public void setResultMode(int mode) {
        resultMode = mode;
    }

    private boolean dispatchToFragment(int index, int fromRequestCode, int resultCode, Bundle data) {
        boolean target = false;
        // Only indices 0 to 3 are valid, although the mask allows up to 15; a result aimed at a
        // higher index reaches no tab.
        if (index >= 0 && index <= fragments.length - 1) {
            target = true;
            // With result mode 2 the result is delivered to a hidden tab without bringing it to
            // the front.
            if (resultMode != 2) {
                switchTab(index);
            }
            fragments[index].onFragmentResult(fromRequestCode, resultCode, data);
        }
        return target;
    }

    @Override
    public void onDestroyCleanup() {
        super.onDestroyCleanup();
        // The receiver exists only once an update dialog has been shown, so screens that never
        // showed one skip unregistering.
        if (updateReceiver != null) {
            hostActivity.unregisterReceiver(updateReceiver);
        }
    }

    private void uploadFreeStocks() {
        // Entries with an empty code or cid are left out of the upload, so the submitted list can
        // be shorter than the stored one.
        List<StockItem> stockItems = DbManager.getInstance().getDaoSession().getFreeStockDao().loadAll();
        List<Map<String, Object>> listTemp = new ArrayList<>();
        for (StockItem it : stockItems) {
            if (!TextUtils.isEmpty(it.getCode()) && !TextUtils.isEmpty(it.getCid())) {
                Map<String, Object> map = new HashMap<>();
                map.put("code", it.getCode());
                map.put("isStick", it.isStick());
                map.put("cid", it.getCid());
                listTemp.add(map);
            }

        }
        // The request body pairs the user's sign with the list of code, isStick and cid maps.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sign", UserSettings.getSign());
        dataMap.put("stickCodeList", listTemp);
        ((HomeContract.HomeView) presenter).submitForm(dataMap);
    }

    public int getNavigationHeight() {
        return ViewUtils.getWindowY(bottomNavigation);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The status bar height is added to the title bar's existing top padding, and the other
        // three sides keep their values.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    public void openDrawer() {
        // Gravity 5 is right, which matches the drawer sliding in from the right edge.
        drawSrcreen.openDrawer(5);
    }

    public void closeDrawer() {
        drawSrcreen.closeDrawer(5);
    }

    public void setDateSelectListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public void restoreScreenSelection(List<ChannelResponse.Attachment> screenSelected) {
        // Starts as true only when tags exist, so an empty tag list leaves the all-select icon
        // unselected.
        boolean allSelected = !screenTextViews.isEmpty();
        for (int i = 0; i < screenItems.size(); i++) {
            // An item is selected when its id matches any entry in the given list; an empty list
            // skips the inner loop, so every item keeps its current flag.
            for (int j = 0; j < screenSelected.size(); j++) {
                if (screenItems.get(i).getId().equals(screenSelected.get(j).getId())) {
                    screenItems.get(i).setIsSelect(true);
                    break;
                } else {
                    screenItems.get(i).setIsSelect(false);
                }
            }
        }
        for (int i = 0; i < screenTextViews.size(); i++) {
            if (screenItems.get(i).getIsSelect()) {
                screenTextViews.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.dynamic_screen_select));
                screenTextViews.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_5D82FF));
            } else {
                // Any unselected tag clears the local flag that decides the all-select icon; the
                // allSelected field is not changed here.
                allSelected = false;
                screenTextViews.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_bg_select_off));
                screenTextViews.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_262626));
            }
        }
        if (allSelected) {
            dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_all_selected_blue));
        } else {
            dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_unselected));
        }
    }
}
