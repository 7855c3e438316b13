package com.fy.information.widgets.loadmore;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;

/**
 * LoadMoreView2 used by AdapterStateHelper: the failure line shows the text last given to
 * setLoadFailText (load failure or network failure); before any is given it keeps the layout's.
 */
public class LoadMoreView3 extends LoadMoreView2 {

    private String loadFailText;

    public void setLoadFailText(String loadFailText) {
        this.loadFailText = loadFailText;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        if (!TextUtils.isEmpty(loadFailText)) {
            holder.setText(R.id.tv_load_more_failed, loadFailText);
        }
    }
}
