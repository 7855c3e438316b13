/*
 * Displays a document from a URL inside a TbsReaderView, under a title bar with a back button.
 * initDialogConfig creates the reader view and loadData adds it to rl_enclosure. The file is
 * fetched and opened only after the storage-write permission is granted. DocumentOpener then
 * drives the loading indicator and the messages through its callback. onDestroyCleanup detaches
 * and stops the reader and drops the reference, so the reader exists only between those two calls.
 */
package com.fy.information.mvp.view;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DocumentOpener;
import com.fy.information.utils.ScreenUtils;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.TbsReaderView;

public class EnclosureFragment extends BaseMvpListFragment implements TbsReaderView.ReaderCallback {


    /**
     * The URL goes into the arguments under "url", and loadData reads it back from there.
     */
    public static EnclosureFragment newInstance(String url) {
        EnclosureFragment infimationDetailFragment = new EnclosureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        infimationDetailFragment.setArguments(bundle);
        return infimationDetailFragment;
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rl_enclosure)
    RelativeLayout rlEnclosure;


    private String url;
    private TbsReaderView readerView;

    @Override
    public void initDialogConfig(@Nullable Bundle savedInstanceState) {
        // The reader is created with this fragment as its ReaderCallback. loadData and
        // onPermissionsGranted both use readerView, so it must be set before either runs.
        readerView = new TbsReaderView(mActivity,this);
        super.initDialogConfig(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(),
                rlTittlebar.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),
                rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enclosure;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return null;
    }

    @Override
    public void loadData() {

        url = getArguments().getString("url");
        // rl_enclosure is a RelativeLayout, which is why the size set below uses RelativeLayout
        // params.
        rlEnclosure.addView(readerView);
        // Posting defers the params until the view's message queue runs after attachment. They
        // replace the params from addView, so the reader fills the container's width and height.
        readerView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                readerView.setLayoutParams(params);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        // Nothing is opened here. The file is opened only in onPermissionsGranted, so this class
        // never shows it unless that callback runs.
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

    }

    @Override
    public void onPermissionsGranted(@NonNull String[] perms) {
        super.onPermissionsGranted(perms);
        // The callback reports a download phase and then an open phase for url, shown in
        // readerView.
        DocumentOpener.getInstance().openFile(url, readerView, new DocumentOpener.OpenCallback() {
            @Override
            public void onDownloadStart() {
                // The loading indicator shown here is hidden on both download success and download
                // failure.
                showLoading();

            }

            @Override
            public void onDownloadSuccess() {
                KLog.e("onDownloadSuccess");
                hideLoading();
            }

            @Override
            public void onDownloadProgress(int current) {
                KLog.e("onDownloading", current);
            }

            @Override
            public void onDownloadFailed() {
                KLog.e("onDownloadFailed");
                hideLoading();
            }

            @Override
            public void onOpenSuccess() {
                dismissDialogs();
            }

            @Override
            public void onNoReaderApp() {
                // Both open failures show a message and leave the reader view in place.
                showMessage(getString(R.string.enclosure_load_fail_and_need_wps));
            }

            @Override
            public void onOpenFailed() {
                showMessage(getString(R.string.enclosure_load_fail));
            }
        });
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {
    }

    @Override
    public void onDestroyCleanup() {
        super.onDestroyCleanup();
        // The reader may already be detached, so the parent is checked before removal.
        ViewGroup parent = (ViewGroup) readerView.getParent();
        if (parent != null) {
            parent.removeView(readerView);
        }
        // The reader is stopped after removal, and the field is then nulled. Any later use of
        // readerView in this fragment would throw a NullPointerException.
        readerView.onStop();
        readerView = null;
    }


}
