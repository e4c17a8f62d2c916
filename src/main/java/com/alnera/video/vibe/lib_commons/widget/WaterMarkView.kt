/*
 * Draws a text string as a faint, tiled watermark across the view. setWatermark stores the text
 * and an optional grid size, then asks for a redraw. onDraw rotates the canvas about its centre
 * and draws the text once per grid cell with one shared translucent Paint. Nothing is drawn until
 * text is set.
 */
package com.alnera.video.vibe.lib_commons.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.alnera.lib.images.wrapper.ViewWrapper
import app.audio2.DensityUtils

class WaterMarkView(context: Context, attributeSet: AttributeSet?, def: Int):
    ViewWrapper(context, attributeSet, def) {
    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0)

    private val paintHolder by lazy {
        Paint().also {
            // Alpha 0x1a out of 0xff, about 10% opaque black, keeps the text faint.
            it.color = Color.argb(0x1a, 0, 0, 0)
            it.textSize = DensityUtils.toPx(context, 15f)
            it.style = Paint.Style.FILL
        }
    }
    private val paint: Paint
        get() = paintHolder

    var watermarkText: String? = null
    /**
     * A null row or column count falls back to 8 rows and 4 columns in onDraw.
     */
    var rowCount: Int? = null
    var columnCount: Int? = null
    fun setWatermark(text: String, rowCount: Int?, columnCount: Int?) {
        watermarkText = text
        this.rowCount = rowCount
        this.columnCount = columnCount
        paint
            .measureText(watermarkText)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        /**
         * 整体思路：绘制多行多列文字
         * 步骤：
         * 1.每个文字为一个唯一的坐标
         * 2.绘制一个包含所有文字的矩阵
         * 3.将矩阵旋转，以达到水印的效果
         */
        canvas.save()
        //先对整体进行旋转
        canvas.rotate(-20f, width / 2f, height / 2f)
        //再根据还需要字体的总量进行绘制
        watermarkText?.let { text ->
            val rowCount = rowCount ?: 8
            val columnCount = columnCount ?: 4
            // The steps split the view evenly. A 400×800 view with the defaults gives steps of
            // 100, so rows sit at y=100 to 800 and columns at x=-100 to 400, six copies per row.
            val heightStep = height / rowCount.toFloat()
            val widthStep = (width / columnCount.toFloat())
            // Rows start at 1 because y is the text baseline; a row at 0 would sit above the top
            // edge.
            for (i in 1 .. rowCount) {
                //往左偏移1列绘制
                for (j in -1 .. columnCount) {
                    val x = widthStep * j
                    val y = heightStep * i
                    canvas.drawText(text, x, y, paint)
                }
            }
        }
        // The parent draws inside the saved, rotated state; restore then undoes the rotation so
        // later drawing is not tilted.
        super.onDraw(canvas)
        canvas.restore()
    }
}
