/*
 * Shows daily risk reports as cards narrower than the screen, each with its date and an HTML body
 * rendered in a fresh WebView. The body comes from a bundled HTML template whose placeholder is
 * replaced by the item's joined content strings. Card margins depend on the card's position and on
 * hasNoNextData, which addEndData raises before appending the final page, so the last card's
 * margins change once no more pages follow.
 */
package com.fy.information.mvp.view.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R
import com.fy.information.bean.Information2
import com.fy.information.constant.AppConstants
import com.fy.information.mvp.view.base.BaseApplication
import com.fy.information.utils.AssetReader
import com.fy.information.utils.DisplayUtils
import com.fy.information.utils.DisplayUtils2

class RiskDailyAdapter(data: List<Information2>?) : BaseAdapter<Information2, BaseViewHolder>(R.layout.rv_item_daily, data) {

    /**
     * Stays true once set; nothing here resets it.
     */
    var hasNoNextData = false

    val mEdgeWidth = DisplayUtils.dpToPx(BaseApplication.appContext, 15f)

    val mItemOffset = DisplayUtils.dpToPx(BaseApplication.appContext, 12.5f)

    val mScreenWidth = DisplayUtils2.getScreenWidth(BaseApplication.appContext)

    override fun convert(holder: BaseViewHolder?, item: Information2?) {
        convertItem(holder, item)
    }

    /**
     * Appends and refreshes every row, so margins computed from data.size are redone for cards
     * already shown.
     */
    override fun addData(newData: MutableCollection<out Information2>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun addEndData(data: List<Information2>) {
        hasNoNextData = true
        addData(data as MutableCollection<Information2>)
    }

    /**
     * 进行控件值和点击事件的绑定
     */
    @SuppressLint("ClickableViewAccessibility")
    protected fun convertItem(holder: BaseViewHolder?, item: Information2?) {

        holder?.let {

            // A null item leaves the row unbound.
            item ?: return@let

            it.setText(R.id.tv_date, item.ymd)

            // Each bind creates a new WebView. It goes in at index 0 of fl_webview, so it draws
            // beneath the frame's other children, in place of the one a recycled row holds.
            val webView = WebView(BaseApplication.appContext).apply {
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
                isNestedScrollingEnabled = false
                settings.apply {
                    useWideViewPort = false
                    javaScriptEnabled = true
                }

                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = DisplayUtils.dpToPx(BaseApplication.appContext, 20f)
                    rightMargin = DisplayUtils.dpToPx(BaseApplication.appContext, 20f)
                }

            }.also {
                // Any WebView already at index 0 is removed and destroyed first, so a rebound row
                // holds only one.
                val frame = holder.getView<FrameLayout>(R.id.fl_webview)
                (frame.getChildAt(0) as? WebView)?.let { old -> frame.removeView(old); old.destroy() }
                frame.addView(it, 0)
            }

            // The base URL lets relative links and scripts in the template resolve against
            // AppConstants.riskAppUrl.
            webView.loadDataWithBaseURL(AppConstants.riskAppUrl, constructHtml(item.contents), "text/html", "UTF-8", null)

            it.getView<View>(R.id.cl_daily).apply {
                (layoutParams as RecyclerView.LayoutParams).apply {
                    // Example: on a 1080 px screen with mEdgeWidth 45 and mItemOffset 37, each
                    // card is 1080 - 90 - 74 = 916 px wide; the first of several cards then gets
                    // margins 22 and 82, since 45 / 2 rounds down.
                    width = mScreenWidth - (mEdgeWidth * 2) - (mItemOffset * 2)
                    //如果是第一个
                    if (holder.adapterPosition == 0) {
                        if (data.size > 1) {
                            leftMargin = mEdgeWidth / 2
                            rightMargin = mEdgeWidth + mItemOffset
                        } else {
                            leftMargin = mEdgeWidth + mItemOffset
                            rightMargin = mEdgeWidth + mItemOffset

                        }
                    } else if (holder.adapterPosition == data.size - 1) {//最后一个
                        // After addEndData the last card gets the full edge plus offset on its
                        // left; before that it keeps the same half-edge margins as middle cards.
                        if (hasNoNextData) {
                            leftMargin = mEdgeWidth + mItemOffset
                            rightMargin = mEdgeWidth / 2
                        } else {
                            leftMargin = mEdgeWidth / 2
                            rightMargin = mEdgeWidth / 2
                        }
                    } else {
                        leftMargin = mEdgeWidth / 2
                        rightMargin = mEdgeWidth / 2
                    }
                }.let { layoutParams = it }
                background = BaseApplication.appContext.getDrawable(R.drawable.bg_item_daily)
            }

            // Registers tv_share and tv_go_top for the adapter's child click callbacks.
            it.addOnClickListener(R.id.tv_share).addOnClickListener(R.id.tv_go_top)

            // Passes true for every row except position 0, so only the first card's go-top view is
            // set differently.
            it.setGone(R.id.tv_go_top, holder.position != 0)
        }
    }


    /**
     * The strings are joined with no separator, every occurrence of insertcontent in the asset is
     * replaced, and the asset is read again on each bind.
     */
    private fun constructHtml(list: List<String>): String {
        val stringBuilder = StringBuffer()
        list.forEach {
            stringBuilder.append(it)
        }
        return AssetReader.readAsset("RiskDaily.html", BaseApplication.appContext).replace("insertcontent", stringBuilder.toString())

    }

}
