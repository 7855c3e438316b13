/*
 * Shows one vertical row per classification, with a title and wrapping chips. The selection is
 * this adapter's own list, seeded from the given sub types, toggled by chip taps and read back
 * through getSelectedSubTypes. Each bind rebuilds the row's chips from the current selection.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fy.information.bean.RiskClassify
import com.fy.information.widgets.WordWrapView

/**
 * The risk classification filter: one row per classification (its subject), with its sub types
 * (shifts) as chips that toggle in and out of the selection.
 */
class RiskClassifyAdapter(private val context: Context, private val totalClassify: List<RiskClassify>?,
                          selectedSubTypes: List<String>? = ArrayList()) : RecyclerView.Adapter<RiskClassifyAdapter.ClassifyHolder>() {

    /**
     * Copying means a toggle never changes the caller's list, and a null start becomes an empty
     * selection.
     */
    private val mSelected: ArrayList<String> = ArrayList(selectedSubTypes ?: ArrayList())

    /**
     * Hands out a copy, so later taps do not change a list already returned.
     */
    fun getSelectedSubTypes(): List<String> = ArrayList(mSelected)

    /**
     * A null list gives no rows, so onBindViewHolder is never asked for a position and its !!
     * cannot be reached with null.
     */
    override fun getItemCount(): Int = totalClassify?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassifyHolder {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val title = TextView(context)
        val chips = WordWrapView(context)
        row.addView(title)
        row.addView(chips, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return ClassifyHolder(row, title, chips)
    }

    override fun onBindViewHolder(holder: ClassifyHolder, position: Int) {
        val classify = totalClassify!![position]
        holder.title.text = classify.subject
        // A recycled holder still holds the chips of the classification it showed before, so they
        // are cleared first.
        holder.chips.removeAllViews()
        classify.shifts?.forEach { subType ->
            val chip = RiskSubClassViewHolder(context)
            chip.setText(subType)
            if (mSelected.contains(subType)) chip.select() else chip.unSelect()
            chip.itemView.setOnClickListener {
                // The selection is keyed only by sub type text. The same text under two
                // classifications is therefore one entry, and the other row's chip shows the
                // change only when it is bound again.
                if (mSelected.contains(subType)) {
                    mSelected.remove(subType)
                    chip.unSelect()
                } else {
                    mSelected.add(subType)
                    chip.select()
                }
            }
            holder.chips.addView(chip.itemView)
        }
    }

    class ClassifyHolder(row: LinearLayout, val title: TextView, val chips: WordWrapView) : RecyclerView.ViewHolder(row)
}
