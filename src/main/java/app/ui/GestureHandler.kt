/*
 * Turns gestures from a GestureDetector into actions on one target, with each callback branching
 * on type and casting target to match, so a wrong pairing of target and type fails with a
 * ClassCastException on the first such gesture. For the two lyrics views, onDown halts the
 * scroller, cancels the pending timeline runnable and shows the timeline. onScroll and onFling
 * then move offset between the last line's offset and the first line's. A tap on the play drawable
 * seeks to the centre line's time. For the crop view, double taps and drags are handed to the
 * view's own members.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent

import com.yalantis.ucrop.view.GestureCropImageView

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import pelvotra.musicplayer.hdvoice.fragments.base.BaseGestureFragment
import pelvotra.musicplayer.hdvoice.lyrics.CoverLrcView
import pelvotra.musicplayer.hdvoice.lyrics.LrcEntry
import pelvotra.musicplayer.hdvoice.lyrics.LrcUpdateListener
import pelvotra.musicplayer.hdvoice.lyrics.LrcView
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

/**
 * Shared gesture listener; [type] selects the target:
 * 0 crop image view, 1 fragment with a horizontally scrolling view,
 * 2 cover lyrics view, 3 lyrics view.
 */
class GestureHandler(val target: Any, val type: Int) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (type) {
            0 -> {
                val cropImageView = target as GestureCropImageView
                // Clamped to maxScale: with doubleTapTargetScale 3.0, maxScale 2.5 and
                // currentScale 1.0, zoomScale becomes 2.5 and the runnable gets a change of 1.5
                // around the tap point.
                val targetScale = cropImageView.doubleTapTargetScale
                val x = e.x
                val y = e.y
                var zoomScale: Float = targetScale
                if (targetScale > cropImageView.maxScale) {
                    zoomScale = cropImageView.maxScale
                }
                val currentScale = cropImageView.currentScale
                val zoomRunnable = ZoomToPositionRunnable(
                    cropImageView,
                    currentScale,
                    zoomScale - currentScale,
                    x,
                    y
                )
                cropImageView.B = zoomRunnable
                cropImageView.post(zoomRunnable)
            }

            else -> {
                return super.onDoubleTap(e)
            }
        }
        // After posting, the result is the base listener's, so the double tap is not reported as
        // consumed.
        return super.onDoubleTap(e)
    }

    override fun onDown(e: MotionEvent): Boolean {
        when (type) {
            2 -> {
                val lrcView: CoverLrcView = target as CoverLrcView
                // Acts only when lyrics are loaded and a seek listener is set; otherwise the down
                // falls through to the base listener.
                return if (lrcView.hasLrc() && lrcView.seekListener != null) {
                    // Once the view is scrolled away from the first line, the parent is kept from
                    // intercepting; at the first line the parent may still take the gesture.
                    if (lrcView.offset != lrcView.getLineOffset(0)) {
                        lrcView.getParent().requestDisallowInterceptTouchEvent(true)
                    }
                    // Halts any fling in progress before the touch takes over.
                    lrcView.scroller!!.forceFinished(true)
                    lrcView.removeCallbacks(lrcView.timelineRunnable)
                    lrcView.isTouching = true
                    lrcView.isShowTimeline = true
                    lrcView.invalidate()
                    true
                } else {
                    super.onDown(e)
                }
            }

            3 -> {
                val lrcView2: LrcView = target as LrcView
                // Same steps as the cover view, except that the parent is never told to stop
                // intercepting here.
                return if (lrcView2.hasLrc() && lrcView2.seekListener != null) {
                    lrcView2.scroller.forceFinished(true)
                    lrcView2.removeCallbacks(lrcView2.timelineRunnable)
                    lrcView2.isTouching = true
                    lrcView2.isShowTimeline = true
                    lrcView2.invalidate()
                    true
                } else {
                    super.onDown(e)
                }
            }

            else -> return super.onDown(e)
        }
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        when (type) {
            2 -> {
                val lrcView: CoverLrcView = target as CoverLrcView
                return if (lrcView.hasLrc()) {
                    // Flings vertically from the current offset, with the last line's offset as
                    // the minimum and the first line's as the maximum. Unlike onDown, no seek
                    // listener is needed here.
                    lrcView.scroller!!.fling(
                        0,
                        lrcView.offset.toInt(),
                        0,
                        velocityY.toInt(),
                        0,
                        0,
                        lrcView.getLineOffset(lrcView.lrcEntryList.size - 1).toInt(),
                        lrcView.getLineOffset(0).toInt()
                    )
                    lrcView.isFling = true
                    true
                } else {
                    super.onFling(e1, e2, velocityX, velocityY)
                }
            }

            3 -> {
                val lrcView2: LrcView = target as LrcView
                return if (lrcView2.hasLrc()) {
                    lrcView2.scroller.fling(
                        0,
                        lrcView2.offset.toInt(),
                        0,
                        velocityY.toInt(),
                        0,
                        0,
                        lrcView2.getLineOffset(lrcView2.lrcEntryList.size - 1).toInt(),
                        lrcView2.getLineOffset(0).toInt()
                    )
                    lrcView2.isFling = true
                    true
                } else {
                    super.onFling(e1, e2, velocityX, velocityY)
                }
            }

            else -> return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when (type) {
            0 -> {
                val cropImageView = target as GestureCropImageView
                // GestureDetector reports distance as previous minus current position, so the
                // signs are flipped to give the finger's movement.
                cropImageView.d(-distanceX, -distanceY)
                return true
            }

            1 -> {
                // A mostly horizontal move claims the gesture from the parent: distanceX 12
                // against distanceY 5 returns true, while 5 against 12 returns false and leaves
                // the gesture to others.
                if (abs(distanceX) > abs(distanceY)) {
                    val baseFragment = target as BaseGestureFragment
                    val gestureView = baseFragment.gestureView
                    gestureView.getParent().requestDisallowInterceptTouchEvent(true)
                    return true
                }
                return false
            }

            2 -> {
                val lrcView: CoverLrcView = target as CoverLrcView
                // At the first line with distanceY below zero, meaning the finger is moving down,
                // the scroll goes to the base listener and the parent is not blocked.
                return if (lrcView.offset == lrcView.getLineOffset(0) && distanceY < 0.0f) {
                    super.onScroll(e1, e2, distanceX, distanceY)
                } else if (lrcView.hasLrc()) {
                    // Offset follows the finger and is clamped between the last line's and the
                    // first line's offsets: with those at -800 and 0, an offset of -10 and a
                    // distanceY of -30 give 20, which is capped to 0.
                    var min =
                        min((lrcView.offset + (-distanceY)), lrcView.getLineOffset(0))
                    lrcView.offset = min
                    lrcView.offset = max(lrcView.offset, lrcView.getLineOffset(lrcView.lrcEntryList.size - 1))
                    lrcView.invalidate()
                    lrcView.getParent().requestDisallowInterceptTouchEvent(true)
                    true
                } else {
                    super.onScroll(e1, e2, distanceX, distanceY)
                }
            }

            else -> {
                // This branch casts to LrcView for type 3 and for every other value not matched
                // above. Its clamping mirrors the cover view but has no first-line pass-through.
                val lrcView2: LrcView = target as LrcView
                return if (lrcView2.hasLrc()) {
                    lrcView2.offset -= distanceY
                    lrcView2.offset = min(lrcView2.offset, lrcView2.getLineOffset(0))
                    lrcView2.offset = max(lrcView2.offset, lrcView2.getLineOffset(lrcView2.lrcEntryList.size - 1))
                    lrcView2.invalidate()
                    lrcView2.getParent().requestDisallowInterceptTouchEvent(true)
                    true
                } else {
                    super.onScroll(e1, e2, distanceX, distanceY)
                }
            }
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (type) {
            2 -> {
                val lrcView: CoverLrcView = target as CoverLrcView
                // Acts only on a tap inside the play drawable's bounds while the timeline is
                // shown.
                if (lrcView.hasLrc() && lrcView.isShowTimeline && lrcView.playDrawable!!.bounds.contains(
                        e.x.toInt(),
                        e.y.toInt()
                    )
                ) {
                    // The line at the centre of the view supplies the time that playback seeks to.
                    val index: Int = CoverLrcView.getCenterLine(lrcView)
                    val timeStamp: Long = (lrcView.lrcEntryList.get(index) as LrcEntry)
                        .time
                    if (lrcView.seekListener != null) {
                        // Playback is resumed as well as seeked, and the timeline is hidden with
                        // its pending runnable cancelled.
                        PlaybackHelper.seekTo(timeStamp.toInt())
                        PlaybackHelper.resumePlaying()
                        lrcView.isShowTimeline = false
                        lrcView.removeCallbacks(lrcView.timelineRunnable)
                        lrcView.currentLine = index
                        // Animates over 300 ms between the view's start and end values, with
                        // LrcUpdateListener receiving each update.
                        val animator: ValueAnimator = ValueAnimator.ofFloat(
                            lrcView.animationStartValue,
                            lrcView.animationEndValue
                        )
                        animator.addUpdateListener(
                            LrcUpdateListener(
                                lrcView,
                                1
                            )
                        )
                        animator.setDuration(300L)
                        animator.start()
                        return true
                    }
                    return super.onSingleTapConfirmed(e)
                }
                // Any other tap, including one with no lyrics loaded, is forwarded as a click on
                // the view and consumed.
                lrcView.callOnClick()
                return true
            }

            3 -> {
                val lrcView2: LrcView = target as LrcView
                if (lrcView2.hasLrc() && lrcView2.isShowTimeline && lrcView2.playDrawable.bounds.contains(
                        e.x.toInt(),
                        e.y.toInt()
                    )
                ) {
                    // Unlike the cover view, playback is only seeked and not resumed, and the view
                    // is redrawn rather than animated. Taps outside the drawable go to the base
                    // listener rather than becoming a click.
                    val index2: Int = LrcView.getCenterLine(lrcView2)
                    val timeStamp2: Long = (lrcView2.lrcEntryList.get(index2) as LrcEntry)
                        .time
                    if (lrcView2.seekListener != null) {
                        PlaybackHelper.seekTo(timeStamp2.toInt())
                        lrcView2.isShowTimeline = false
                        lrcView2.removeCallbacks(lrcView2.timelineRunnable)
                        lrcView2.currentLine = index2
                        lrcView2.invalidate()
                        return true
                    }
                    return super.onSingleTapConfirmed(e)
                }
                return super.onSingleTapConfirmed(e)
            }

            else -> return super.onSingleTapConfirmed(e)
        }
    }
}
