/*
 * Opens the stockgod index page from the app's bundled assets folder once creation starts, leaving
 * every other behaviour to SeizeLoginActivity.
 */
package com.fy.information.mvp.view.cordovagame;

import android.os.Bundle;

import com.fy.information.mvp.view.base.SeizeLoginActivity;

public class StockGodCordovaActivity extends SeizeLoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl("file:///android_asset/www/stockgod/index.html");
    }
}
