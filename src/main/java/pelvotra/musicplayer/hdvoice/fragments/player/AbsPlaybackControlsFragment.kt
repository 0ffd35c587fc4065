/*
 * Drives a now-playing screen's playback controls from PlaybackHelper. onViewCreated binds the
 * views, takes default colours from the theme, wires every button and the progress bar, and draws
 * the initial state. After that, the parent screen calls onSongStateChanged on playback changes,
 * and a main-looper runnable refreshes the progress once a second between onResume and onPause.
 * The progress bar is either a Slider or a SeekBar, so reading and writing it branch on its type.
 * binding is null outside the view's lifetime, so the update methods that use binding!! must only
 * run while the view exists.
 */
package pelvotra.musicplayer.hdvoice.fragments.player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.fragments.base.SongStateListener
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.service.MusicService
import theme.DarkModeChecker
import themecolor.TextColorHelper
import tint.TintUtils

/**
 * The playback controls of a now-playing screen: the current song, its progress, play/pause,
 * previous/next, repeat and shuffle, and the volume ([colorHolder]). The screen recolours them
 * through [lastPlaybackControlsColor] and [lastDisabledPlaybackControlsColor].
 */
abstract class AbsPlaybackControlsFragment(layout: Int) : Fragment(layout), SongStateListener {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the fragment holds no views after they
     * are gone.
     */
    var binding: PlaybackControlsBinding? = null

    val controlsBinding: PlaybackControlsBinding? get() = binding

    /**
     * The colours for enabled and disabled controls; a screen may overwrite them and call the
     * update methods to repaint.
     */
    var lastPlaybackControlsColor = 0

    var lastDisabledPlaybackControlsColor = 0

    /**
     * Null when the layout has no volumeFragment child.
     */
    val colorHolder: VolumeFragment?
        get() = childFragmentManager.findFragmentById(R.id.volumeFragment) as VolumeFragment?

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself every 1000 ms; removing the pending post in onPause ends the loop.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PlaybackControlsBinding.bind(view)
        this.binding = binding
        // The defaults follow the current light or dark theme until a screen sets its own colours.
        val dark = DarkModeChecker.isDarkMode(requireContext())
        lastPlaybackControlsColor = TextColorHelper.primaryTextColor(requireContext(), dark)
        lastDisabledPlaybackControlsColor = TextColorHelper.primaryDisabledTextColor(requireContext(), dark)
        // Selecting the title lets a marquee title scroll.
        binding.titleLine?.isSelected = true
        binding.titleLine?.setOnClickListener { BaseFragmentHelper.onTitleClicked(requireActivity()) }
        binding.textLine?.setOnClickListener { BaseFragmentHelper.onArtistClicked(requireActivity()) }
        binding.playPauseButton.setOnClickListener {
            // Asks PlaybackHelper for the current state each time, so the button always flips it.
            if (PlaybackHelper.isPlaying()) PlaybackHelper.pause() else PlaybackHelper.play()
        }
        binding.previousButton.setOnClickListener { PlaybackHelper.playPreviousSong() }
        binding.nextButton.setOnClickListener { PlaybackHelper.playNextSong() }
        binding.repeatButton.setOnClickListener {
            // Each icon is repainted right after its mode changes, without waiting for a
            // broadcast.
            PlaybackHelper.cycleRepeatMode()
            updateRepeatState()
        }
        binding.shuffleButton.setOnClickListener {
            PlaybackHelper.toggleShuffleMode()
            updateShuffleState()
        }
        when (val progress = binding.progress) {
            is Slider -> progress.addOnChangeListener { _, value, fromUser -> if (fromUser) PlaybackHelper.seekTo(value.toInt()) }
            is SeekBar -> progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    if (fromUser) PlaybackHelper.seekTo(value)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        // Draws the whole state once, before any broadcast arrives.
        updateRepeatState()
        updateShuffleState()
        updatePrevNextColor()
        updatePlayPauseColor()
        onSongStateChanged()
    }

    override fun onResume() {
        super.onResume()
        // post runs the first refresh at once; the runnable then reschedules itself.
        handler.post(progressUpdater)
    }

    override fun onPause() {
        handler.removeCallbacks(progressUpdater)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSongStateChanged() {
        // Calls that arrive after onDestroyView find no binding and return.
        val binding = binding ?: return
        val song = PlaybackHelper.currentSong
        binding.titleLine?.text = song.title
        binding.textLine?.text = song.artistName
        binding.songInfoLine?.text = song.albumName
        binding.playPauseButton.setImageResource(
            if (PlaybackHelper.isPlaying()) R.drawable.ic_pause else R.drawable.ic_play_arrow
        )
        updateProgress()
    }

    private fun updateProgress() {
        // A negative duration counts as 0 and the position is clamped into 0..total, so a duration
        // of -1 and a position of 500 show 0 of 0.
        val total = maxOf(PlaybackHelper.songDurationMillis(), 0)
        showProgress(PlaybackHelper.songProgressMillis().coerceIn(0, total), total)
    }

    /** Shows [progress] of [total] ms on the progress bar and the time labels. */
    fun showProgress(progress: Int, total: Int) {
        val binding = binding ?: return
        when (val bar = binding.progress) {
            is Slider -> {
                // Slider needs valueTo above valueFrom, so a zero total becomes 1; valueTo is set
                // before value so that the new value fits the new range.
                bar.valueTo = maxOf(total, 1).toFloat()
                bar.value = progress.toFloat()
            }
            is SeekBar -> {
                // max is set before progress so that the progress is not clamped to the old max.
                bar.max = total
                bar.progress = progress
            }
        }
        binding.songCurrentProgress.text = readableTime(progress)
        binding.songTotalTime.text = readableTime(total)
    }

    /**
     * Minutes and zero-padded seconds, with no hours: 125000 ms gives 2:05 and 3725000 ms gives
     * 62:05.
     */
    private fun readableTime(millis: Int) = "%d:%02d".format(millis / 60000, millis / 1000 % 60)

    /** Repeat shows the controls colour while on (its icon says whether it repeats one song). */
    fun updateRepeatState() {
        val button = binding!!.repeatButton
        // REPEAT_MODE_THIS picks the repeat-one icon; every mode except REPEAT_MODE_NONE gets the
        // enabled colour.
        val mode = PlaybackHelper.repeatMode
        button.setImageResource(if (mode == MusicService.REPEAT_MODE_THIS) R.drawable.ic_repeat_one else R.drawable.ic_repeat)
        TintUtils.applyTint(button, if (mode == MusicService.REPEAT_MODE_NONE) lastDisabledPlaybackControlsColor else lastPlaybackControlsColor, false)
    }

    /** Shuffle shows the controls colour while on. */
    fun updateShuffleState() {
        // Any shuffle mode other than SHUFFLE_MODE_SHUFFLE shows as off.
        val on = PlaybackHelper.shuffleMode == MusicService.SHUFFLE_MODE_SHUFFLE
        TintUtils.applyTint(binding!!.shuffleButton, if (on) lastPlaybackControlsColor else lastDisabledPlaybackControlsColor, false)
    }

    fun updatePrevNextColor() {
        // Previous and next always take the enabled colour.
        TintUtils.applyTint(binding!!.previousButton, lastPlaybackControlsColor, false)
        TintUtils.applyTint(binding!!.nextButton, lastPlaybackControlsColor, false)
    }

    fun updatePlayPauseColor() = TintUtils.applyTint(binding!!.playPauseButton, lastPlaybackControlsColor, false)
}
