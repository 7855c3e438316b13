/*
 * A bar that pairs a horizontally scrolling row of Tab views with a filter icon at its right end.
 * The init block adds the scroll container before the icon, so the tabs sit on the left. insertTab
 * rebuilds the row from a title list and sizes each tab so that four fit across. Clicks allow at
 * most one selected tab, and clicking the selected tab clears it. Only clicks report through
 * tabSelectCallBack; select and unSelectAll change tabs without calling it.
 */
package com.fy.information.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.fy.information.R
import com.fy.information.utils.DisplayUtils
import com.fy.information.utils.ScreenUtils

class RiskClassifyView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  private var mContext: Context = context
  /**
   * Receives the tab title, its index and true when the tab becomes selected, or false when a
   * second click clears it.
   */
  var tabSelectCallBack: ((title: String, index: Int, select: Boolean) -> Unit)? = null
  private lateinit var mTabLinearLayout: LinearLayout
  /**
   * Assigned by addFilterView during init, so it is set before any caller can reach it.
   */
  lateinit var mFilter: ImageView
  private var mTabs = arrayListOf<Tab>()

  init {
    setBackgroundResource(R.drawable.bg_f9f9f9_stroke_f0f0f0)
    gravity = Gravity.CENTER_VERTICAL
    addTabContainer()
    addFilterView()
  }

  private fun addFilterView() {
    mFilter = ImageView(context)
    addView(mFilter)
    (mFilter.layoutParams as LayoutParams).run {
      width = DisplayUtils.dpToPx(mContext, 22F)
      height = DisplayUtils.dpToPx(mContext, 22F)
      rightMargin = DisplayUtils.dpToPx(mContext, 15F)
      mFilter.layoutParams = this
    }
    changeFilterStatus(false)
  }

  private fun addTabContainer() {
    val scroll = HorizontalScrollView(mContext)
    addView(scroll)
    val tabScrollLayoutParams = scroll.layoutParams
    // The 37dp taken off the screen width is the icon's 22dp width plus its 15dp right margin.
    tabScrollLayoutParams.width = ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(mContext, 37F)
    tabScrollLayoutParams.height = LayoutParams.MATCH_PARENT
    scroll.layoutParams = tabScrollLayoutParams
    scroll.isFillViewport = true
    scroll.isHorizontalScrollBarEnabled = false

    //add mTabLinearLayout into horizontalScroll
    mTabLinearLayout = LinearLayout(mContext)
    mTabLinearLayout.gravity = Gravity.CENTER_VERTICAL
    scroll.addView(mTabLinearLayout)
    val tablayoutParams = mTabLinearLayout.layoutParams
    tablayoutParams.height = LayoutParams.MATCH_PARENT
    tablayoutParams.width = LayoutParams.WRAP_CONTENT
    mTabLinearLayout.layoutParams = tablayoutParams
  }

  fun changeFilterStatus(hasSelected: Boolean) {
    if (hasSelected) {
      mFilter.setImageResource(R.mipmap.ic_has_filter)
    } else {
      mFilter.setImageResource(R.mipmap.ic_no_filter)
    }
  }

  fun insertTab(tittles: List<String>) {
    val v4_Dp = DisplayUtils.dpToPx(mContext, 15F)
    val tabHeight = DisplayUtils.dpToPx(mContext, 27F)
    val screenWidth = ScreenUtils.getScreenWidth(mContext)
    val reservedWidth = DisplayUtils.dpToPx(mContext, 55F)
    val v4_Padding = v4_Dp * 4
    // four tabs share the visible width
    val tabWidth = (screenWidth - reservedWidth - v4_Padding) / 4
    // Clearing both the views and mTabs keeps them index-aligned, which select(postion) depends
    // on.
    mTabLinearLayout.removeAllViews()
    mTabs.clear()
    tittles.forEach { title ->
      val index = tittles.indexOf(title)
      val tab = Tab(mContext)
      tab.text = title
      mTabLinearLayout.addView(tab)
      mTabs.add(tab)
      (tab.layoutParams as LayoutParams).run {
        width = tabWidth
        height = tabHeight
        leftMargin = v4_Dp

        //only when the count of tabs is greater than 4 and this is the last tab,
        //set the right margin.
        if (index >= 4 && index == tittles.size - 1) {
          rightMargin = v4_Dp
        }
        tab.layoutParams = this
      }
      // Every new tab starts unselected, so isSelect and its look agree from the start.
      tab.unSelect()
      tab.setOnClickListener {
        if (!tab.isSelect) {
          mTabs.forEach {
            if (it === tab) {
              it.select()
            } else {
              it.unSelect()
            }
          }
          tabSelectCallBack?.invoke(title, index, true)
        } else {
          tab.unSelect()
          tabSelectCallBack?.invoke(title, index, false)
        }
      }
    }
  }

  fun unSelectAll() {
    mTabs.forEach { it.unSelect() }
  }

  /**
   * Selects by position without invoking tabSelectCallBack, and a position outside the list leaves
   * every tab unselected.
   */
  fun select(postion: Int) {
    mTabs.forEach {
      if (mTabs.indexOf(it) == postion) {
        it.select()
      } else {
        it.unSelect()
      }
    }
  }
}
