package com.elretix.record.base.widget.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.elretix.record.R
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * A pad to sign on with a finger. Strokes are smoothed and drawn into a bitmap, thinner when
 * drawn fast (between penMinWidth and penMaxWidth). Strokes of a remote signer are replayed with
 * replayRemotePoint(...). A disabled pad ignores touches but still replays.
 */
class SignaturePad(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface SignaturePadListener {
        fun onStartSigning()
        fun onSigned()
        fun onClear()
    }

    private val penMinWidth: Float
    private val penMaxWidth: Float
    private val velocityFilterWeight: Float
    private val clearOnDoubleClick: Boolean
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null
    /** Set before the pad had a size; drawn in once it gets one. */
    private var pendingBitmap: Bitmap? = null
    private var listener: SignaturePadListener? = null
    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private var midX = 0f
    private var midY = 0f
    private var lastTime = 0L
    private var velocity = 0f
    private var inStroke = false

    var isEmpty: Boolean = true
        private set

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (clearOnDoubleClick) clear()
            return clearOnDoubleClick
        }
    })

    init {
        val dm = resources.displayMetrics
        val a = context.obtainStyledAttributes(attrs, R.styleable.SignaturePad)
        paint.color = a.getColor(R.styleable.SignaturePad_penColor, Color.BLACK)
        penMinWidth = a.getDimension(R.styleable.SignaturePad_penMinWidth, 3 * dm.density)
        penMaxWidth = a.getDimension(R.styleable.SignaturePad_penMaxWidth, 7 * dm.density)
        velocityFilterWeight = a.getFloat(R.styleable.SignaturePad_velocityFilterWeight, 0.9f)
        clearOnDoubleClick = a.getBoolean(R.styleable.SignaturePad_clearOnDoubleClick, false)
        a.recycle()
    }

    fun setOnSignedListener(listener: SignaturePadListener?) {
        this.listener = listener
    }

    /** The signature on a white background, at the pad's size. */
    val signatureBitmap: Bitmap
        get() {
            val result = Bitmap.createBitmap(max(width, 1), max(height, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawColor(Color.WHITE)
            bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            return result
        }

    /** Shows the given signature, stretched over the pad. */
    fun setSignatureBitmap(signature: Bitmap) {
        if (width == 0 || height == 0) {
            pendingBitmap = signature
            return
        }
        clear()
        bitmapCanvas?.drawBitmap(signature, null, Rect(0, 0, width, height), null)
        setEmpty(false)
        invalidate()
    }

    fun clear() {
        pendingBitmap = null
        inStroke = false
        bitmap?.eraseColor(Color.TRANSPARENT)
        path.reset()
        setEmpty(true)
        invalidate()
    }

    /**
     * Replays one point of a remote stroke drawn on a w×h pad, scaled to this pad. eventType names
     * the stroke phase: a start or down event begins a stroke, an end or up event finishes it, and
     * anything else continues it (or begins one if none is going). no, the sender's stroke number,
     * is not needed for this.
     */
    fun replayRemotePoint(x: Float, y: Float, w: Float, h: Float, eventType: String, no: Int) {
        val px = if (w > 0) x * width / w else x
        val py = if (h > 0) y * height / h else y
        val type = eventType.lowercase()
        when {
            "start" in type || "down" in type -> strokeStart(px, py)
            "end" in type || "up" in type -> strokeEnd(px, py)
            else -> strokeMove(px, py)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w == 0 || h == 0) return
        val old = bitmap
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { bitmapCanvas = Canvas(it) }
        old?.let { bitmapCanvas?.drawBitmap(it, null, Rect(0, 0, w, h), null) }
        pendingBitmap?.let { setSignatureBitmap(it) }
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        // The down of a double tap that clears starts no stroke.
        if (detector.onTouchEvent(event)) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                strokeStart(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> strokeMove(event.x, event.y)
            MotionEvent.ACTION_UP -> strokeEnd(event.x, event.y)
            else -> return false
        }
        return true
    }

    private fun strokeStart(x: Float, y: Float) {
        listener?.onStartSigning()
        inStroke = true
        lastX = x; lastY = y; midX = x; midY = y
        lastTime = SystemClock.uptimeMillis()
        velocity = 0f
        // A dot, so a tap leaves a mark.
        paint.strokeWidth = penMaxWidth
        bitmapCanvas?.drawPoint(x, y, paint)
        invalidate()
    }

    private fun strokeMove(x: Float, y: Float) {
        if (!inStroke) return strokeStart(x, y)
        val now = SystemClock.uptimeMillis()
        val speed = hypot(x - lastX, y - lastY) / max(now - lastTime, 1L)
        velocity = velocityFilterWeight * velocity + (1 - velocityFilterWeight) * speed
        paint.strokeWidth = max(penMinWidth, min(penMaxWidth, penMaxWidth / (velocity + 1)))
        val newMidX = (lastX + x) / 2
        val newMidY = (lastY + y) / 2
        path.reset()
        path.moveTo(midX, midY)
        path.quadTo(lastX, lastY, newMidX, newMidY)
        bitmapCanvas?.drawPath(path, paint)
        midX = newMidX; midY = newMidY; lastX = x; lastY = y; lastTime = now
        invalidate()
    }

    private fun strokeEnd(x: Float, y: Float) {
        if (!inStroke) return
        strokeMove(x, y)
        inStroke = false
        bitmapCanvas?.drawLine(midX, midY, x, y, paint)
        setEmpty(false)
    }

    private fun setEmpty(empty: Boolean) {
        isEmpty = empty
        if (empty) listener?.onClear() else listener?.onSigned()
    }
}
