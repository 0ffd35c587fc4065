/*
 * Handles clicks for an AdSheetFragment, with the kind fixed at construction. Kind 0 goes to the
 * album screen, 1 goes to the artist screen and 2 triggers a back press. Any other kind clears the
 * ad container and schedules a fresh ad.
 */
package app.ads

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import pelvotra.musicplayer.hdvoice.fragments.base.goToAlbum
import pelvotra.musicplayer.hdvoice.fragments.base.goToArtist

class AdClickListener(
    val fragment: AdSheetFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                goToAlbum(fragment.requireActivity())
            }
            1 -> {
                goToArtist(fragment.requireActivity())
            }
            2 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Close button click: hide/remove the ad and schedule a new one after a pause
                Log.d("AdDebug", "Close button clicked!")
                fragment.adContainer.removeAllViews()
                // AdLoadRunnable with kind 2 falls to its else branch, so 13,000 ms from now it
                // calls fragment.scheduleAdLoad() rather than loading an ad directly.
                Handler(Looper.getMainLooper()).postDelayed(AdLoadRunnable(fragment, 2), 13000)
            }
        }
    }
}
