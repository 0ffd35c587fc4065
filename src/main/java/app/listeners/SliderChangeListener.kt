/*
 * Forwards user-made slider moves to the owning fragment's updateProgress along with
 * PlaybackHelper's total progress; the action code picks the fragment type owner is cast to, and
 * changes not made by the user are ignored.
 */
package app.listeners

import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment
import pelvotra.musicplayer.hdvoice.fragments.base.BaseSettingsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.gradient.GradientFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

class SliderChangeListener(
    private val owner: BaseFragment,
    private val action: Int
) : Slider.OnChangeListener {

    companion object {
        const val ACTION_FRAG_1 = 0
        const val ACTION_BASE_SETTINGS = 1
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (action) {
            ACTION_FRAG_1 -> {
                // value.toInt() drops the fractional part, so a slider value of 42.9 is passed as
                // 42.
                if (fromUser) {
                    (owner as LyricsPlayerFragment).updateProgress(value.toInt(), PlaybackHelper.progressTotal())
                }
            }
            ACTION_BASE_SETTINGS -> {
                if (fromUser) {
                    (owner as BaseSettingsFragment).updateProgress(value.toInt(), PlaybackHelper.progressTotal())
                }
            }
            else -> {
                // Every action code other than 0 and 1 lands here and casts owner to
                // GradientFragment, so an owner of another type throws ClassCastException.
                if (fromUser) {
                    (owner as GradientFragment).updateProgress(value.toInt(), PlaybackHelper.progressTotal())
                }
            }
        }
    }
}
