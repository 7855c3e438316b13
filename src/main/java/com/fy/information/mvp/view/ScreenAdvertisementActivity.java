/*
 * Shows a full-screen advertisement before moving on to MainActivity. initPage reads the
 * Advertisement from the intent, loads its image, and sets up the exits: the skip text, a click on
 * the image when it links somewhere, and a five-second timer. Each exit starts MainActivity and
 * finishes this activity. The image comes from a local file when one exists, and otherwise from
 * the advertisement's URL.
 */
package com.fy.information.mvp.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fy.information.R;
import com.fy.information.constant.AppConstants;
import com.fy.information.bean.Advertisement;
import com.fy.information.mvp.view.base.BaseActivity2;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.bitmap.ImageTransformation;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ScreenAdvertisementActivity extends BaseActivity2 {

    @BindView(R.id.iv_advertisement)
    ImageView ivAdvertisement;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    @Override
    public void initPage(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // No null check follows, yet the click handler and the URL fallback in
        // loadAdvertisementImage call getters on this object, so callers must put an Advertisement
        // under this key.
        final Advertisement advertisement = intent.getParcelableExtra("advertisement");
        loadAdvertisementImage(advertisement);
        tvJump.setOnClickListener(view -> skipToMain(view));
        ivAdvertisement.setOnClickListener(view -> onAdvertisementClick(advertisement, view));
        // timer emits a single Long after 5000 ms, and the main-thread observer lets the consumer
        // start an activity. The subscription is not kept, so it still fires after a skip or an ad
        // click.
        Flowable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        jumpToMain((Long) o);
                    }

                    public void jumpToMain(Long aLong) throws Exception {
                        // If skipToMain or onAdvertisementClick has already called finish,
                        // isFinishing is true, and this stops a second MainActivity from starting.
                        if (!isFinishing()) {
                            Intent mainIntent = new Intent(ScreenAdvertisementActivity.this, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }
                    }
                });
    }

    private void skipToMain(View view) {
        Intent intent = new Intent(ScreenAdvertisementActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void onAdvertisementClick(Advertisement advertisement, View view) {
        // Only relation type 1 reacts to a click; for any other value the image ignores taps and
        // only the skip text or the timer leaves.
        if (advertisement.getRelationType() == 1) {
            Intent intent = new Intent(this, MainActivity.class);

            Intent containerIntent = new Intent(this, ContainerActivity.class);
            containerIntent.putExtra("tofragment", 16);
            containerIntent.putExtra("url", advertisement.getRelationUrl());

            // startActivities puts MainActivity beneath ContainerActivity, so pressing back from
            // the opened page lands on the main screen.
            startActivities(new Intent[]{intent, containerIntent});
            finish();
        }
    }

    private void loadAdvertisementImage(Advertisement advertisement) {
        File f = new File(AppConstants.advertisementDir, "advertisement");
        if (f.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options(); // create a BitmapFactory.Options instance
            options.inJustDecodeBounds = true; // set inJustDecodeBounds to true
            BitmapFactory.decodeFile(f.getPath(), options); // read only the bounds and MIME type
            // outMimeType stays null when the file cannot be decoded, and null takes the non-GIF
            // branch below.
            String type = options.outMimeType;
            com.bumptech.glide.DrawableTypeRequest<File> fileRequest = Glide.with(this).load(f);
            // GIFs are disk cached as source data and get no transformation. Stills skip the disk
            // cache and have ImageTransformation applied.
            if ("image/gif".equals(type)) {
                fileRequest.asGif()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivAdvertisement);
            } else {
                fileRequest.dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new BitmapTransformation[]{new ImageTransformation(BaseApplication.appContext)})
                        .into(ivAdvertisement);
            }
        } else {
            // Loading with the application context detaches the request from this activity's
            // lifecycle, and the transformed result is disk cached.
            Glide.with(BaseApplication.appContext)
                    .load(advertisement.getImgUrl())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new BitmapTransformation[]{new ImageTransformation(BaseApplication.appContext)})
                    .into(ivAdvertisement);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_advertisement;
    }
}
