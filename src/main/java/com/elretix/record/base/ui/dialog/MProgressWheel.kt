/*
 * Custom view drawing a spinning progress arc. onDraw paints the optional rim, then, while
 * isSpinning, advances angle and cycleTime by the real time since the previous frame and asks for
 * the next frame. init reads colours, widths, radius and speeds from the MNProgressWheel
 * attributes. The four public look properties redraw the view when set.
 */
package com.elretix.record.base.ui.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.elretix.record.R
import kotlin.math.cos
import kotlin.math.min

/**
 * Indeterminate progress wheel: a rim circle with a bar arc that turns at spinSpeed and grows and
 * shrinks over barSpinCycleTime. It spins while isSpinning is true; lastTimeAnimated is the time
 * (SystemClock.uptimeMillis) of the last frame, so set it just before starting the spin.
 */
class MProgressWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var barColor: Int = 0
        set(value) { field = value; invalidate() }
    var barWidth: Int = 0
        set(value) { field = value; invalidate() }
    var rimColor: Int = 0
        set(value) { field = value; invalidate() }
    var rimWidth: Int = 0
        set(value) { field = value; invalidate() }
    var lastTimeAnimated: Long = 0
    var isSpinning: Boolean = false

    /**
     * Preferred radius in pixels; onDraw shrinks it when the view is too small.
     */
    private var circleRadius: Int
    private var fillRadius: Boolean
    /** Degrees per second. */
    private var spinSpeed: Float
    /**
     * Full grow-and-shrink period in milliseconds, twice the attribute value.
     */
    private var barSpinCycleTime: Int
    /**
     * Rotation in degrees, kept within 0 to 360 by the modulo in onDraw.
     */
    private var angle = 0f
    /**
     * Time elapsed inside the current bar cycle, in milliseconds.
     */
    private var cycleTime = 0L
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val bounds = RectF()

    init {
        val dm = resources.displayMetrics
        val a = context.obtainStyledAttributes(attrs, R.styleable.MNProgressWheel)
        barColor = a.getColor(R.styleable.MNProgressWheel_mn_barColor, 0xAA000000.toInt())
        barWidth = a.getDimensionPixelSize(R.styleable.MNProgressWheel_mn_barWidth, (4 * dm.density).toInt())
        rimColor = a.getColor(R.styleable.MNProgressWheel_mn_rimColor, 0x00FFFFFF)
        rimWidth = a.getDimensionPixelSize(R.styleable.MNProgressWheel_mn_rimWidth, (4 * dm.density).toInt())
        circleRadius = a.getDimensionPixelSize(R.styleable.MNProgressWheel_mn_circleRadius, (28 * dm.density).toInt())
        fillRadius = a.getBoolean(R.styleable.MNProgressWheel_mn_fillRadius, false)
        // The attribute is in turns per second; the default 0.75 gives 270 degrees per second.
        spinSpeed = a.getFloat(R.styleable.MNProgressWheel_mn_spinSpeed, 0.75f) * 360f
        // The default of 460 gives a 920 ms cycle, so the bar is longest at 460 ms.
        barSpinCycleTime = a.getInt(R.styleable.MNProgressWheel_mn_barSpinCycleTime, 460) * 2
        if (a.getBoolean(R.styleable.MNProgressWheel_mn_progressIndeterminate, false)) {
            // Starting the clock here keeps the first frame's delta small.
            lastTimeAnimated = SystemClock.uptimeMillis()
            isSpinning = true
        }
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Diameter plus one bar width on each side; with defaults at density 2 that is 56*2 + 8*2
        // = 128 px.
        val size = circleRadius * 2 + barWidth * 2
        setMeasuredDimension(
            resolveSize(size + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        val stroke = maxOf(barWidth, rimWidth)
        // fillRadius uses the smaller side; otherwise circleRadius is capped so the stroke stays
        // inside. For 100×60 px content and stroke 8, both give min(56, 30 - 8) = 22.
        val radius = if (fillRadius) min(w, h) / 2f - stroke else min(circleRadius.toFloat(), min(w, h) / 2f - stroke)
        val cx = paddingLeft + w / 2f
        val cy = paddingTop + h / 2f
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        if (rimWidth > 0) {
            rimPaint.color = rimColor
            rimPaint.strokeWidth = rimWidth.toFloat()
            canvas.drawArc(bounds, 0f, 360f, false, rimPaint)
        }
        // The rim is still drawn when stopped, but no next frame is requested, so the animation
        // halts.
        if (!isSpinning) return
        val now = SystemClock.uptimeMillis()
        // Movement follows elapsed time, so speed does not depend on frame rate.
        val delta = now - lastTimeAnimated
        lastTimeAnimated = now
        // At 270 degrees per second a 16 ms frame adds 4.32 degrees.
        angle = (angle + delta * spinSpeed / 1000f) % 360f
        // The cosine term is 0 at cycle start, giving 16 degrees, and 2 at half the cycle, giving
        // 270.
        cycleTime = (cycleTime + delta) % barSpinCycleTime
        // The bar length swings between 16 and 270 degrees once per cycle.
        val sweep = 16f + 254f * (1f - cos(2 * Math.PI * cycleTime / barSpinCycleTime).toFloat()) / 2f
        barPaint.color = barColor
        barPaint.strokeWidth = barWidth.toFloat()
        // Subtracting 90 puts angle 0 at the top of the circle.
        canvas.drawArc(bounds, angle - 90f, sweep, false, barPaint)
        // Requesting the next frame is what keeps the loop running while isSpinning holds.
        postInvalidateOnAnimation()
    }
}
