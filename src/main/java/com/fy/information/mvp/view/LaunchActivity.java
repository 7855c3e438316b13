/*
 * Start screen that fills the shared request parameters with device details, asks for permissions,
 * and after a minimum display time moves to the next activity. Only when the permission callback
 * reports code 100 does it read the advertisement from the presenter and start the splash flow. A
 * background wait tops the elapsed time up to SPLASH_DELAY_MS, and the main thread then picks the
 * target. A user with a signature goes to the advertisement screen if a valid advertisement
 * exists, otherwise to MainActivity, and anyone else goes to SplashActivity. onDestroy disposes
 * the pending flow.
 */
package com.fy.information.mvp.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

import com.fy.information.R;
import com.fy.information.bean.Advertisement;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.AdvertisementContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.AdvertisementPresenter;
import com.fy.information.mvp.view.base.BaseActivity;
import com.fy.information.utils.PermissionUtils;
import com.fy.information.utils.UserSettings;

import java.io.File;

public class LaunchActivity extends BaseActivity implements AdvertisementContract.AdvertisementErrorView {

    /**
     * Minimum time, in milliseconds, between startSplashFlow and leaving this screen.
     */
    private static final long SPLASH_DELAY_MS = 3000l;
    private long startTime;

    private Advertisement advertisement;

    private Disposable splashDisposable;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newLaunchPresenter();
    }

    public AdvertisementContract.AdvertisementView newLaunchPresenter() {
        return new AdvertisementPresenter(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The permission result arrives later through permissionCallback. The parameter map
        // entries below are written straight away, whatever the result.
        PermissionUtils.requestMultiPermissions(this, permissionCallback);
        AppConstants.paramsMap.put("sysType", "android");
        AppConstants.paramsMap.put("sysVersion", Build.VERSION.SDK_INT + "");
        AppConstants.paramsMap.put("model", Build.MODEL);
        AppConstants.paramsMap.put("brand", Build.BRAND);
        // The device's ANDROID_ID is sent as the uuid parameter.
        AppConstants.paramsMap.put("uuid", Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    private void startSplashFlow() {
        startTime = System.currentTimeMillis();
        // The wait runs on the io scheduler and the navigation on the main thread. BUFFER holds
        // the single emitted item until the subscriber takes it.
        splashDisposable = Flowable.<Integer>create(emitter -> waitMinimumSplash(emitter), io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer action) throws Exception {
                        Intent intent;
                        // The login check runs when the wait ends, not when the flow starts, so it
                        // sees the login state at that moment.
                        boolean logined = UserSettings.hasSignature();
                        if (logined) {
                            if (hasValidAdvertisement()) {
                                intent = new Intent(LaunchActivity.this, ScreenAdvertisementActivity.class);
                                // The advertisement travels as an intent extra, so the
                                // Advertisement type must be Parcelable or Serializable for this
                                // putExtra to accept it.
                                intent.putExtra("advertisement", advertisement);
                            } else {
                                intent = new Intent(LaunchActivity.this, MainActivity.class);
                            }
                        } else {
                            intent = new Intent(LaunchActivity.this, SplashActivity.class);
                        }
                        startActivity(intent);
                        // finish removes the launch screen, so going back does not return to it.
                        finish();
                    }
                });
    }

    private void waitMinimumSplash(FlowableEmitter emitter) throws Exception {
        long endTime = System.currentTimeMillis();
        // startTime is set just before subscribing, so costTime is usually a few milliseconds.
        // With 40 ms elapsed, the sleep is 2960 ms.
        long costTime = endTime - startTime;
        if (costTime < SPLASH_DELAY_MS) {
            try {
                Thread.sleep(SPLASH_DELAY_MS - costTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The emitted value is ignored by the subscriber; only its arrival matters.
        emitter.onNext(1);
    }

    private boolean hasValidAdvertisement() {
        long currentTime = System.currentTimeMillis();
        // An advertisement is valid when it is loaded, the current time lies within start and end
        // inclusive, and a file named "advertisement" exists in advertisementDir. Example: with
        // start 1000, end 2000, now 2000 and the file present, the result is true.
        return
                advertisement != null
                        && advertisement.getStartTime() <= currentTime
                        && currentTime <= advertisement.getEndTime()
                        && new File(AppConstants.advertisementDir, "advertisement").exists();
    }

    private void loadAdvertisement() {
        // The presenter built in createPresenter is cast back to AdvertisementView. A null result
        // counts as no advertisement in hasValidAdvertisement.
        advertisement = ((AdvertisementContract.AdvertisementView) presenter).getAdvertisement();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void onDestroy() {
        // splashDisposable stays null when code 100 never arrived, hence the check. Disposing
        // stops navigation from firing after this activity is destroyed.
        if (splashDisposable != null) {
            splashDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    private PermissionUtils.PermissionCallback permissionCallback = new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionGranted(int permissionCode) {
            // Only code 100 loads the advertisement and starts the flow. Any other code leaves the
            // activity on this screen.
            if (permissionCode == 100) {
                loadAdvertisement();
                startSplashFlow();
            }
        }
    };
}
