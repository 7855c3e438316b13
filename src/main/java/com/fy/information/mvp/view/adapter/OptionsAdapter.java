/*
 * Shows answer options as rows of an option letter followed by a dot and the option content. The
 * row whose option value equals the string passed to setSelectedOption is highlighted in colour
 * and background. Changing the selection rebinds every row.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.view.base.BaseApplication;

import javax.annotation.Nullable;

public class OptionsAdapter extends BaseQuickAdapter {

    private Resources resources = BaseApplication.appContext.getResources();
    /**
     * Null means no option is highlighted.
     */
    private String selectedOption;

    public OptionsAdapter() {
        super(R.layout.rv_item_answer_option, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ApiResponse.Question.Option option = (ApiResponse.Question.Option) item;
        bindOption(helper, option);
    }

    protected void bindOption(BaseViewHolder holder, ApiResponse.Question.Option option) {
        holder.setText(R.id.tv_option, option.getOption() + ".")
                .setText(R.id.tv_content, option.getContent());

        // equals is called on the option's own value, so a null selection simply takes the
        // unselected branch.
        if (option.getOption().equals(selectedOption)) {
            holder.setTextColor(R.id.tv_option, resources.getColor(R.color.game_f66966))
                    .setTextColor(R.id.tv_content, resources.getColor(R.color.game_f66966))
                    .setBackgroundRes(R.id.ll_option, R.drawable.bg_game_option_selected);
        } else {
            holder.setTextColor(R.id.tv_option, resources.getColor(R.color.app_textcolor_two))
                    .setTextColor(R.id.tv_content, resources.getColor(R.color.app_textcolor_two));
            // Clears any selected background left on a recycled row, because only the selected
            // branch sets one.
            holder.getView(R.id.ll_option).setBackground(null);
        }
    }

    public void setSelectedOption(@Nullable String option) {
        this.selectedOption = option;
        // Every row is rebound because the previously highlighted position is not tracked.
        notifyDataSetChanged();
    }
}
