/*
 * Adapter for the feedback image picker. A null entry draws an empty add slot with the cancel
 * button hidden, while a bitmap draws the image with its cancel button shown.
 */
package com.fy.information.mvp.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;

import java.util.List;

public class MineFeedbackImageAdapter extends BaseQuickAdapter<Bitmap,BaseViewHolder> {

    public MineFeedbackImageAdapter(List<Bitmap> data) {
        super(R.layout.rv_item_feedback_image,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bitmap item) {
        // The cancel click id is registered for every row, including the empty slot where the
        // button is hidden.
        holder.addOnClickListener(R.id.iv_feedback_image_cancel);
        ImageView ivEmpty = holder.getView(R.id.iv_feedback_image_empty);
        ImageView ivImage = holder.getView(R.id.iv_feedback_image);
        View holderImage = holder.getView(R.id.holder_image);
        // A null item is the empty placeholder slot, not a missing value, so both of its views are
        // set every time to undo a recycled image row.
        if(item == null){
            holder.setVisible(R.id.iv_feedback_image_cancel,false);
            holderImage.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
        }else{
            holder.setVisible(R.id.iv_feedback_image_cancel,true);
            holderImage.setVisibility(View.VISIBLE);
            ivImage.setImageBitmap(item);
            ivEmpty.setVisibility(View.GONE);
        }
    }

    // at most three images are shown
    @Override
    public void setNewData(List<Bitmap> newData) {
        // subList returns a view over the caller's list rather than a copy; for example, 5 bitmaps
        // leave the first 3, and null or short lists pass through unchanged.
        if(newData != null && newData.size() > 3){
            newData = newData.subList(0,3);
        }
        super.setNewData(newData);
    }
}
