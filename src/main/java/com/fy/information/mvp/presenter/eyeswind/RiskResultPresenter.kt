/*
 * Runs a paged risk search: searchRisk builds the request map and asks the RiskResultModel for the
 * page at cursor mSort, and onSearchRiskResponse stores the next cursor and the has-next flag from
 * the reply. A cursor of 0 marks a first page, shown with showNewRisk, while later pages are
 * appended with showAddRisk. isLoading is set on each request and cleared by a matching reply or
 * an error, so a second load-more is refused while one is running.
 */
package com.fy.information.mvp.presenter.eyeswind

import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.eyeswind.RiskResultContract
import com.fy.information.mvp.model.eyeswind.RiskResultModel
import com.fy.information.mvp.presenter.base.BasePresenter
import com.fy.information.utils.UserSettings

class RiskResultPresenter(view: RiskResultContract.View) :
        BasePresenter<RiskResultContract.View,
                RiskResultContract.Model>(view), RiskResultContract.Presenter {

    override fun onSearchRiskResponse(infoEntitys: List<Information2>?,
                                      sort: Long, miniSort: Long, hasNextPage: Boolean) {
        // Responses for a page other than the last requested one are ignored, and leave the
        // cursor, the has-next flag and the running request as they are
        if (this.mSort == sort) {
            isLoading = false
            this.mMiniSort = miniSort
            this.mHasNextPage = hasNextPage
            if (this.mSort == 0L) {
                getView()?.showNewRisk(infoEntitys)
            } else {
                getView()?.showAddRisk(infoEntitys)
            }
        }
        // Checked even for an ignored reply, so the end marker follows the flag as last stored.
        if (!mHasNextPage) {
            getView()?.showLoadmoreEnd()
        }
    }

    private var mSort: Long = 0L
    private var mMiniSort: Long = 0L
    private var mHasNextPage: Boolean = true
    private var isLoading = false

    override fun showError(t: Throwable?) {
        // The flag is true when the failed request was for the first page, judged by the current
        // cursor.
        getView()?.showErrorWithTag(t, "riskEye/search_risk", mSort == 0L)
        isLoading = false
    }

    override fun searchRisk(riskSubTypes: List<String>?, type: String, cid: String, refresh: Boolean) {
        var map: HashMap<String, Any>? = null
        if (riskSubTypes == null || riskSubTypes.isEmpty()) {
            map = hashMapOf("sign" to UserSettings.getSignature())
        } else {
            map = hashMapOf("sign" to UserSettings.getSignature(),
                    "condition" to mapOf("risk" to riskSubTypes))
        }
        if (type.isNotEmpty()) {
            map["type"] = type
        }
        if (cid.isNotEmpty()) {
            map["cid"] = cid
        }
        if (refresh) {
            // A refresh ignores isLoading, so any reply still pending for a nonzero cursor is then
            // dropped by the sort check.
            mSort = 0L
            model?.seachRisk(map, mSort)
            isLoading = true
        } else {
            if (isLoading) {
                return
            }
            // A load-more continues from the cursor of the last accepted reply; for example, a
            // reply with miniSort 500 makes the next request use sort 500.
            mSort = mMiniSort
            if (mHasNextPage) {
                model?.seachRisk(map, mSort)
                isLoading = true
            }
        }
    }

    override fun createModle(): RiskResultContract.Model {
        return RiskResultModel(this)
    }
}
