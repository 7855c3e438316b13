/*
 * Shows the user's blurred head image and nickname from a user-info object passed in the
 * arguments, and lets the user change either one. Tapping the image asks for storage permission,
 * then picks from the gallery (request 1040), crops into a temp file (request 1056) and hands that
 * path to the presenter. Tapping the name opens UserInfoUpdateFragment, and a returned nickname is
 * sent to the presenter with the edited copy. Edits go onto userInfoCopy, a clone made in
 * loadData. onProfileSaved and onProfileDone copy the accepted value into userInfo and publish
 * userInfoCopy under "user_info" as fragment result 1027, so loadData must have run first.
 */
package com.fy.information.mvp.view.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.ProfileContract;
import com.fy.information.mvp.presenter4.UserInfoPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.FileUtils;
import com.fy.information.utils.FileUtils2;
import com.fy.information.utils.ScreenUtils;

import java.io.File;

/**
 * Description:个人信息fragment
 * 注意：MineUserInfoBean.MineUserInfo 必须实现Parcelable 接口。
 */
public class UserInfoFragment extends BaseMvpListFragment implements ProfileContract.Presenter {
    /**
     * The stored presenter is the UserInfoPresenter built by newPresenter, which is why later code
     * can cast it to ProfileContract.View2.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.iv_user_image)
    ImageView mUserImage;//图像
    @BindView(R.id.tv_nike_name)
    TextView mNikeName;//昵称
    /**
     * The crop writes to this file, which is deleted before each crop and read back after request
     * 1056.
     */
    private String tempImageName = "temp_userImage.jpeg";
    private String tempImagePath = AppConstants.photoDir.concat(tempImageName);
    /**
     * userInfo holds the argument as passed in, while userInfoCopy collects pending edits, so
     * userInfo changes only inside the save callbacks.
     */
    private MineUserInfoBean.MineUserInfo userInfo;
    private MineUserInfoBean.MineUserInfo userInfoCopy;
    /**
     * Created once in loadData and reused, so each published result overwrites the "user_info"
     * entry.
     */
    private Bundle resultBundle;

    public static UserInfoFragment newInstance(MineUserInfoBean.MineUserInfo userInfo) {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        // "user_info" is the same key loadData reads and the save callbacks write results under.
        args.putParcelable("user_info", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Adds the status bar height to the header's own top padding, for example 24px + 16px =
        // 40px, so the header content sits below the status bar.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), statusBarHeight + mHeader.getPaddingTop(),
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    public ProfileContract.View2 newPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_user_info;
    }

    @Override
    public void loadData() {
        // If the arguments or the parcel are missing, userInfoCopy and resultBundle stay null and
        // the name tap does nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userInfo = bundle.getParcelable("user_info");
            if (userInfo != null) {
                try {
                    // If clone throws, neither the image nor the name is shown, and userInfoCopy
                    // stays null.
                    userInfoCopy = (MineUserInfoBean.MineUserInfo) userInfo.clone();
                    resultBundle = new Bundle();
                    loadHeadImage(userInfo.getHeadImage());
                    showNickName(userInfo.getNickName());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showNickName(String nickName) {
        mNikeName.setText(nickName);
    }

    private void loadHeadImage(String imageUrl) {
        // post queues the load on the view's message queue, so it runs on the UI thread after the
        // current pass instead of immediately.
        mUserImage.post(new Runnable() {
            @Override
            public void run() {
                // The same default drawable is passed for all three placeholder slots.
                GlideImageLoader.loadBlurredImage(BaseApplication.appContext, imageUrl, mUserImage, R.mipmap.ic_no_user_image_blue,
                        R.mipmap.ic_no_user_image_blue, R.mipmap.ic_no_user_image_blue);
            }
        });
    }

    @OnClick(R.id.fl_user_image)
    void jumpToGallery() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onPermissionsGranted(String[] granted) {
        super.onPermissionsGranted(granted);
        // 1040：从相册选图
        FileUtils.pickImage(this, 1040);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and gallery results without data are ignored. The crop result's
        // image is read from tempImagePath rather than from data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1040 && data != null) {
                try {
                    // Resolves the picked content Uri to a file path, then re-parses it so that
                    // its path can build a File.
                    String s = FileUtils.getPathFromUri(BaseApplication.appContext, data.getData());
                    Uri uri = Uri.parse(s);
                    // Removes any earlier crop so that a stale image cannot be read after request
                    // 1056.
                    FileUtils2.deleteFileOrDir(tempImagePath);
                    Uri u = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        u = FileProvider.getUriForFile(activity, String.format("%s.fileprovider", activity.getPackageName()), new File(uri.getPath()));
                    } else {
                        u = uri;
                    }
                    // 1056：裁剪图片
                    FileUtils.cropImage(this, u, FileUtils2.createFileUri(AppConstants.photoDir, tempImageName), 1056);
                } catch (Exception e) {
                    // Any failure here only prints the stack trace, and no crop is started.
                    e.printStackTrace();
                }
            } else if (requestCode == 1056) {
                // The cropped image is read from tempImagePath. The presenter gets that path plus
                // the name for the uploaded file.
                String resultImageName = "result_img.jpeg";
                ((ProfileContract.View2) presenter).showProfileField(tempImagePath, resultImageName);
            }
        }
    }

    @OnClick(R.id.fl_user_name)
    void jumpToUpdateUserInfoFragment() {
        if (userInfo != null) {
            // Only request code 1027 is used here. onFragmentResult reacts to result code 1028,
            // which only UserInfoUpdateFragment.saveNickName sets.
            startForResult(UserInfoUpdateFragment.newInstance(userInfo.getNickName()), 1027);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == 1028 && data != null && userInfoCopy != null) {
            // UserInfoUpdateFragment writes the name under the literal "nick_name", which equals
            // NICK_NAME_KEY.
            String nickName = data.getString(UserInfoUpdateFragment.NICK_NAME_KEY, "");
            userInfoCopy.setNickName(nickName);
            ((ProfileContract.View2) presenter).showProfile(userInfoCopy);
        }
    }

    @OnClick(R.id.iv_left_arrow)
    void finishFragment() {
        activity.onBackPressed();
    }

    @Override
    public void onProfileSaved(String imgPath) {
        // Runs the view updates on the UI thread, whichever thread calls this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(getString(R.string.upload_success));
                if (userInfo != null) {
                    // Sets the copy first and then gives userInfo the copy's value, so both hold
                    // the same image path.
                    userInfoCopy.setHeadImage(imgPath);
                    userInfo.setHeadImage(userInfoCopy.getHeadImage());
                    loadHeadImage(imgPath);
                    resultBundle.putParcelable("user_info", userInfoCopy);
                    setFragmentResult(1027, resultBundle);
                }
            }
        });
    }

    private void showUploadError() {
        showMessage(getString(R.string.upload_error));
    }

    @Override
    public void onProfileLoad() {
        // Shows the upload error text on the UI thread.
        activity.runOnUiThread(() -> showUploadError());
    }

    @Override
    public void onProfileDone() {
        // The new nickname is already in userInfoCopy from onFragmentResult. This puts it on the
        // label and into userInfo, then publishes the copy.
        if (userInfo != null) {
            mNikeName.setText(userInfoCopy.getNickName());
            userInfo.setNickName(userInfoCopy.getNickName());
            resultBundle.putParcelable("user_info", userInfoCopy);
            setFragmentResult(1027, resultBundle);
        }
    }

    @Override
    public void onProfileName(String name) {
        if (userInfoCopy != null) {
            // Resets the copy's nickname to the one in userInfo, dropping the pending name edit.
            userInfoCopy.setNickName(userInfo.getNickName());
        }
    }
}
