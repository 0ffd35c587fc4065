/*
 * Binds the fragment's root Slider to the music stream: the range and start value come from
 * AudioManager, only user drags write back, and the four tint methods all recolour that slider.
 */
package pelvotra.musicplayer.hdvoice.fragments.player

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions

/** The music volume slider of the playback controls; the screens tint it with their colours. */
class VolumeFragment : Fragment(R.layout.fragment_volume) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val slider = view as Slider
        // valueTo goes first because the Slider's default range ends at 1, and a volume such as 7
        // would fall outside it.
        slider.valueTo = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        slider.value = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        // The fromUser check skips values set in code; a drag to 7.0 sets volume 7, and flags 0
        // show no system volume panel.
        slider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value.toInt(), 0)
        }
    }

    fun setTintColor(color: Int) = ContextExtensions.tintSlider(requireView() as Slider, color)

    fun setColor(color: Int) = setTintColor(color)

    fun applyColor(color: Int) = setTintColor(color)

    fun tint(color: Int) = setTintColor(color)
}
