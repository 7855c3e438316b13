/*
 * Binds stock rows that show the short name, code and risk count, with a rank icon chosen by the
 * row's position in the adapter data.
 */
package com.fy.information.mvp.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.StockItem

class RiskdeminingAdapter(mStocks: List<StockItem>? = null):BaseAdapter<StockItem, BaseViewHolder>(R.layout.rv_item_riskdemining, mStocks){

    override fun convert(helper: BaseViewHolder?, item: StockItem?) {
        if (helper == null) {
            return
        }

        helper.setText(R.id.tv_name, "${item!!.shortName}　${item.code}")
                .setText(R.id.tv_risk_count,item.riskNum.toString())
                .setImageResource(R.id.iv_rank,data.indexOf(item).run {
                        when (this) {
                            0 -> {
                                R.mipmap.ic_lightning_one
                            }
                            1 -> {
                                R.mipmap.ic_lightning_two
                            }
                            2 -> {
                                R.mipmap.ic_lightning_three
                            }
                            else -> {
                                R.mipmap.ic_lightning_last
                            }
                        }
                })

    }
}
