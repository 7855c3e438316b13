/*
 * Keeps a grid of image cells in step with the list the caller passed in, which is changed in
 * place rather than copied. addImage and setImages change that list and then refresh the grid.
 * getView draws each entry from its path, or the add cell when the position is past the last
 * entry. Tapping a picture hands its position and every current path to the listener, and
 * selectedFiles gathers only the entries that addImage put there.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fy.information.R
import com.fy.information.utils.DisplayUtils
import com.fy.information.utils.MediaFileHelper
import java.io.File

/**
 * 我的->线索 图片网格：每项是一个 map（"path" 为本地路径或网址，本地图片另有 "file"）。
 * 可编辑时最后一格是添加按钮。
 */
class MineImagesAdapter(
    private val context: Context,
    private val images: MutableList<MutableMap<String, Any>>,
    private val listener: OnImageActionListener,
    editable: Boolean = true
) : BaseAdapter() {

    interface OnImageActionListener {
        fun onAddImage()

        /**
         * getView always passes showInitial as true, together with the tapped position and the
         * paths as they are at tap time.
         */
        fun onImagesChanged(currPos: Int, imgUrls: List<String>, showInitial: Boolean)
    }

    val isReadOnly: Boolean = !editable

    /** null when no picture was picked: the clue presenter then submits without an upload. */
    val selectedFiles: List<File>?
        get() = images.mapNotNull { it["file"] as? File }.takeIf { it.isNotEmpty() }

    /**
     * Converted once from 80dp to pixels and used for both the width and the height, so every cell
     * is square.
     */
    private val itemSize = DisplayUtils.dpToPx(context, 80f)

    fun addImage(file: File) {
        // The path lets the cell show the picture, and the File lets selectedFiles return it for
        // upload.
        images.add(mutableMapOf<String, Any>("path" to file.path, "file" to file))
        notifyDataSetChanged()
    }

    fun setImages(urls: List<String>) {
        images.clear()
        // Entries from URLs carry no "file" key, so right after setImages, selectedFiles is null
        // until addImage runs.
        urls.forEach { images.add(mutableMapOf<String, Any>("path" to it)) }
        notifyDataSetChanged()
    }

    private fun imgUrls(): List<String> = images.map { it["path"].toString() }

    /**
     * With 3 images while editable there are 4 cells: positions 0 to 2 show pictures and position
     * 3 is the add cell.
     */
    override fun getCount(): Int = images.size + if (isReadOnly) 0 else 1

    /**
     * The add cell's position is past the end of the list, so getOrNull returns null for it.
     */
    override fun getItem(position: Int): Any? = images.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only when it is an ImageView, and new cells get the fixed
        // square size and a centre crop.
        val iv = convertView as? ImageView ?: ImageView(context).apply {
            layoutParams = AbsListView.LayoutParams(itemSize, itemSize)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        if (position < images.size) {
            MediaFileHelper.loadCommonImage(context, iv, images[position]["path"].toString(), 0)
            iv.setOnClickListener { listener.onImagesChanged(position, imgUrls(), true) }
        } else {
            Glide.clear(iv) // a reused picture cell's load would otherwise replace the add image
            iv.setImageResource(R.mipmap.ic_mine_clue_add_able)
            iv.setOnClickListener { listener.onAddImage() }
        }
        return iv
    }
}
