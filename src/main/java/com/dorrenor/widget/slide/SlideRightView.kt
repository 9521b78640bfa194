/*
 * Implements a slide-to-confirm control in which a full-width content child, inflated from a
 * layout, is dragged rightward by a ViewDragHelper. On release past a fraction of the width, the
 * child settles at the right edge, the view marks itself completed and fires onSlideComplete;
 * otherwise it springs back to zero. Every position change and settle frame calls invalidate, so
 * onDraw repaints the horizontal gradient over the strip uncovered to the child's left. onLayout
 * keeps the dragged offset across relayouts, and reset() clears completion and animates the child
 * back.
 */
package com.dorrenor.widget.slide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dorrenor.widget.R
import androidx.customview.widget.ViewDragHelper

class SlideRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Once true, onTouchEvent stops feeding events to the helper, so the child stays at the right
     * edge until reset() clears this flag.
     */
    private var completed = false // 是否滑动完成

    // XML属性
    private var thresholdRatio = 0.7f // 超过该比例视为滑动完成
    private var startColor = Color.parseColor("#00FFFFFF")
    private var endColor = Color.parseColor("#96FFFFFF")
    private var slideText: String = "滑动以确认"
    private var slideIcon: Drawable? = null

    /**
     * The helper captures only slideContentView (see tryCaptureView), and its settle animations
     * advance frame by frame in computeScroll.
     */
    private val dragHelper = ViewDragHelper.create(this, 1.0f, SlideDragCallback())

    // 布局子控件
    private var viewWidth = 0 // 控件宽度
    private lateinit var slideContentView: View // 内容容器
    private lateinit var slideTextView: TextView
    private lateinit var slideIconView: ImageView
    private lateinit var rightTextView: TextView

    /**
     * Fired as soon as the settle toward the right edge starts, not when that animation ends.
     */
    var onSlideComplete: (() -> Unit)? = null // 滑动结束的回调

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideRightView)
        thresholdRatio = typedArray.getFloat(R.styleable.SlideRightView_thresholdRatio, thresholdRatio)
        startColor = typedArray.getColor(R.styleable.SlideRightView_slideStartColor, startColor)
        endColor = typedArray.getColor(R.styleable.SlideRightView_slideEndColor, endColor)
        // A missing attribute yields null, which keeps the default text.
        slideText = typedArray.getString(R.styleable.SlideRightView_slideText) ?: slideText
        slideIcon = typedArray.getDrawable(R.styleable.SlideRightView_slideIcon)
        typedArray.recycle()

        initViews()
        // A layout without a background is not drawn by default, which would skip onDraw.
        setWillNotDraw(false)
    }

    private fun initViews() {
        // Passing this as root attaches the children and returns this FrameLayout, so the lookups
        // below search the attached views.
        val root = inflate(context, R.layout.slide_right_child, this)
        slideContentView = root.findViewById(R.id.slideContent)
        slideTextView = root.findViewById(R.id.tvSlideText)
        rightTextView = root.findViewById(R.id.tvRight)
        slideIconView = root.findViewById(R.id.ivSlideIcon)

        slideTextView.text = slideText
        slideIconView.setImageDrawable(slideIcon)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Read before super.onLayout, which would place the child back at its gravity position;
        // for example, a drag of 120 on a 400-wide view is restored as 120..520.
        val dragged = slideContentView.left
        super.onLayout(changed, left, top, right, bottom)
        // Content always spans the full width from the distance dragged, so a relayout keeps it
        // where it was slid and its left edge still equals that distance.
        slideContentView.layout(dragged, 0, dragged + viewWidth, measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // viewWidth is both the drag clamp's upper bound and the completed settle target.
        viewWidth = measuredWidth
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!completed) {
            dragHelper.processTouchEvent(event)
        }
        // Returning true even when completed consumes the gesture, so it does not pass to views
        // behind.
        return true
    }

    override fun computeScroll() {
        // continueSettling moves the child one step, and invalidate schedules another frame that
        // calls this again until the settle ends.
        if (dragHelper.continueSettling(true)) invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Children are drawn after onDraw, so the content child covers the gradient everywhere
        // right of its left edge.
        drawSlideGradient(canvas)
        super.onDraw(canvas)
    }

    // 在内容容器左侧已滑过的区域绘制渐变
    private fun drawSlideGradient(canvas: Canvas) {
        // The child's left edge equals the distance dragged; at zero the rect is empty and nothing
        // shows.
        val slideWidth = slideContentView.left.toFloat()
        val paint = Paint()
        paint.shader = LinearGradient(
            0f,
            0f,
            slideWidth,
            0f,
            startColor,
            endColor,
            Shader.TileMode.MIRROR
        )
        canvas.drawRect(0f, 0f, slideWidth, height.toFloat(), paint)
    }

    // 设置内容文字
    fun setContentText(option: String?) {
        // Null keeps the current text, but the slider is reset either way.
        option?.let {
            slideTextView.text = option
        }
        reset()
    }

    fun setRightText(txt: CharSequence?) {
        // Both null and empty text hide the view entirely.
        if (!TextUtils.isEmpty(txt)) {
            rightTextView.text = txt
            rightTextView.visibility = View.VISIBLE
        } else {
            rightTextView.text = ""
            rightTextView.visibility = View.GONE
        }
    }

    fun clearRightText() {
        setRightText("")
    }

    fun reset() {
        completed = false
        // This only starts the settle; the invalidate below triggers computeScroll, which drives
        // it.
        dragHelper.smoothSlideViewTo(slideContentView, 0, 0)
        invalidate()
    }

    private inner class SlideDragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == slideContentView
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // A drag past either edge pins the child, e.g. left -30 becomes 0 and 450 on a
            // 400-wide view becomes 400.
            return left.coerceIn(0, viewWidth)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Redraws so the gradient tracks the finger.
            invalidate()
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // With width 400 and ratio 0.7 the threshold is 280; left 280 springs back, while 281
            // completes.
            val threshold = (viewWidth * thresholdRatio).toInt()
            if (releasedChild.left > threshold) { // 超过滑动阈值
                // settleCapturedViewAt is valid only inside onViewReleased, which is why the
                // settle starts here rather than in reset().
                dragHelper.settleCapturedViewAt(viewWidth, 0)
                completed = true
                onSlideComplete?.invoke()
            } else {
                dragHelper.settleCapturedViewAt(0, 0)
            }
            invalidate()
        }
    }
}
