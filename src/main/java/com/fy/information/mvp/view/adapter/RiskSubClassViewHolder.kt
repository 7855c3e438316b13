/*
 * Row holder for a subclass item; its layout is inflated from rv_item_subclass unless a view is
 * passed in. select and unSelect pass opposite flags for the iv_selected icon and swap the
 * background drawable and text colour, so a caller switches a row between the two looks by calling
 * one or the other.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.information.R

class RiskSubClassViewHolder constructor(context: Context, view: View= LayoutInflater.from(context).inflate(R.layout.rv_item_subclass,null,false)) : BaseViewHolder(view) {

    private val mContext: Context = context

    fun getContext(): Context {
        return mContext
    }

    fun setText(text: String) {
        super.setText(R.id.tv_sub_class,text)
    }

    fun select() {
        setGone(R.id.iv_selected, true)
                .setBackgroundRes(R.id.fl_sub_class, R.drawable.bg_e8edff_cornor_2dp)
                .setTextColor(R.id.tv_sub_class,mContext.resources.getColor(R.color.color_5d82ff))
    }

    fun unSelect() {
        setGone(R.id.iv_selected, false)
                .setBackgroundRes(R.id.fl_sub_class, R.drawable.bg_f4f4f4_cornor_2dp)
                .setTextColor(R.id.tv_sub_class,mContext.resources.getColor(R.color.color_262626))
    }

}
