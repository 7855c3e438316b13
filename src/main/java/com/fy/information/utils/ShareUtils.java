/*
 * Wraps the Umeng share API. It builds UMWeb or UMImage payloads, sends them to a SHARE_MEDIA
 * platform and, on several paths, reports each started share to the server through logShare. The
 * dialog helpers first call createShareDialog, which inflates one layout into a bottom sheet or a
 * horizontal alert dialog and stores its views in static fields. They then set which platform
 * buttons show and wire each button to a share method that also dismisses the dialog. Those static
 * fields belong to the most recent dialog and are nulled when it is dismissed, so
 * createShareDialog must run before any of them is touched. Install checks run in the share
 * listeners' onStart and show a toast when the target app is absent.
 */
package com.fy.information.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.fy.information.R;
import com.fy.information.bean.BaseBean;
import com.fy.information.bean.ShareInfo;
import com.fy.information.bean.ShareInfoBean;
import com.fy.information.constant.ActivityStack;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.view.VideoReportFragment;
import com.fy.information.mvp.view.base.BaseApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import io.reactivex.functions.Consumer;
import retrofit2.Call;

/**
 * 友盟分享
 */

public class ShareUtils {

    /**
     * The three values are passed as the shareType argument of logShare. SHARE_TYPE_TWO comes from
     * shareImage, SHARE_TYPE_THREE from the showShareDialog buttons and SHARE_TYPE_ONE from the
     * web and typed dialogs; shareWebToPlatform sends the literal "4" instead.
     */
    public static String SHARE_TYPE_ONE = "1";
    public static String SHARE_TYPE_TWO = "2";
    public static String SHARE_TYPE_THREE = "3";

    /**
     * Delegates to shareBitmap with SHARE_TYPE_TWO, so a share whose app check passes is logged
     * with empty type and id and shareType "2".
     */
    public static void shareImage(Activity context, SHARE_MEDIA share_media, Bitmap bitmap) {
        shareBitmap(context, bitmap, share_media, SHARE_TYPE_TWO);
    }

    /**
     * Source-only retention drops this marker at compile time. It declares no members and performs
     * no check, so any String can be passed where it annotates a parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareSource {

    }


    /**
     * Callback for the share paths that log to the server. onStart vets the target app first; when
     * the app is missing it shows a toast and returns before onPlatformSelected. Subclasses that
     * log inside onPlatformSelected therefore record only shares whose app was found. Result,
     * error and cancel only write log lines.
     */
    static class ShareResultListener implements UMShareListener {


        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Platforms other than the five listed fall through the switch with no install check
            // and go straight to onPlatformSelected.
            switch (share_media) {
                case QQ:
                case QZONE:
                    // The application context is used here rather than the share activity, so the
                    // check and toast need no reference to the activity that started the share.
                    if (!isQqInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_qq, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    if (!isWeixinInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_weixin, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case SINA:
                    if (!isSinaInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_sina, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }
            // Reached only when the app check passed or the platform is not one that is checked.
            onPlatformSelected(share_media);
        }

        /**
         * Empty hook for anonymous subclasses. With no override, the base listener only checks
         * apps and writes logs.
         */
        protected void onPlatformSelected(SHARE_MEDIA share_media) {

        }


        /**
         * Nothing is retried or reported to the server from here; the server record was already
         * sent from onPlatformSelected.
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            KLog.e("onResult");
        }


        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            KLog.e(throwable.getMessage());
        }


        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            KLog.e("onCancel");
        }
    }

    /**
     * Shared stateless listener passed to several ShareAction calls. Its onStart shows the same
     * missing-app toasts as ShareResultListener but never returns early and has no hook. It only
     * informs the user and writes log lines, and it sends nothing to the server.
     */
    public static UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            switch (share_media) {
                case QQ:
                case QZONE:
                    if (!isQqInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_qq, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    if (!isWeixinInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_weixin, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SINA:
                    if (!isSinaInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_sina, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            KLog.e("plat", "platform" + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            KLog.e("plat", "platform" + share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The guard lets a null throwable pass without a log line instead of calling
            // getMessage on it.
            if (throwable != null) {
                KLog.e("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Opens the vertical dialog and wires the five platform buttons plus cancel. These buttons log
     * with empty type and id and SHARE_TYPE_THREE. No visibility is set here, so the layout's own
     * defaults decide which buttons appear.
     */
    public static void showShareDialog(final Activity context, String url,
                                       String title, String titlle, final String img) {
        createShareDialog(context, ShareUtils.MODE_VERTICAL);
        // Each lambda captures the arguments at dialog creation; titlle ends up as the link
        // description and img as the thumbnail URL.
        wxFriendText.setOnClickListener(v -> shareToWeixin(context, url, title, titlle, img, v));
        wxCircleText.setOnClickListener(v -> shareToWeixinCircle(context, url, title, titlle, img, v));
        qqText.setOnClickListener(v -> shareToQq(context, url, title, titlle, img, v));
        qzoneText.setOnClickListener(v -> shareToQzone(context, url, title, titlle, img, v));
        sinaText.setOnClickListener(v -> shareToSina(context, url, title, titlle, img, v));
        cancelText.setOnClickListener(v -> dismissDialog(v));
    }

    /**
     * The dialog is dismissed before sharing, while the web dialogs below share first. The share
     * call uses only captured arguments, so it does not read the static fields that the dismiss
     * listener nulls.
     */
    private static void shareToWeixin(final Activity context, String url, String title, String titlle, String img, View v) {
        shareDialog.dismiss();
        shareWebWithCallback(context, url, title, titlle, img, "", "", SHARE_MEDIA.WEIXIN, SHARE_TYPE_THREE);
    }

    private static void shareToWeixinCircle(final Activity context, String url, String title, String titlle, String img, View v) {
        shareDialog.dismiss();
        shareWebWithCallback(context, url, title, titlle, img, "", "", SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_TYPE_THREE);

    }

    private static void shareToQq(final Activity context, String url, String title, String titlle, String img, View v) {
        shareDialog.dismiss();
        shareWebWithCallback(context, url, title, titlle, img, "", "", SHARE_MEDIA.QQ, SHARE_TYPE_THREE);

    }

    private static void shareToQzone(final Activity context, String url, String title, String titlle, String img, View v) {
        shareDialog.dismiss();
        shareWebWithCallback(context, url, title, titlle, img, "", "", SHARE_MEDIA.QZONE, SHARE_TYPE_THREE);
    }

    private static void shareToSina(final Activity context, String url, String title, String titlle, String img, View v) {
        shareDialog.dismiss();
        shareWebWithCallback(context, url, title, titlle, img, "", "", SHARE_MEDIA.SINA, SHARE_TYPE_THREE);
    }

    /**
     * Dismissing fires the listener set in createShareDialog, which clears every static view field
     * for this dialog.
     */
    private static void dismissDialog(View v) {
        shareDialog.dismiss();
    }


    /**
     * Wraps the bitmap as both the image and its thumbnail and shares straight to share_media. The
     * anonymous ShareResultListener logs to the server only after onStart found the app, with
     * empty type and id and the caller's type as shareType.
     */
    public static void shareBitmap(Activity context, Bitmap bitmap, SHARE_MEDIA share_media, @ShareSource String type) {
        UMImage imagelocal = new UMImage(context, bitmap);
        imagelocal.setThumb(new UMImage(context, bitmap));
        new ShareAction(context)
                .withMedia(imagelocal)
                .setPlatform(share_media)
                .setCallback(new ShareResultListener() {
                    @Override
                    protected void onPlatformSelected(SHARE_MEDIA share_media) {
                        super.onPlatformSelected(share_media);
                        logShare("", "", share_media.getName(), type);
                    }
                })
                .share();


    }

    /**
     * Shares a link to WEIXIN with no thumbnail and no callback, so nothing is install-checked or
     * logged. TextUtils.isEmpty is true for null and for "", and either case swaps in the
     * share_no_summary string resource.
     */
    public static void shareWebToWeixin(Activity context, String url,
                                        String title, String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(TextUtils.isEmpty(description) ?
                BaseApplication.appContext.getResources().getString(R.string.share_no_summary)
                : description);
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    /**
     * Same as shareWebToWeixin but targets WEIXIN_CIRCLE.
     */
    public static void shareWebToWeixinCircle(Activity context, String url,
                                              String title, String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(TextUtils.isEmpty(description) ? BaseApplication.appContext.getResources().getString(R.string.share_no_summary) : description);
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    /**
     * Calls open() with a display list and no setPlatform, so the user picks one of the five
     * platforms from the library's share board. The bitmap becomes the thumbnail only when
     * non-null. shareListener handles the callbacks, so no server log is sent.
     */
    public static void shareWebPage(Activity context, String url,
                                    String title, String description, @Nullable Bitmap bitmap) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(TextUtils.isEmpty(description) ? BaseApplication.appContext.getResources().getString(R.string.share_no_summary) : description);
        if (bitmap != null)
            web.setThumb(new UMImage(context, bitmap));
        new ShareAction(context)
                .withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA).setCallback(shareListener).open();
    }

    /**
     * Modes for createShareDialog; any value other than MODE_HORIZONTAL takes the bottom-sheet
     * branch.
     */
    public static final int MODE_VERTICAL = 0;
    public static final int MODE_HORIZONTAL = 1;
    /**
     * View references for the dialog built by the latest createShareDialog call. Each call
     * overwrites them and clearShareDialog nulls them, so they are valid only between that
     * dialog's creation and its dismissal.
     */
    private static TextView wxFriendText;
    private static TextView wxCircleText;
    private static TextView qqText;
    private static TextView qzoneText;
    private static TextView sinaText;
    private static TextView reportText;
    private static TextView cancelText;
    private static View shareDialogView;
    private static View weight0View;
    private static View weight1View;
    private static View weight2View;
    private static View weight3View;
    private static View weight4View;
    private static View weight5View;
    private static View dividerView;
    private static View shareTitleView;
    /**
     * The current dialog; it becomes null after dismissal, which dismissShareDialog checks for.
     */
    private static AppCompatDialog shareDialog;
    private static LinearLayout shareLineTwo;

    /**
     * Inflates a fresh dialog_umeng_share view on every call, shows it, then looks up its views
     * into the static fields. Callers may set visibility and listeners only after this returns,
     * because every field is reassigned here. Since the view is new each time, changes made for an
     * earlier dialog never carry over.
     */
    private static void createShareDialog(Activity context, int mode) {
        shareDialogView = context.getLayoutInflater().inflate(R.layout.dialog_umeng_share, null, false);
        if (mode == MODE_HORIZONTAL) {
            shareDialog = new AlertDialog.Builder(context, R.style.umShareDialogStyle_horizontall)
                    .setView(shareDialogView)
                    .create();
            // The window attributes are changed after show(), so they apply to the shown window:
            // 188dp converted to pixels for height, the screen width for width, anchored to the
            // bottom.
            shareDialog.show();
            int height = DisplayUtils.dpToPx(context, 188);
            WindowManager.LayoutParams attrs = shareDialog.getWindow().getAttributes();
            attrs.height = height;
            attrs.width = ScreenUtils.getScreenWidth(context);
            attrs.gravity = Gravity.BOTTOM;
            shareDialog.getWindow().setAttributes(attrs);
            // 外层容器全部铺满，内容本身设为屏幕宽度和固定高度
            View parent = shareDialogView;
            // The loop climbs from the content through each parent and stops at the first parent
            // that is not a View, so only View ancestors are resized.
            while (parent.getParent() != null && parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
                ViewUtils.setSize(parent, -1, -1);
            }
            // The content gets the same width and height as the window, so it fills that window
            // exactly.
            ViewUtils.setSize(shareDialogView, ScreenUtils.getScreenWidth(context), height);
            AnimatorSet set = new AnimatorSet();
            // translationY runs from height down to 0, so the content starts one full height below
            // its place, just outside the window, and slides up over 200 ms.
            set.playTogether(ObjectAnimator.ofFloat(shareDialogView, "translationY",
                    height, 0).setDuration(200));
            set.start();
        } else {
            // Vertical mode uses the design library's BottomSheetDialog with the vertical share
            // style, filled through setContentView.
            shareDialog = new BottomSheetDialog(context
                    , R.style.umShareDialogStyle_vertical);
            shareDialog.setContentView(shareDialogView);
            shareDialog.show();
        }
        // The lookups run after show() in both branches, on the same inflated view that each
        // branch attached to its dialog.
        wxFriendText = (TextView) shareDialogView.findViewById(R.id.tv_wx_frend);
        shareLineTwo = (LinearLayout) shareDialogView.findViewById(R.id.ll_share_line2);
        wxCircleText = (TextView) shareDialogView.findViewById(R.id.tv_wx_circle);
        qqText = (TextView) shareDialogView.findViewById(R.id.tv_qq_circle);
        qzoneText = (TextView) shareDialogView.findViewById(R.id.tv_zqone_circle);
        sinaText = (TextView) shareDialogView.findViewById(R.id.tv_sina);
        reportText = (TextView) shareDialogView.findViewById(R.id.tv_report);
        cancelText = (TextView) shareDialogView.findViewById(R.id.tv_cancle);
        weight0View = shareDialogView.findViewById(R.id.tv_weight0);
        weight1View = shareDialogView.findViewById(R.id.tv_weight1);
        weight2View = shareDialogView.findViewById(R.id.tv_weight2);
        weight3View = shareDialogView.findViewById(R.id.tv_weight3);
        weight4View = shareDialogView.findViewById(R.id.tv_weight4);
        weight5View = shareDialogView.findViewById(R.id.tv_weight5);
        dividerView = shareDialogView.findViewById(R.id.divider);
        shareTitleView = shareDialogView.findViewById(R.id.share_title);
        // Back or an outside tap dismisses the dialog, which also triggers clearShareDialog.
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        // The dialog is captured in a local so the dismiss listener can compare it with whatever
        // shareDialog holds when it fires.
        final AppCompatDialog createdDialog = shareDialog;
        shareDialog.setOnDismissListener(d -> clearShareDialog(createdDialog));
    }

    /**
     * Clears the static fields only if the dismissed dialog is still the current one. Example:
     * dialog A is open, a second call creates dialog B, then A is dismissed. shareDialog is B, so
     * the check returns early and B's views stay usable.
     */
    private static void clearShareDialog(AppCompatDialog dialog) {
        if (shareDialog != dialog) {
            return;
        }
        shareDialog = null;
        shareDialogView = null;
        shareLineTwo = null;
        wxFriendText = null;
        wxCircleText = null;
        qqText = null;
        qzoneText = null;
        sinaText = null;
        reportText = null;
        cancelText = null;
        weight0View = null;
        weight1View = null;
        weight2View = null;
        weight3View = null;
        weight4View = null;
        weight5View = null;
        dividerView = null;
        shareTitleView = null;
    }

    /**
     * 网页类型的分享
     */
    public static void showWebShareDialog(final Activity context, String url,
                                          String title, String titlle, @Nullable final String img, String type, String id) {
        // Vertical dialog with all five platforms. Weight0 is hidden and weights 1 to 4, plus the
        // QQ, QZONE and SINA buttons, are set visible explicitly rather than left to the layout.
        createShareDialog(context, ShareUtils.MODE_VERTICAL);
        weight0View.setVisibility(View.GONE);
        weight1View.setVisibility(View.VISIBLE);
        weight2View.setVisibility(View.VISIBLE);
        weight3View.setVisibility(View.VISIBLE);
        weight4View.setVisibility(View.VISIBLE);
        qqText.setVisibility(View.VISIBLE);
        qzoneText.setVisibility(View.VISIBLE);
        sinaText.setVisibility(View.VISIBLE);
        // Clicks here log the caller's type and id with SHARE_TYPE_ONE.
        wxFriendText.setOnClickListener(v -> shareWeixinClick(context, url, title, titlle, img, type, id, v));
        wxCircleText.setOnClickListener(v -> shareWeixinCircleClick(context, url, title, titlle, img, type, id, v));
        qqText.setOnClickListener(v -> shareQqClick(context, url, title, titlle, img, type, id, v));
        qzoneText.setOnClickListener(v -> shareQzoneClick(context, url, title, titlle, img, type, id, v));
        sinaText.setOnClickListener(v -> shareSinaClick(context, url, title, titlle, img, type, id, v));
        cancelText.setOnClickListener(v -> dismissOnCancel(v));
    }


    /**
     * Shares first, then dismisses. shareDialog is read at click time, so it refers to whichever
     * dialog is current then.
     */
    private static void shareWeixinClick(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.WEIXIN, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void shareWeixinCircleClick(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void shareQqClick(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.QQ, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void shareQzoneClick(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.QZONE, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void shareSinaClick(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.SINA, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void dismissOnCancel(View v) {
        shareDialog.dismiss();
    }


    /**
     * 根据分享模式显示分享弹窗，并提供举报入口
     */
    public static void showShareDialogByType(Activity context, String url,
                                             String title, String titlle, @Nullable final String img,
                                             String type, String id, int shareMode, final me.yokeyword.fragmentation.SupportFragment supportFragment) {
        // Unlike the other dialog builders, the caller's shareMode chooses the layout, and a
        // report button opens VideoReportFragment. In horizontal mode the divider and the second
        // row are hidden and the weight5 spacer is shown with weight 11. The title is also
        // left-aligned with a 20dp margin.
        createShareDialog(context, shareMode);
        if (shareMode == ShareUtils.MODE_HORIZONTAL) {
            dividerView.setVisibility(View.GONE);
            shareLineTwo.setVisibility(View.GONE);
            weight5View.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) weight5View.getLayoutParams();
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) shareTitleView.getLayoutParams();
            params1.weight = 11;
            params2.gravity = Gravity.LEFT;
            params2.leftMargin = DisplayUtils.dpToPx(context, 20);
            weight5View.setLayoutParams(params1);
            shareTitleView.setLayoutParams(params2);
        } else {
            // Vertical mode sets a centered title, zero left margin and a visible second row
            // explicitly instead of relying on the layout's values.
            dividerView.setVisibility(View.VISIBLE);
            shareLineTwo.setVisibility(View.VISIBLE);
            weight5View.setVisibility(View.GONE);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) shareTitleView.getLayoutParams();
            params2.gravity = Gravity.CENTER_HORIZONTAL;
            params2.leftMargin = 0;
            shareTitleView.setLayoutParams(params2);
        }
        weight0View.setVisibility(View.GONE);
        weight1View.setVisibility(View.VISIBLE);
        weight2View.setVisibility(View.VISIBLE);
        weight3View.setVisibility(View.VISIBLE);
        weight4View.setVisibility(View.VISIBLE);
        qqText.setVisibility(View.VISIBLE);
        qzoneText.setVisibility(View.VISIBLE);
        sinaText.setVisibility(View.VISIBLE);
        // Platform clicks log the caller's type and id with SHARE_TYPE_ONE, the same as
        // showWebShareDialog.
        wxFriendText.setOnClickListener(v -> shareWeixinWithType(context, url, title, titlle, img, type, id, v));
        wxCircleText.setOnClickListener(v -> shareWeixinCircleWithType(context, url, title, titlle, img, type, id, v));
        qqText.setOnClickListener(v -> shareQqWithType(context, url, title, titlle, img, type, id, v));
        qzoneText.setOnClickListener(v -> shareQzoneWithType(context, url, title, titlle, img, type, id, v));
        sinaText.setOnClickListener(v -> shareSinaWithType(context, url, title, titlle, img, type, id, v));
        cancelText.setOnClickListener(v -> dismissOnCancelView(v));
        // The report button passes id and title to the fragment; with a null supportFragment it
        // only closes the dialog.
        reportText.setOnClickListener(v -> notifyShareCallback(supportFragment, id, title, v));
    }


    private static void shareWeixinWithType(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.WEIXIN, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void shareWeixinCircleWithType(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void shareQqWithType(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.QQ, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void shareQzoneWithType(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.QZONE, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void shareSinaWithType(Activity context, String url, String title, String titlle, String img, String type, String id, View v) {
        shareWebWithCallback(context, url, title, titlle, img, type, id, SHARE_MEDIA.SINA, SHARE_TYPE_ONE);
        shareDialog.dismiss();
    }

    private static void dismissOnCancelView(View v) {
        shareDialog.dismiss();
    }

    /**
     * Starts VideoReportFragment on the given fragment's stack when one is supplied, and dismisses
     * the dialog in either case.
     */
    private static void notifyShareCallback(me.yokeyword.fragmentation.SupportFragment supportFragment, String id, String title, View v) {
        if (supportFragment != null) {
            supportFragment.start(new VideoReportFragment(id, title));
        }
        shareDialog.dismiss();
    }


    /**
     * Main web share. The thumbnail comes from img, or from the ic_logo_rect resource when img is
     * empty. A null shareMedia returns without sharing or logging. Otherwise setPlatform fixes the
     * target and share() sends to it directly.
     */
    public static void shareWebWithCallback(Activity context, String url,
                                            String title, String titlle, @Nullable String img, String type, String id, SHARE_MEDIA shareMedia, @ShareSource final String shareType) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // Example: titlle "" or null gives the share_no_summary string; titlle "abc" is used as
        // is.
        web.setDescription(TextUtils.isEmpty(titlle) ? BaseApplication.appContext.getResources().getString(R.string.share_no_summary) : titlle);
        if (!TextUtils.isEmpty(img)) {
            web.setThumb(new UMImage(context, img));
        } else {
            web.setThumb(new UMImage(context, R.mipmap.ic_logo_rect));
        }
        if (shareMedia != null) {
            new ShareAction(context)
                    .withMedia(web)
                    .setDisplayList(
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.SINA)
                    .setPlatform(shareMedia).setCallback(new ShareResultListener() {

                @Override
                protected void onPlatformSelected(SHARE_MEDIA share_media) {
                    super.onPlatformSelected(share_media);
                    // Logs type, id, the platform's getName() and shareType. This runs only after
                    // onStart confirmed the app, because ShareResultListener skips the hook
                    // otherwise.
                    logShare(type, id, share_media.getName(), shareType);
                }
            }).share();
        }
    }

    /**
     * 只提供微信好友和朋友圈的按类型分享，类型为 "2" 时使用横屏布局
     */
    public static void showTypedShareDialog(Activity context, final String shareTypeInt) {
        // shareTypeInt must be non-null because equals is called on it. "2" picks the horizontal
        // layout and any other value the vertical one. The same value later chooses the page in
        // shareByType.
        TextView cancelBtn;
        if (shareTypeInt.equals("2")) {
            //创建横屏的分享布局
            createShareDialog(context, ShareUtils.MODE_HORIZONTAL);
        } else {
            createShareDialog(context, ShareUtils.MODE_VERTICAL);
        }
        //只显示微信好友和朋友圈
        weight0View.setVisibility(View.VISIBLE);
        // Only the two WEIXIN buttons stay visible; the QQ, QZONE and SINA buttons and spacers 2
        // to 4 are removed with GONE.
        weight1View.setVisibility(View.VISIBLE);
        weight2View.setVisibility(View.GONE);
        weight3View.setVisibility(View.GONE);
        weight4View.setVisibility(View.GONE);
        qqText.setVisibility(View.GONE);
        qzoneText.setVisibility(View.GONE);
        sinaText.setVisibility(View.GONE);
        //取消按钮
        cancelBtn = shareDialogView.findViewById(R.id.tv_cancle);
        // Each button calls shareByType, which takes the current activity from ActivityStack
        // itself, so the context passed in is used only to build the dialog.
        wxFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareByType(shareTypeInt, SHARE_MEDIA.WEIXIN);
                shareDialog.dismiss();
            }
        });

        wxCircleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareByType(shareTypeInt, SHARE_MEDIA.WEIXIN_CIRCLE);
                shareDialog.dismiss();
            }
        });
        // cancelBtn comes from the same view and id as cancelText, so it is the same button.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

    }

    /**
     * Maps a type code to a fixed URL, title and thumbnail, then shares to plat with
     * shareListener, so nothing is logged to the server. Codes "0" to "4" are handled and any
     * other code shares nothing; a null type throws on equals. The current activity from
     * ActivityStack is used for both the image and the ShareAction.
     */
    public static void shareByType(String type, SHARE_MEDIA plat) {
        // Example: type "1" with WEIXIN_CIRCLE shares shareContestUrl with the
        // stock_god_share_text title and the ic_share_stockgod_game thumbnail.
        if (type.equals("0")) {
            UMWeb web = new UMWeb(AppConstants.shareLianLianUrl);
            web.setTitle(BaseApplication.appContext.getString(R.string.repeatedly_read_share_text));
            web.setDescription(" ");
            web.setThumb(new UMImage(ActivityStack.getInstance().currentActivity(), R.mipmap.ic_repeatedly_read_share));
            new ShareAction(ActivityStack.getInstance().currentActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener)
                    .setPlatform(plat)
                    .share();
        } else if (type.equals("1")) {
            UMWeb web = new UMWeb(AppConstants.shareContestUrl);
            web.setTitle(BaseApplication.appContext.getString(R.string.stock_god_share_text));
            web.setDescription(" ");
            web.setThumb(new UMImage(ActivityStack.getInstance().currentActivity(), R.mipmap.ic_share_stockgod_game));
            new ShareAction(ActivityStack.getInstance().currentActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setPlatform(plat).setCallback(shareListener)
                    .share();
        } else if (type.equals("2")) {
            UMWeb web = new UMWeb(AppConstants.shareFenFenKanUrl);
            web.setTitle(BaseApplication.appContext.getString(R.string.fenfenkan_share_text));
            web.setDescription(" ");
            web.setThumb(new UMImage(ActivityStack.getInstance().currentActivity(), R.mipmap.share_fenfenkan));
            new ShareAction(ActivityStack.getInstance().currentActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setPlatform(plat).setCallback(shareListener)
                    .share();
        } else if (type.equals("3")) {
            UMWeb web = new UMWeb(AppConstants.sharePaiPaiLeUrl);
            web.setTitle(BaseApplication.appContext.getString(R.string.paipaile_share_text));
            web.setDescription(" ");
            web.setThumb(new UMImage(ActivityStack.getInstance().currentActivity(), R.mipmap.paipaile_icon));
            new ShareAction(ActivityStack.getInstance().currentActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setPlatform(plat).setCallback(shareListener)
                    .share();
        } else if (type.equals("4")) {
            UMWeb web = new UMWeb(AppConstants.shareDaMaoXianUrl);
            web.setTitle(BaseApplication.appContext.getString(R.string.paipaile_share_text));
            web.setDescription(" ");
            web.setThumb(new UMImage(ActivityStack.getInstance().currentActivity(), R.mipmap.ic_game_adventure));
            new ShareAction(ActivityStack.getInstance().currentActivity()).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setPlatform(plat).setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Sends one share record. The map carries the signature from UserSettings plus the four
     * arguments unchanged, so empty strings are sent as empty values. The success callback only
     * logs status and message, errors are only logged, and nothing is returned to the caller.
     */
    public static void logShare(String type, String id, String channel, String shareType) {
        Map<String, Object> shareParams = new HashMap<>();
        shareParams.put("sign", UserSettings.getSignature());
        shareParams.put("type", type);
        shareParams.put("id", id);
        shareParams.put("channel", channel);
        shareParams.put("shareType", shareType);
        KLog.d("shareLog", shareParams.toString());
        // The Retrofit Call is built here but executed by the ApiRequest chain below.
        Call<BaseBean> shareLog = ApiClient.getInstance().getApi().uploadShareLog(shareParams);

        new ApiRequest.Builder()
                .setCall(shareLog)
                .setResponseType(BaseBean.class)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseBean) o);
                    }

                    public void handleResponse(BaseBean baseBean) throws Exception {
                        KLog.d("shareLog", baseBean.getStatus() + "  " + baseBean.getMessage());
                    }

                })
                .setOnError(e -> KLog.e("shareLog", ((Throwable) e).getMessage()))
                .build()
                .execute();
    }

    /**
     * 请求分享内容后显示分享弹窗
     */
    public static void loadShareMe(Activity context) {
        // Requests the share content with the user signature. The dialog opens from the success
        // callback through showShareContent, so it appears only after a response; on error only a
        // log line is written.
        Map<String, Object> shareParams = new HashMap<>();
        shareParams.put("sign", UserSettings.getSignature());
        Call<ShareInfoBean> shareLog = ApiClient.getInstance().getApi().getShareInfo(shareParams);

        new ApiRequest.Builder()
                .setCall(shareLog)
                .setResponseType(ShareInfoBean.class)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((ShareInfoBean) o);
                    }

                    public void handleResponse(ShareInfoBean response) throws Exception {
                        KLog.d("shareMe", response.getData().toString());
                        ShareInfo shareInfo = response.getData();
                        showShareContent(context, shareInfo);
                    }

                })
                .setOnError(e -> KLog.e("shareMe", ((Throwable) e).getMessage()))
                .build()
                .execute();
    }

    /**
     * Vertical dialog with all five platforms. Each button shares the ShareInfo fields through
     * shareWebToPlatform, then dismisses.
     */
    public static void showShareContent(Activity context, final ShareInfo shareInfo) {
        createShareDialog(context, ShareUtils.MODE_VERTICAL);
        weight0View.setVisibility(View.GONE);
        weight1View.setVisibility(View.VISIBLE);
        weight2View.setVisibility(View.VISIBLE);
        weight3View.setVisibility(View.VISIBLE);
        weight4View.setVisibility(View.VISIBLE);
        qqText.setVisibility(View.VISIBLE);
        qzoneText.setVisibility(View.VISIBLE);
        sinaText.setVisibility(View.VISIBLE);

        wxFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ShareInfo getters are read when the button is clicked, not when the dialog
                // opens.
                shareWebToPlatform(context, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImageUrl(), SHARE_MEDIA.WEIXIN);
                shareDialog.dismiss();
            }
        });
        wxCircleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWebToPlatform(context, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImageUrl(), SHARE_MEDIA.WEIXIN_CIRCLE);
                shareDialog.dismiss();
            }
        });
        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWebToPlatform(context, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImageUrl(), SHARE_MEDIA.QQ);
                shareDialog.dismiss();
            }
        });
        qzoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWebToPlatform(context, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImageUrl(), SHARE_MEDIA.QZONE);
                shareDialog.dismiss();
            }
        });
        sinaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWebToPlatform(context, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImageUrl(), SHARE_MEDIA.SINA);
                shareDialog.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Unlike shareWebWithCallback, description and thumbnail are used as given, with no empty
     * fallback or default logo. The ShareResultListener subclass logs with empty type and id and
     * shareType "4".
     */
    public static void shareWebToPlatform(Activity context, String url,
                                          String title, String titlle, String img,
                                          final SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(titlle);
        web.setThumb(new UMImage(context, img));
        new ShareAction(context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setPlatform(shareMedia).setCallback(shareListener)
                .setCallback(new ShareResultListener() {
                    @Override
                    protected void onPlatformSelected(SHARE_MEDIA share_media) {
                        super.onPlatformSelected(share_media);
                        logShare("", "", share_media.getName(), "4");
                    }
                }).share();
    }

    /**
     * Same as shareWebPage, but the caller's listener receives the callbacks and the display list
     * begins with SINA.
     */
    public static void shareWebPageWithListener(Activity context, String url, String title,
                                                String description, @Nullable Bitmap bitmap,
                                                UMShareListener umShareListener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(TextUtils.isEmpty(description) ? BaseApplication.appContext.getResources().getString(R.string.share_no_summary) : description);
        if (bitmap != null)
            web.setThumb(new UMImage(context, bitmap));
        new ShareAction(context)
                .withMedia(web)
                .setDisplayList(
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).open();


    }

    /**
     * Scans the installed packages, fetched with flags 0, for an exact name match. Each name is
     * lowercased with Locale.ENGLISH so the comparison ignores case without locale-specific rules.
     * A null list is skipped. If no match is found, it falls back to a direct lookup through
     * isPackageInstalled.
     */
    public static boolean isSinaInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pk = packageInfoList.get(i).packageName;
                if (pk.toLowerCase(Locale.ENGLISH).equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return isPackageInstalled(context, "com.sina.weibo");
    }

    /**
     * The url argument goes to getPackageInfo as a package name. The result is true only when info
     * is non-null; a missing package throws NameNotFoundException, which prints a stack trace and
     * leaves false.
     */
    public static boolean isPackageInstalled(Context context, String url) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(url, PackageManager.GET_GIDS);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }


    /**
     * 是否安装微信
     */
    public static boolean isWeixinInstalled(Context context) {

        // Same two-step check as isSinaInstalled, with its own package name.
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pk = packageInfoList.get(i).packageName;
                if (pk.toLowerCase(Locale.ENGLISH).equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return isPackageInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否安装QQ或TIM
     */
    public static boolean isQqInstalled(Context context) {
        // Accepts either of two package names in both the scan and the fallback; the first match
        // returns true.
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pk = packageInfoList.get(i).packageName;
                if (pk.toLowerCase(Locale.ENGLISH).equals("com.tencent.mobileqq")) {
                    return true;
                }
                if (pk.toLowerCase(Locale.ENGLISH).equals("com.tencent.tim")) {
                    return true;
                }
            }
        }
        return isPackageInstalled(context, "com.tencent.mobileqq") || isPackageInstalled(context, "com.tencent.tim");
    }

    /**
     * Does nothing when no dialog is current, since clearShareDialog sets shareDialog to null on
     * dismissal.
     */
    public static void dismissShareDialog() {
        if (shareDialog != null)
            shareDialog.dismiss();

    }


}
