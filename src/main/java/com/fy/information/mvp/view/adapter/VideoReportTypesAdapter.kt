/*
 * Lists report types, showing each map's "tv_select_type" text and mirroring its "isChecked" flag
 * in the row checkbox. Clicks write the checkbox state back into that map, so getCheckedTypes
 * reads choices from types, not views.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.SimpleAdapter
import com.fy.information.R

/**
 * Description:  视频举报类型 Adapter
 *
 */
class VideoReportTypesAdapter(val context: Context, private val types: MutableList<MutableMap<String, Any>>)
    : SimpleAdapter(context, types, R.layout.lv_item_video_report_type, arrayOf("tv_select_type"), intArrayOf(R.id.tv_select_type)) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = super.getView(position, convertView, parent)
        val checkBox = itemView.findViewById<CheckBox>(R.id.cb_select_type)
        val map = types[position]
        // A recycled row is reset from its map; each map needs a Boolean "isChecked", else the
        // cast throws.
        checkBox.isChecked = map["isChecked"] as Boolean
        checkBox.setOnClickListener {
            if (checkBox.isChecked) {
                map["isChecked"] = true
            } else {
                map["isChecked"] = false
            }

        }
        return itemView
    }

    fun getCheckedTypes(): List<String>? {
        // Null only for an empty list; nothing checked gives an empty list.
        if (types.isEmpty()) return null
        val typeList = ArrayList<String>()
        types.forEach { map ->
            if (map["isChecked"] as Boolean) {
                typeList.add(map["tv_select_type"] as String)
            }
        }
        return typeList
    }
}
