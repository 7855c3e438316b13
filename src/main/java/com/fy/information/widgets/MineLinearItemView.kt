/*
 * Builds a settings-style row: a left icon and text, an optional right text and arrow, and an
 * optional divider background, all set from XML attributes when the view is created. Clicks on the
 * inner item_click container reach the OnItemClickListener2 only after enableClick(true) has
 * attached this view as the click listener.
 */
package com.fy.information.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fy.information.R
import com.fy.information.ResourceIds

class MineLinearItemView(context: Context,attrs:AttributeSet):LinearLayout(context, attrs),
    View.OnClickListener {


    /**
     * This is false when init runs, because it is declared before the init block.
     */
    private var enableClick = false
    interface OnItemClickListener2{
        fun onItemClick(id:Int)
    }

    private var context: Context? = null
    private lateinit var leftIcon: ImageView
    private lateinit var leftText:TextView
    private lateinit var rightText: TextView
    private lateinit var itemClickView: LinearLayout
    private var itemClickListener:OnItemClickListener2?=null
    init {
        initView(context,attrs)
    }
    //初始化View
    private fun initView(context: Context,attrs:AttributeSet){
        this.context = context
        // In the layout editor nothing is inflated, so the lateinit views stay unset and the text
        // setters below would throw there.
        if(!isInEditMode){
            //读取自定义属性
            val ta = resources.obtainAttributes(attrs, ResourceIds.LoadingStyleable.MineLinearItemView)
            //获取左侧是否显示 ImageIcon
            val leftImage = ta.getDrawable(1)
            //获取左侧文字
            val leftText = ta.getString(2)
            //获取右侧文字
            val rightText = ta.getString(3)
            //是否显示右侧箭头
            val showArrow = ta.getBoolean(5,true)
            //是否需要添加分割线，默认需要
            val needBorder = ta.getBoolean(4,true)
            //控制容器高度，单位px
            val containerHeight = ta.getDimensionPixelSize(0,0)
            //保存好资源后清除TypedArray控件
            ta.recycle()
            //加载布局，增加LinearLayout
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with this view as the root attaches the layout to this row and returns the
            // row itself, so the lookups below search its own children.
            val itemView = inflater.inflate(R.layout.layout_widget_linear_item,this)

            this.leftIcon = itemView.findViewById(R.id.iv_left_icon)!!

            this.leftText = itemView.findViewById(R.id.tv_left_txt)!!

            this.rightText = itemView.findViewById(R.id.tv_right_txt)!!
            this.itemClickView = itemView.findViewById(R.id.item_click)!!

            // The height is applied only when it is positive; the default of 0 keeps the height
            // from the layout. For example, 120 sets the container to MATCH_PARENT by 120 px.
            if(containerHeight > 0){

                val view_container:LinearLayout = itemView.findViewById(R.id.view_container)!!
                val layoutParams = view_container.layoutParams as LinearLayout.LayoutParams
                layoutParams?.let {
                    layoutParams.width = LayoutParams.MATCH_PARENT
                    layoutParams.height = containerHeight
                }
                view_container.layoutParams = layoutParams
            }


            // The icon is shown only when a drawable is given; otherwise it keeps the visibility
            // set in the layout.
            if(leftImage != null){
                leftIcon.visibility = View.VISIBLE
                leftIcon.setImageDrawable(leftImage)
            }

            if(!TextUtils.isEmpty(leftText)){
                this.leftText.text = leftText
            }
            // The right text is made visible only when it is non-empty.
            if(!TextUtils.isEmpty(rightText)){
                this.rightText.text = rightText
                this.rightText.visibility = View.VISIBLE
            }
            if(showArrow) {
                // enableClick is still false at this point, so no listener is attached here;
                // clicks need enableClick(true).
                if(enableClick)
                itemClickView.setOnClickListener(this)
            }else{
                // Hiding the arrow does not affect clicks, because enableClick can still attach
                // the listener.
                itemView.findViewById<View>(R.id.iv_right_arrow)!!.visibility = View.GONE
            }
            if(needBorder){
                // Without a border, itemClickView keeps the background from the layout.
                itemClickView.setBackgroundResource(R.drawable.bg_mine_item_with_line)
            }

        }
    }

    override fun onClick(v: View?) {
        val vId = v?.id
        if (vId != null) {
            // The flag is checked again, so taps are ignored once clicking is disabled.
            if (vId == R.id.item_click && enableClick) {
                // The listener gets this row's own id, not the id of the inner container that was
                // tapped.
                itemClickListener?.onItemClick(id)
            }
        }
    }
    /**
     * 动态设置控件左侧文本内容
     */
    fun setLeftText(resId:Int){
        this.leftText.setText(resId)
    }

    /**
     * 动态设置控件左侧文本内容
     */
    fun setLeftText(text:String?){
        this.leftText.text = text
    }

    /**
     * 动态设置控件右侧文本内容
     */
    fun setRightText(resId:Int){
        this.rightText.setText(resId)
    }

    /**
     * 动态设置控件右侧文本内容
     */
    fun setRightText(text:String?){
        this.rightText.text = text
    }


    fun enableClick(clickable: Boolean) {
        enableClick = clickable
        //设置是否响应点击事件
        this.itemClickView.setOnClickListener(if (enableClick) this else null)
    }

    fun setOnItemClickListener(listener:OnItemClickListener2){
        // Only one listener is kept; a later call replaces the earlier one.
        this.itemClickListener = listener
    }

}
