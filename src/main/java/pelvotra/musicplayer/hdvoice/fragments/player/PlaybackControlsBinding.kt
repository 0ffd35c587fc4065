/*
 * Holds the playback control views of a now-playing layout, found by id in bind. Views that some
 * layouts leave out are nullable. The others are non-null parameters, so a layout without one of
 * them fails in bind. The many aliases all point back at the same views, and those that use !! or
 * a cast need the view to exist in that form.
 */
package pelvotra.musicplayer.hdvoice.fragments.player

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.R

/**
 * The views of the now-playing playback controls (fragment_player_playback_controls and the
 * screens' own controls layouts); fab and rest are the play/pause button, titleView, titleText and
 * titleLabel the title, subtitleLabel the artist, infoLabel the song info, mute and resume the next
 * and previous buttons. The Peek and Classic controls have no song lines (their screens show them),
 * and [progress] is a [Slider] or, on the Flat, Peek and Classic screens, a [SeekBar]
 * (progressSeekBar, skip).
 */
class PlaybackControlsBinding(
    private val rootView: View,
    @JvmField val titleLine: TextView?,
    @JvmField val textLine: TextView?,
    @JvmField val songInfoLine: TextView?,
    @JvmField val songCurrentProgress: TextView,
    @JvmField val songTotalTime: TextView,
    @JvmField val progress: View,
    @JvmField val playPauseButton: ImageView,
    @JvmField val previousButton: ImageView,
    @JvmField val nextButton: ImageView,
    @JvmField val repeatButton: ImageView,
    @JvmField val shuffleButton: ImageView
) : ViewBinding {
    /**
     * title, text and songInfo unwrap the song lines with !!, so they fail on layouts without
     * those lines.
     */
    val title: TextView get() = titleLine!!

    val text: TextView get() = textLine!!

    val songInfo: TextView get() = songInfoLine!!

    /**
     * Fails with ClassCastException wherever progress is a SeekBar.
     */
    val progressSlider: Slider get() = progress as Slider

    val fab: ImageView get() = playPauseButton

    /**
     * titleView, titleText and titleLabel go through title, so they fail where title does.
     */
    val titleView: TextView get() = title

    val titleText: TextView get() = title

    val titleLabel: TextView get() = title

    val subtitleLabel: TextView get() = text

    val infoLabel: TextView get() = songInfo

    /**
     * progressSeekBar and skip hand back progress as a plain View; cast it to SeekBar only where
     * the layout has one.
     */
    val progressSeekBar: View get() = progress

    val skip: View get() = progress

    val rest: ImageView get() = playPauseButton

    val mute: ImageView get() = nextButton

    val resume: ImageView get() = previousButton

    /**
     * The root is the view passed to bind, that is, the whole controls layout.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Looks each id up anywhere under the view, so nested controls are found; the
         * progressSlider id serves for both the Slider and the SeekBar.
         */
        fun bind(view: View) = PlaybackControlsBinding(
            view, view.findViewById(R.id.title), view.findViewById(R.id.text), view.findViewById(R.id.songInfo),
            view.findViewById(R.id.songCurrentProgress), view.findViewById(R.id.songTotalTime),
            view.findViewById(R.id.progressSlider), view.findViewById(R.id.playPauseButton),
            view.findViewById(R.id.previousButton), view.findViewById(R.id.nextButton),
            view.findViewById(R.id.repeatButton), view.findViewById(R.id.shuffleButton)
        )
    }
}
