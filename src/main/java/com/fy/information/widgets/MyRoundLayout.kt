/*
 * A FrameLayout that draws its children, and optionally its own background, inside a rounded
 * rectangle. The corner radius and the background flag are read from attributes at construction.
 * onSizeChanged stores the view bounds in mLayerRectF, and refreshMyRegion builds the clip path
 * from those bounds minus padding. draw clips the background with that path. dispatchDraw paints
 * the children into an offscreen layer, then onMyClipDraw erases everything outside the path with
 * DST_IN.
 */
package com.fy.information.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.fy.information.R

class MyRoundLayout : FrameLayout {
    /*必要成员*/
    // 画笔
    private lateinit var mPaint: Paint

    // 裁剪内容所需的Path对象
    private lateinit var mClipPath: Path

    // 离屏Layer的范围
    private lateinit var mLayerRectF: RectF

    // 圆角半径
    private var mRoundRadius = 0

    // 记录内容范围的Region对象
    private lateinit var mContentRegion: Region

    // 抗锯齿描边的颜色与宽度
    private var mStrokeColor = 0
    private var mStrokeWidth = 0

    /**
     * There are eight entries because addRoundRect takes an x and a y radius for each of the four
     * corners. All eight get the same radius, so every corner is circular.
     */
    private val mRadii = FloatArray(8)

    private val PDX_DST_IN = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val PDX_DST_OUT = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private val PDX_SRC_OVER = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

    private var isClipBackground: Boolean = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet) {

        // In the layout editor preview the attribute read and object creation are skipped
        // entirely.
        if (!isInEditMode) {

            // 获取自定义属性
            val typeArr =
                this.resources.obtainAttributes(attrs, R.styleable.MyRoundLayout)

            // Attributes are read by position in the styleable array: index 1 is the radius
            // (default 3dp) and index 0 is the clip-background flag (default true).
            this.mRoundRadius = typeArr.getDimensionPixelSize(
                1,
                this.dp2px(3f)
            )
            this.isClipBackground = typeArr.getBoolean(
                0,
                true
            )

            typeArr.recycle()

            for (i in mRadii.indices) {
                mRadii[i] = mRoundRadius.toFloat()
            }
            // 新建画笔
            this.mPaint = Paint()
            // 新建裁剪所需的Path
            this.mClipPath = Path()
            // 新建离屏Layer所需的RectF
            this.mLayerRectF = RectF()
            // 新建记录内容范围的Region
            this.mContentRegion = Region()

            // 初始化画笔
            this.mPaint.color = Color.WHITE
            this.mPaint.isAntiAlias = true // 抗锯齿
            // 硬件加速兼容
            this.setLayerType(LAYER_TYPE_HARDWARE, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        // mLayerRectF must be set before refreshMyRegion, because that method takes its right and
        // bottom edges from the rect's width and height.
        super.onSizeChanged(w, h, oldw, oldh)

        // 初始化离屏Layer的范围
        this.mLayerRectF[0f, 0f, w.toFloat()] = h.toFloat()
        // 再次根据路径生成 定义当前的内容区域(防止生成的圆角大于控件自身)
        this@MyRoundLayout.refreshMyRegion(this)
    }

    override fun dispatchDraw(canvas: Canvas) {

        // The layer isolates the children's pixels, so the DST_OUT and DST_IN passes that follow
        // act only on this content. restore then composites the masked result onto the parent
        // canvas.
        canvas.saveLayer(mLayerRectF, null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        // 在已经绘制好的内容基础上添加自定义裁减区域
        this@MyRoundLayout.onMyClipDraw(canvas)
        canvas.restore()
    }

    override fun draw(canvas: Canvas) {

        // 再次根据路径生成 定义当前的内容区域(防止生成的圆角大于控件自身)
        this@MyRoundLayout.refreshMyRegion(this)

        // super.draw also invokes dispatchDraw, so the children are masked whichever branch runs.
        // The flag only decides whether the background is clipped too.
        if (this.isClipBackground) {

            canvas.save()
            canvas.clipPath(this.mClipPath)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    /**
     * Worked example: a 200x100 view with 10px padding on every side gives the rect
     * (10,10,190,90), with the radius on each corner. mContentRegion becomes the path limited to
     * that rect.
     */
    private fun refreshMyRegion(root: View) {

        // 获取容器的四周边距
        val left = root.paddingLeft
        val top = root.paddingTop
        // draw calls this method before every frame, so padding changes reshape the path without a
        // size change.
        val right = this.mLayerRectF.width().toInt() - root.paddingRight
        val bottom = this.mLayerRectF.height().toInt() - root.paddingBottom

        // 重置裁剪区域（裁剪区域的边界范围）
        this.mClipPath.reset()
        // 根据圆角尺寸生成圆角矩形路径
        val rectF = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        this.mClipPath.addRoundRect(rectF, this.mRadii, Path.Direction.CW)
        // 再次根据路径生成 定义当前的内容区域(防止生成的圆角大于控件自身)
        val mPreContentRegion = Region(left, top, right, bottom) // 以内边距范围作为边界
        this.mContentRegion.setPath(this.mClipPath, mPreContentRegion)
    }

    /**
     * The optional stroke passes run first. The final DST_IN fill then keeps only the layer pixels
     * under the path, which leaves the corners transparent.
     */
    private fun onMyClipDraw(canvas: Canvas) {

        // 绘制抗锯齿描边(防止四周边缘出现毛边)
        if (this.mStrokeWidth > 0) {

            // 使用DST_OUT模式，在原有Layer上裁剪掉内容边界外1倍的描边宽度
            this.mPaint.xfermode = this.PDX_DST_OUT
            this.mPaint.color = Color.WHITE
            this.mPaint.style = Paint.Style.STROKE
            // A stroke straddles the path, so a width of 2*w reaches w pixels on each side of it.
            // For example, w=2 erases a 4px band.
            this.mPaint.strokeWidth = (2 * this.mStrokeWidth).toFloat()
            canvas.drawPath(mClipPath, this.mPaint)
            // 使用SRC_OVER模式，绘制出抗锯齿的描边(本质就是在原本的外描边处再加一层外描边)
            this.mPaint.xfermode = this.PDX_SRC_OVER

            // This second pass reuses the doubled strokeWidth set above, drawn in mStrokeColor
            // with SRC_OVER.
            this.mPaint.color = mStrokeColor
            this.mPaint.style = Paint.Style.STROKE
            canvas.drawPath(mClipPath, mPaint)
        }

        // 使用DST_IN模式，替换最后的Layer内容使圆角外范围透明
        this.mPaint.xfermode = this.PDX_DST_IN
        this.mPaint.color = Color.WHITE
        this.mPaint.style = Paint.Style.FILL
        canvas.drawPath(mClipPath, this.mPaint)
    }

    // 常用工具
    private fun dp2px(dpValue: Float): Int {

        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            this.resources.displayMetrics
        ).toInt()
    }
}
