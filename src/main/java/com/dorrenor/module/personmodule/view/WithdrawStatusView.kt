/*
 * Draws a vertical three-step status track: three icons stacked at the left edge (top, vertically
 * centred, bottom) with four coloured line segments in the gaps between them, drawn on the view's
 * horizontal centre. init loads the "unknown" icon into every slot, so measuring and drawing work
 * before any status is set. setStatus swaps each slot's bitmap and segment colour, then schedules
 * a redraw. onMeasure takes its default size from the current icon sizes, and onDraw spreads the
 * leftover height evenly over the segments.
 */
package com.dorrenor.module.personmodule.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.torsavio.module.basecommon.extens.dpToPx
import com.dorrenor.module.personmodule.R
import com.bralevex.library.MathUtils

class WithdrawStatusView : View {

    constructor(context: Context): super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init(context)
    }

    /**
     * Kept so setStatus can decode drawable resources after construction.
     */
    private var context: Context? = null

    private var paint: Paint? = null

    /**
     * Height reserved for each of the four line segments when the parent does not fix the height
     * (see measureHeight).
     */
    private val paddingUnit: Int = dpToPx(20f)

    /**
     * Stay null until setStatus runs; onDraw then falls back to defaultColor.
     */
    private var status1Color: Int? = null
    private var status2Color: Int? = null
    private var status3Color: Int? = null

    /**
     * Never null once init has run, which onMeasure and onDraw rely on through their non-null
     * assertions.
     */
    private var icon1:Bitmap? = null
    private var icon2:Bitmap? = null
    private var icon3:Bitmap? = null


    private var defaultColor:Int? = null
    private var doneColor:Int? = null
    private var failColor:Int? = null

    private val strokeWidth = dpToPx(1.5f)

    /**
     * With UNSPECIFIED or AT_MOST, returns the widest icon plus horizontal padding and ignores the
     * size limit; with EXACTLY, the parent's size wins.
     */
    private fun measureWidth(defaultWidth: Int, measureSpec: Int): Int {
        var result = defaultWidth
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        when (mode) {
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.AT_MOST -> result += paddingRight + paddingLeft
            View.MeasureSpec.EXACTLY -> result = size
        }
        return result
    }

    /**
     * Example: three 40px icons, paddingUnit of 40px and no padding give 120 + 4 × 40 = 280px with
     * AT_MOST, leaving 40px per segment in onDraw.
     */
    private fun measureHeight(defaultHeight: Int, measureSpec: Int): Int {
        var result = defaultHeight
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        when (mode) {
            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.AT_MOST -> result += paddingTop + paddingBottom + paddingUnit * 4
            View.MeasureSpec.EXACTLY -> result = size
        }
        return result
    }

    /**
     * Called by both constructors before any measure or draw, so paint, context, icons and colours
     * are ready.
     */
    private fun init(context: Context) {
        paint = Paint()
        this.context = context
        icon1 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_unknow)
        icon2 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_unknow)
        icon3 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_unknow)


        defaultColor = ContextCompat.getColor(context, R.color.color_divider2)
        doneColor = ContextCompat.getColor(context, R.color.color_withdraw_done)
        failColor = ContextCompat.getColor(context, R.color.color_withdraw_fail)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = measuredWidth
        val height = measuredHeight
        canvas.drawBitmap(icon1!!,0f,0f, paint)
        canvas.drawBitmap(icon2!!,0f,(height/2).toFloat() - icon2!!.height.toFloat()/2, paint)
        canvas.drawBitmap(icon3!!,0f,(height).toFloat() - icon3!!.height, paint)
        val allIconHeight = icon1!!.height+icon2!!.height+icon3!!.height
        // the free space is split into four line segments, two between each pair of icons
        val lineHeight = (height - allIconHeight)/4
        // With equal icon heights these are the top y of the second, third and fourth segments.
        // Example, 40px icons and 280px height: L = 40, segments span 40–80, 80–120, 160–200 and
        // 200–240, around icon2 at 120–160 and icon3 at 240–280.
        val icon1Height = icon1!!.height + lineHeight
        val icon2Height = icon1Height + lineHeight + icon2!!.height
        val icon3Height = icon2Height + lineHeight
        // Centring uses the full measured width, not the icons' x position, and subtracts half the
        // stroke to centre the line.
        val lineX = width / 2 - strokeWidth/2
        paint?.strokeWidth = strokeWidth.toFloat()
        //1与2
        paint?.color = status1Color ?: defaultColor!!
        // The segment above the middle icon takes status2's colour, and so does the segment below
        // it. The first segment uses status1's colour and the last uses status3's.
        canvas.drawLine(lineX.toFloat(), icon1!!.height.toFloat(), lineX.toFloat(), icon1!!.height.toFloat()+lineHeight, paint!!)
        paint?.color = status2Color ?: defaultColor!!
        canvas.drawLine(lineX.toFloat(), icon1Height.toFloat(), lineX.toFloat(), icon1Height.toFloat()+lineHeight, paint!!)
        //2与3
        paint?.color = status2Color ?: defaultColor!!
        canvas.drawLine(lineX.toFloat(), icon2Height.toFloat(), lineX.toFloat(), icon2Height.toFloat()+lineHeight, paint!!)
        paint?.color = status3Color ?: defaultColor!!
        canvas.drawLine(lineX.toFloat(), icon3Height.toFloat(), lineX.toFloat(), icon3Height.toFloat()+lineHeight, paint!!)

    }

    /**
     * The default size is the widest icon by the sum of the three icon heights, which measureWidth
     * and measureHeight then adjust by mode and padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var defaultWidth = Math.max(icon1!!.width,icon2!!.width)
        defaultWidth = MathUtils.max(defaultWidth,icon3!!.width)
        val defaultHeight = icon1!!.height + icon2!!.height+icon3!!.height
        setMeasuredDimension(measureWidth(defaultWidth, widthMeasureSpec), measureHeight(defaultHeight, heightMeasureSpec))
    }

    /**
     * Each value maps to one icon drawable and one segment colour in setStatus.
     */
    enum class STATUS{
        unknow,successed,error
    }
    /**
     * Decodes a new bitmap for every slot on each call, even when the status is unchanged. The
     * unknown, error and successed states map to defaultColor, failColor and doneColor.
     */
    fun setStatus(status1:STATUS,status2:STATUS,status3:STATUS) {
        when(status1) {
            STATUS.unknow -> {
                icon1 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_unknow)
                status1Color = defaultColor
            }
            STATUS.error -> {
                icon1 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_error)
                status1Color = failColor
            }
            STATUS.successed -> {
                icon1 = BitmapFactory.decodeResource(this.context!!.resources,R.drawable.withdraw_status_ok)
                status1Color = doneColor
            }
        }
        when(status2) {
            STATUS.unknow -> {
                icon2 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_unknow)
                status2Color = defaultColor
            }
            STATUS.error -> {
                icon2 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_error)
                status2Color = failColor
            }
            STATUS.successed -> {
                icon2 = BitmapFactory.decodeResource(this.context!!.resources,R.drawable.withdraw_status_ok)
                status2Color = doneColor
            }
        }
        when(status3) {
            STATUS.unknow -> {
                icon3 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_unknow)
                status3Color = defaultColor
            }
            STATUS.error -> {
                icon3 = BitmapFactory.decodeResource(this.context!!.resources, R.drawable.withdraw_status_error)
                status3Color = failColor
            }
            STATUS.successed -> {
                icon3 = BitmapFactory.decodeResource(this.context!!.resources,R.drawable.withdraw_status_ok)
                status3Color = doneColor
            }
        }
        // Only triggers a redraw, not a new measure, so a change in icon size is not reflected in
        // the view's size until the next layout pass.
        postInvalidate()
    }

}
