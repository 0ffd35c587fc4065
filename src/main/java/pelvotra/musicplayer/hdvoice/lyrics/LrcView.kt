/*
 * Draws timed lyrics as wrapped, centred lines with the sung line in the middle. While attached, a
 * 300 ms poll reads the song and its progress from PlaybackHelper, reloads the lyrics when the
 * file path changes and animates offset to the new line. Line positions come from a lazy cache
 * that a size or entry change clears, and drawing, scrolling and getCenterLine all read it. A
 * release or a finished fling calls settle.
 */
package pelvotra.musicplayer.hdvoice.lyrics

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import androidx.core.content.ContextCompat
import app.ui.GestureHandler
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import theme.DarkModeChecker
import themecolor.TextColorHelper
import kotlin.math.abs

/**
 * The playing song's timed lyrics ([LrcEntry], from the .lrc file beside it) with the line sung now
 * in the middle: a drag scrolls the lines and shows the timeline, a fling flings them, and a tap on
 * the timeline's play mark seeks to the centred line (GestureHandler type 3).
 */
open class LrcView internal constructor(context: Context, attrs: AttributeSet?, private val cover: Boolean) :
    View(context, attrs) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, false)

    var lrcEntryList: List<LrcEntry> = emptyList()
        private set

    /** Where the lines are: the line whose [getLineOffset] this equals is in the middle. */
    var offset = 0f

    /**
     * Index into lrcEntryList of the line sung now; updateTime sets it and onDraw paints it in
     * currentColor.
     */
    var currentLine = 0

    /**
     * This view only clears it, on release; while it is true, the end of a fling does not settle.
     */
    var isTouching = false

    /**
     * While true, the centred line is highlighted with its time and the play mark, and updateTime
     * recolours without scrolling.
     */
    var isShowTimeline = false

    var isFling = false

    /** The playback that a tap on the timeline seeks (GestureHandler seeks it); null keeps the lines still. */
    var seekListener: PlaybackHelper? = PlaybackHelper

    var currentColor = TextColorHelper.primaryTextColor(context, DarkModeChecker.isDarkMode(context))
        set(value) {
            field = value
            invalidate()
        }

    var normalColor = TextColorHelper.secondaryTextColor(context, DarkModeChecker.isDarkMode(context))
        set(value) {
            field = value
            invalidate()
        }

    val scroller = Scroller(context)

    val playDrawable = ContextCompat.getDrawable(context, R.drawable.ic_play_arrow)!!.mutate()

    /** Hides the timeline and goes back to the line sung now. */
    val timelineRunnable = Runnable {
        if (hasLrc() && isShowTimeline) {
            isShowTimeline = false
            scrollToLine(currentLine)
        }
    }

    private val gestureDetector = GestureDetector(context, GestureHandler(this, if (cover) 2 else 3))
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = px(TypedValue.COMPLEX_UNIT_SP, 16f) }
    private val timePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = px(TypedValue.COMPLEX_UNIT_SP, 12f)
        textAlign = Paint.Align.RIGHT
    }
    /**
     * The play mark is 24dp; lines are inset by the mark plus 16dp on each side, and 16dp
     * separates lines.
     */
    private val markSize = px(TypedValue.COMPLEX_UNIT_DIP, 24f)
    private val padding = markSize + px(TypedValue.COMPLEX_UNIT_DIP, 16f)
    private val divider = px(TypedValue.COMPLEX_UNIT_DIP, 16f)
    private var lines: List<StaticLayout> = emptyList()
    private var lineOffsets = FloatArray(0)
    /**
     * Cleared whenever the entries or the size change; layoutLines rebuilds lines and lineOffsets
     * only while it is false.
     */
    private var laidOut = false
    private var songPath: String? = null
    private var animator: ValueAnimator? = null
    private val follower = object : Runnable {
        override fun run() {
            followPlayback()
            postDelayed(this, 300)
        }
    }

    fun hasLrc() = lrcEntryList.isNotEmpty()

    /** The [offset] at which [line] is in the middle; later lines have smaller offsets. */
    fun getLineOffset(line: Int): Float {
        layoutLines()
        return lineOffsets[line]
    }

    /** Moves to the line sung at [time] ms; while the timeline shows, the lines stay where the user left them. */
    private fun updateTime(time: Long) {
        val line = maxOf(lrcEntryList.indexOfLast { it.time <= time }, 0)
        // The early return stops the 300 ms poll from restarting the animation while the line is
        // unchanged.
        if (line == currentLine) return
        currentLine = line
        if (isShowTimeline) invalidate() else scrollToLine(line)
    }

    private fun followPlayback() {
        val song = PlaybackHelper.currentSong
        if (song.data != songPath) {
            songPath = song.data
            setEntries(LrcEntry.forSong(song.data))
        }
        if (hasLrc()) updateTime(PlaybackHelper.songProgressMillis().toLong())
    }

    private fun setEntries(entries: List<LrcEntry>) {
        // Stops any scroll animation, pending timeline hide and fling, so nothing left from the
        // old lyrics moves the new ones.
        animator?.cancel()
        removeCallbacks(timelineRunnable)
        scroller.forceFinished(true)
        isShowTimeline = false
        isFling = false
        lrcEntryList = entries
        laidOut = false
        currentLine = 0
        offset = if (hasLrc()) getLineOffset(0) else 0f
        invalidate()
    }

    private fun scrollToLine(line: Int) {
        // Cancelled first so two animators never write offset at once; the new one starts from
        // wherever the old one stopped.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(offset, getLineOffset(line)).apply {
            addUpdateListener(LrcUpdateListener(this@LrcView, if (cover) 1 else 0))
            duration = 300
            start()
        }
    }

    private fun layoutLines() {
        if (laidOut) return
        // Text width is the view width less padding on both sides, kept at least 1 for a view that
        // is narrower or not yet measured.
        val width = maxOf(width - 2 * padding.toInt(), 1)
        lines = lrcEntryList.map { StaticLayout(it.text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false) }
        lineOffsets = FloatArray(lines.size)
        var lineOffset = height / 2f
        for (i in lines.indices) {
            if (i > 0) lineOffset -= (lines[i - 1].height + lines[i].height) / 2f + divider
            lineOffsets[i] = lineOffset
        }
        laidOut = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centres the play mark vertically and inside the left padding strip, (padding - markSize)
        // / 2 from the left edge.
        val left = ((padding - markSize) / 2).toInt()
        playDrawable.setBounds(left, ((h - markSize) / 2).toInt(), left + markSize.toInt(), ((h + markSize) / 2).toInt())
        // A new width rewraps the lines, so the offsets are rebuilt and offset snaps to the
        // current line without animating.
        laidOut = false
        if (hasLrc()) offset = getLineOffset(currentLine)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(follower)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(follower)
        removeCallbacks(timelineRunnable)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (!hasLrc()) return
        layoutLines()
        val centerLine = getCenterLine(this)
        if (isShowTimeline) {
            val y = height / 2f
            timePaint.color = currentColor
            playDrawable.setTint(currentColor)
            playDrawable.draw(canvas)
            canvas.drawLine(padding, y, width - padding, y, timePaint)
            val time = lrcEntryList[centerLine].time / 1000
            // Shows the centred line's time as minutes and seconds, right-aligned 4px from the
            // edge and centred on the rule: 125000 ms shows 02:05.
            canvas.drawText("%02d:%02d".format(time / 60, time % 60), width - 4f, y - (timePaint.ascent() + timePaint.descent()) / 2, timePaint)
        }
        canvas.translate(0f, offset)
        for (i in lines.indices) {
            textPaint.color = if (i == currentLine || isShowTimeline && i == centerLine) currentColor else normalColor
            canvas.save()
            canvas.translate(padding, height / 2f - lineOffsets[i] - lines[i].height / 2f)
            lines[i].draw(canvas)
            canvas.restore()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            isTouching = false
            if (hasLrc() && !isFling) settle()
            invalidate()
        }
        return handled
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.currY.toFloat()
            invalidate()
        }
        // Runs once when a fling's scroller finishes; if a finger is still down, its release
        // settles instead.
        if (isFling && scroller.isFinished) {
            isFling = false
            if (hasLrc() && !isTouching) settle()
        }
    }

    /** After a drag or fling: the nearest line comes to the middle and the timeline hides a little later. */
    private fun settle() {
        scrollToLine(getCenterLine(this))
        removeCallbacks(timelineRunnable)
        // Reposted so each interaction restarts the 4 s delay before the timeline hides.
        postDelayed(timelineRunnable, 4000)
    }

    private fun px(unit: Int, value: Float) = TypedValue.applyDimension(unit, value, resources.displayMetrics)

    companion object {
        /** The line nearest the middle. */
        fun getCenterLine(view: LrcView): Int =
            view.lrcEntryList.indices.minByOrNull { abs(view.offset - view.getLineOffset(it)) } ?: 0
    }
}
