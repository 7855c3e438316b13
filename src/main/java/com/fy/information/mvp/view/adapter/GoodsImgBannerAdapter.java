/*
 * Feeds a looping image banner from a list of image URLs. With two or more images it reports a
 * very large item count and maps every position back into the data by modulo, so scrolling does
 * not reach an end.
 */
package com.fy.information.mvp.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.glide.GlideImageLoader;

public class GoodsImgBannerAdapter extends BaseAdapter {

    public GoodsImgBannerAdapter() {
        super(R.layout.rv_item_banner_img, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBannerImage(helper, (String) item);
    }

    protected void bindBannerImage(BaseViewHolder helper, String item) {
        GlideImageLoader.loadImageWithPlaceholder(
                item,
                (ImageView) helper.getView(R.id.iv_goods),
                R.mipmap.ic_goodsimg_placeholder
        );
    }

    @Override
    public int getItemViewType(int position) {
        // Wrapping the position makes view types repeat with the data. Empty data skips the
        // modulo, which would otherwise divide by zero.
        if (getData().size() == 0) return super.getItemViewType(position);
        return super.getItemViewType(position % getData().size());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With no images nothing is bound, and getItemCount returns zero, so this case only arises
        // during data changes.
        if (getData().size() == 0) {
            return;
        }
        // Positions wrap around the data so the banner scrolls endlessly
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case LOADING_VIEW:
                super.onBindViewHolder(holder, position % getData().size());
                break;
            default:
                // Header rows are subtracted before wrapping. With three images and no header,
                // layout position 7 shows image 7 % 3 = 1.
                bindBannerImage(holder, (String) mData.get((holder.getLayoutPosition() - getHeaderLayoutCount()) % getData().size()) );
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two or more images report Integer.MAX_VALUE positions. A single image is not looped, and
        // empty data gives zero items.
        return getData().size() > 1 ? Integer.MAX_VALUE : getData().size();
    }

}
