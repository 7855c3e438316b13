/*
 * Each ranking row is inflated from rv_item_goodwill_proportion and filled from one GoodwillBean.
 * convert sets the company name, stock code, goodwill amount and proportion texts.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.GoodwillBean

/**
 * One row of the goodwill ranking: the company, its goodwill amount and its goodwill proportion.
 */
class GoodWillProportionAdapter(context: Context, data: List<GoodwillBean>?) :
    BaseQuickAdapter<GoodwillBean, BaseViewHolder>(R.layout.rv_item_goodwill_proportion, data) {

    /**
     * The values are shown as the bean gives them, with no formatting; setText returns the holder,
     * which allows the chained calls.
     */
    override fun convert(helper: BaseViewHolder, item: GoodwillBean) {
        helper.setText(R.id.tv_goodwill_name, item.shortName)
            .setText(R.id.tv_goodwill_code, item.stockCode)
            .setText(R.id.tv_goodwill_amount, item.goodwillAmount)
            .setText(R.id.tv_goodwill_proportion, item.proportion)
    }
}
