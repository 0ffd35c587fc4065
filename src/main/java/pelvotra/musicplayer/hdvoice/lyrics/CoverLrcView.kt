/*
 * LrcView built with the cover flag, which picks its gesture handler and its update listener type.
 * It also exposes the two offsets that a move from the current scroll back to the sung line runs
 * between.
 */
package pelvotra.musicplayer.hdvoice.lyrics

import android.content.Context
import android.util.AttributeSet

/**
 * The lyrics over the now-playing cover: an [LrcView] whose first line leaves a pull down to the
 * player panel, whose seek from the timeline also resumes playback and eases the line into place,
 * and which takes a tap elsewhere as a click (GestureHandler type 2).
 */
class CoverLrcView(context: Context, attrs: AttributeSet?) : LrcView(context, attrs, true) {

    val animationStartValue: Float get() = offset

    val animationEndValue: Float get() = getLineOffset(currentLine)

    companion object {
        fun getCenterLine(view: CoverLrcView): Int = LrcView.getCenterLine(view)
    }
}
