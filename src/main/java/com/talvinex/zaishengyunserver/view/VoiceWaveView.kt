/*
 * Draws a row of bars or one polyline from the percentage list bodies. start runs an endlessly
 * repeating linear animator from 0 to 1, and each frame stores the value in phase and redraws.
 * heightAt turns an entry and the phase into a height fraction, and onDraw places the lines inside
 * the padding according to gravity. stop, also run on detach, cancels and clears the animator, and
 * heightAt then returns the raw percentages because it tests the animator, not the phase.
 */
package com.talvinex.zaishengyunserver.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import com.talvinex.zaishengyunserver.R
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/**
 * 语音波形：a row of lines whose heights are percentages of the view's height. While started, the
 * lines rise and fall one after another (WaveMode.UP_DOWN) or the shape runs sideways
 * (WaveMode.LEFT_RIGHT), one cycle per app:duration. Stopped, the lines keep their set heights.
 */
class VoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * BAR_CHART draws each entry as its own vertical line; LINE_GRAPH joins the top points of all
     * entries into one path.
     */
    enum class LineType {
        BAR_CHART, LINE_GRAPH
    }

    /** 每根线的高度，占视图高度的百分比 */
    private val bodies = ArrayList<Int>()
    private var lineColor = Color.parseColor("#2BB673")
    /**
     * Defaults are given in dp and converted to pixels; the XML attributes read in init can
     * override them.
     */
    private var lineWidth = 2 * resources.displayMetrics.density
    private var lineSpace = 3 * resources.displayMetrics.density
    private var duration = 1000L
    private var lineType = LineType.BAR_CHART
    private var waveMode = WaveMode.UP_DOWN
    private var gravity = Gravity.CENTER

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var animator: ValueAnimator? = null

    /** 动画进度 0..1 */
    private var phase = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VoiceWaveView)
        lineColor = a.getColor(R.styleable.VoiceWaveView_lineColor, lineColor)
        lineWidth = a.getDimension(R.styleable.VoiceWaveView_lineWidth, lineWidth)
        lineSpace = a.getDimension(R.styleable.VoiceWaveView_lineSpace, lineSpace)
        duration = a.getInt(R.styleable.VoiceWaveView_duration, duration.toInt()).toLong()
        // The attribute's integer is used as an index into the enum's values, so the attribute's
        // values must follow each enum's declaration order.
        lineType = LineType.values()[a.getInt(R.styleable.VoiceWaveView_lineType, lineType.ordinal)]
        waveMode = WaveMode.values()[a.getInt(R.styleable.VoiceWaveView_waveMode, waveMode.ordinal)]
        gravity = a.getInt(R.styleable.VoiceWaveView_android_gravity, gravity)
        a.recycle()
        // The paint is configured once from the attributes; every line and the path share it.
        paint.color = lineColor
        paint.strokeWidth = lineWidth
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * 给波形设置默认的线条：low at both ends, highest in the middle.
     */
    fun setup(waveView: VoiceWaveView) {
        // Fills the view passed in, not necessarily this one: calling a.setup(a) gives a the
        // nine-entry default shape.
        waveView.bodies.clear()
        waveView.bodies.addAll(listOf(20, 35, 55, 75, 100, 75, 55, 35, 20))
        waveView.invalidate()
    }

    fun start() {
        // A second start while running keeps the running cycle.
        if (animator != null) return
        // The duration is read when the animator is created, so one full cycle takes app:duration
        // milliseconds.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@VoiceWaveView.duration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        // Resetting phase and redrawing draws the lines at their set heights again.
        phase = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A dismissed dialog stops its waves.
        stop()
    }

    /** 第 i 根线当前的高度比例 */
    private fun heightAt(i: Int): Float {
        val size = bodies.size
        // Stopped, entry 55 gives 0.55.
        if (animator == null) return bodies[i] / 100f
        return when (waveMode) {
            WaveMode.UP_DOWN ->
                bodies[i] / 100f * (0.3f + 0.7f * abs(sin(PI * (phase + i.toFloat() / size))).toFloat())
            WaveMode.LEFT_RIGHT ->
                bodies[(i + (phase * size).toInt()) % size] / 100f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = bodies.size
        if (size == 0) return
        val total = size * lineWidth + (size - 1) * lineSpace
        // LEFT and RIGHT start from the padding edge; every other horizontal gravity centres the
        // row across the full width.
        val startX = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT -> paddingLeft.toFloat()
            Gravity.RIGHT -> width - paddingRight - total
            else -> (width - total) / 2f
        }
        // Round caps reach half a line width past each end, so the usable height leaves room
        // for them.
        val contentTop = paddingTop + lineWidth / 2
        // Subtracting one full line width leaves half a width at the top and half at the bottom
        // for the round caps.
        val contentHeight = height - paddingTop - paddingBottom - lineWidth
        path.reset()
        for (i in 0 until size) {
            val h = contentHeight * heightAt(i)
            // Drawing is at the centre of each line's slot, which is why half a line width is
            // added.
            val x = startX + i * (lineWidth + lineSpace) + lineWidth / 2
            // TOP pins each line's top, BOTTOM grows lines upward from the bottom, and anything
            // else centres them vertically.
            val top = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> contentTop
                Gravity.BOTTOM -> contentTop + contentHeight - h
                else -> contentTop + (contentHeight - h) / 2
            }
            when (lineType) {
                LineType.BAR_CHART -> canvas.drawLine(x, top, x, top + h, paint)
                // The line graph uses only each line's top point; path is reset at the start of
                // every draw so old points never carry over.
                LineType.LINE_GRAPH -> if (i == 0) path.moveTo(x, top) else path.lineTo(x, top)
            }
        }
        if (lineType == LineType.LINE_GRAPH) {
            canvas.drawPath(path, paint)
        }
    }
}
