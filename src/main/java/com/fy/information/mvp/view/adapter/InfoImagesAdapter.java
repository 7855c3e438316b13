/*
 * Loads a list of image strings into fixed-size image views with rounded corners, with an optional
 * cap on how many rows appear. Each bind turns a 110 by 75 dp size and a 4 dp corner radius into
 * pixels and hands them, with the string, to GlideImageLoader.loadBorderedImage.
 */
package com.fy.information.mvp.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

import java.util.List;

public class InfoImagesAdapter extends BaseAdapter<String, BaseViewHolder> {

    private OnImageClickListener listener;
    /**
     * Integer.MAX_VALUE means no cap unless the three-argument constructor sets one.
     */
    private int maxCount = Integer.MAX_VALUE;

    public InfoImagesAdapter() {
        super(R.layout.rv_item_dynamic_information_image, null);
    }

    public InfoImagesAdapter(List<String> data) {
        super(R.layout.rv_item_dynamic_information_image, data);
    }

    public InfoImagesAdapter(List<String> data, int maxCount) {
        super(R.layout.rv_item_dynamic_information_image, data);
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        loadImage(helper, item);
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    protected void loadImage(BaseViewHolder helper, String item) {
        // The pixel sizes are worked out again from the application context on every bind, so they
        // follow the device's density.
        int imageWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 110);
        int imageHeight = DisplayUtils.dpToPx(BaseApplication.appContext, 75);
        int roundRadius = DisplayUtils.dpToPx(BaseApplication.appContext, 4);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_news);
        GlideImageLoader.loadBorderedImage(BaseApplication.appContext, item, imageView,
                imageWidth, imageHeight, roundRadius);
    }

    @Override
    public int getItemCount() {
        // The result is the smaller of the list size and maxCount: with maxCount 3, a list of 5
        // shows 3 rows and a list of 2 shows 2.
        if(mData.size() >= maxCount)
            return maxCount;
        else
            return mData.size();
    }

    public interface OnImageClickListener {

        void onImageClick(int pos);
    }
}
