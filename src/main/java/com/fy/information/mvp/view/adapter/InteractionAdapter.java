/*
 * Shows banner items as rows with an image resource and a name. Each row's padding comes from a
 * width derived from the screen size and from how many items the list holds.
 */
package com.fy.information.mvp.view.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.ActiveBannerItem;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;

import java.util.List;

public class InteractionAdapter  extends BaseAdapter<ActiveBannerItem, BaseViewHolder> {

    public InteractionAdapter(List<ActiveBannerItem> data) {
        super(R.layout.rv_item_interaction, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBannerItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ActiveBannerItem item) {
        if(item == null)
            return;

        helper.setImageResource(R.id.iv_game, item.getImgRes())
              .setText(R.id.tv_game_name, item.getName());

        //边距
        int screenPadding = DisplayUtils.dpToPx(BaseApplication.appContext, 10);
        int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.appContext)
                - screenPadding * 2;

        int margin = DisplayUtils.dpToPx(BaseApplication.appContext, 62);
        // Screen width less 10 dp on each side, less four 62 dp margins, divided by five: if these
        // come to 1080, 30 and 186 pixels, width is (1080 - 60 - 744) / 5 = 55 after integer
        // division.
        int width = (screenWidth - margin * 4) / 5;


        RelativeLayout rlRoot = (RelativeLayout) helper.getView(R.id.rl_root);
        if(mData.size() <= 4) {
            // Only position 0 gets left padding as well; a row with no position yet (NO_POSITION,
            // -1) is padded like a later row.
            if(helper.getAdapterPosition() == 0)
                rlRoot.setPadding(width ,0, width, 0);
            else
                rlRoot.setPadding(0, 0, width, 0);
        }else {
            // With more than four items, every row gets the same fixed 19.5 dp right padding and
            // no computed width.
            rlRoot.setPadding(0, 0, DisplayUtils.dpToPx(BaseApplication.appContext, 19.5F), 0);
        }
    }

}
