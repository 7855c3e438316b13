/*
 * Binds followed-company rows. Each row shows a circular logo loaded through GlideImageLoader,
 * with the same mipmap for all three fallback slots, then the short name with the code, then the
 * full name. A status tag comes last. Its text comes from translateStatus, and its color and
 * background switch to the grey style only when the status is delisting.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.InformationBean
import com.fy.information.glide.GlideImageLoader

class MineFollowCompanyListAdapter(
        private val appContext: Context,
        data: List<InformationBean.Company>? = null
) : BaseQuickAdapter<InformationBean.Company, BaseViewHolder>(R.layout.rv_item_mine_follow_company_list, data) {

    override fun convert(helper: BaseViewHolder?, item: InformationBean.Company?) {
        bindCompany(helper, item)
    }

    protected fun bindCompany(holder: BaseViewHolder?, company: InformationBean.Company?) {
        if (holder != null) {
            GlideImageLoader.loadCircleImage(appContext, company?.logo, holder.getView(R.id.iv_img),
                    R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo, R.mipmap.ic_dynamic_company_logo)
            // Two spaces separate short name and code; a null field renders as the text null
            // inside the string template.
            holder.setText(R.id.tv_part1, "${company?.shortName}  ${company?.code}")
            holder.setText(R.id.tv_part2, company?.name.toString())

            val tvStatus = translateStatus(company?.status)
            val red = company?.status == "delisting"
            // The tag is hidden whenever translateStatus returns null, so any status outside the
            // three mapped values shows no tag.
            holder.setText(R.id.tv_status, tvStatus).setVisible(R.id.tv_status, tvStatus != null)
            holder.setTextColor(R.id.tv_status, appContext.resources.getColor(if (red) R.color.color_888888 else R.color.color_5d82ff))
            holder.setBackgroundRes(R.id.tv_status, if (red) R.drawable.bg_mine_follow_status2 else R.drawable.bg_mine_follow_status)
        }
    }

    /**
     * Maps the raw status string to its display label; null means the row gets no tag.
     */
    private fun translateStatus(status: String?) = when (status)
    {
        "new" -> "新股"
        "delisting" -> "退市"
        "unknown" -> "--"
        else -> null
    }

}
