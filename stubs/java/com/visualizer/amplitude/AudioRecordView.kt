// Stand-in for the unserved AudioRecordView library (com.visualizer.amplitude), used by
// recorder/ui/RecorderRecordingFragment (live waveform while recording) and by
// timeline/ui/viewholder/BeanCardViewHolder (Int.dp()). Own code, written from those callers only.
package com.visualizer.amplitude

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** dp to px with the system display density. */
fun Int.dp(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * Draws the recorded amplitudes as vertical bars, newest on the right; older bars scroll out on the left.
 */
class AudioRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val amplitudes = ArrayList<Int>()
    private val barWidth = 3.dp()
    private val barSpace = 2.dp()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = barWidth
    }

    /** Clears the bars: a new recording starts. */
    fun recreate() {
        amplitudes.clear()
        invalidate()
    }

    /** Adds one bar for [amplitude] (MediaRecorder.getMaxAmplitude, 0..32767). */
    fun update(amplitude: Int) {
        amplitudes.add(amplitude.coerceIn(0, MAX_AMPLITUDE))
        val maxBars = maxBars()
        if (maxBars > 0 && amplitudes.size > maxBars) {
            amplitudes.subList(0, amplitudes.size - maxBars).clear()
        }
        invalidate()
    }

    private fun maxBars(): Int = (width / (barWidth + barSpace)).toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        var x = width - barWidth / 2
        for (index in amplitudes.indices.reversed()) {
            if (x < 0) break
            val half = maxOf(barWidth / 2, amplitudes[index] * (height / 2f) / MAX_AMPLITUDE)
            canvas.drawLine(x, centerY - half, x, centerY + half, paint)
            x -= barWidth + barSpace
        }
    }

    companion object {
        private const val MAX_AMPLITUDE = 32767
    }
}
