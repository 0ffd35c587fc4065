package pelvotra.musicplayer.hdvoice.fragments.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.R

/**
 * The views of the now-playing playback controls (fragment_player_playback_controls and
 * fragment_material_playback_controls); fab is the play/pause button, titleView and titleText the
 * title.
 */
class PlaybackControlsBinding(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val text: TextView,
    @JvmField val songInfo: TextView,
    @JvmField val songCurrentProgress: TextView,
    @JvmField val songTotalTime: TextView,
    @JvmField val progressSlider: Slider,
    @JvmField val playPauseButton: ImageView,
    @JvmField val previousButton: ImageView,
    @JvmField val nextButton: ImageView,
    @JvmField val repeatButton: ImageView,
    @JvmField val shuffleButton: ImageView
) : ViewBinding {
    val fab: ImageView get() = playPauseButton

    val titleView: TextView get() = title

    val titleText: TextView get() = title

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = PlaybackControlsBinding(
            view, view.findViewById(R.id.title), view.findViewById(R.id.text), view.findViewById(R.id.songInfo),
            view.findViewById(R.id.songCurrentProgress), view.findViewById(R.id.songTotalTime),
            view.findViewById(R.id.progressSlider), view.findViewById(R.id.playPauseButton),
            view.findViewById(R.id.previousButton), view.findViewById(R.id.nextButton),
            view.findViewById(R.id.repeatButton), view.findViewById(R.id.shuffleButton)
        )
    }
}
