/*
 * Robolectric test of the classic now-playing screen inside its panel. It checks the playback
 * controls, and how expanding and collapsing the queue sheet locks the outer sheet and morphs the
 * shape. It also checks palette colouring from the cover, and that the native ad comes back after
 * being closed or touched.
 */
package app.ads

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ViewCallbackHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

@RunWith(RobolectricTestRunner::class)
class AdSheetFragmentTest {
    @Test
    fun classicScreenPlaysItsQueueSheetHoldsThePanelAndItShowsItsAd() {
        // A 20-song queue, so the list has rows to scroll.
        val screen = NowPlayingHost.inPanel(NowPlayingScreen.Classic, songs = 20) as AdSheetFragment
        val binding = screen.binding!!
        assertEquals("Song 1", binding.title.text.toString())
        val controls = screen.childFragmentManager.findFragmentById(R.id.playerPlaybackControlsFragment)!!
        // After one tap on play/pause, the helper must report that nothing plays.
        controls.requireView().findViewById<android.view.View>(R.id.playPauseButton).performClick()
        assertFalse(PlaybackHelper.isPlaying())

        val sheet = screen.playerSheetBehavior!!
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        NowPlayingHost.idle(1)
        // While the queue sheet is expanded, the main activity's sheet cannot be dragged and the
        // shape interpolation is 0; collapsing restores both, with interpolation 1.
        assertFalse(screen.mainActivity.bottomSheetBehavior.isDraggable)
        assertEquals(0f, screen.shapeDrawable.interpolation)
        binding.recyclerView.scrollToPosition(0)
        NowPlayingHost.idle()
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        NowPlayingHost.idle(1)
        assertTrue(screen.mainActivity.bottomSheetBehavior.isDraggable)
        assertEquals(1f, screen.shapeDrawable.interpolation)
        // Even after scrolling to 0, collapsing leaves row 1 as the first visible row.
        assertEquals(1, (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        val cover = NowPlayingHost.cover(screen)
        // With the active request code, the first palette colour becomes the background and the
        // second becomes the title colour.
        ViewCallbackHolder(cover, 0).applyPalette(PaletteColor(Color.RED, Color.WHITE, Color.LTGRAY, Color.BLUE), cover.activeRequestCode)
        assertEquals(Color.RED, (binding.colorBackground.background as ColorDrawable).color)
        assertEquals(Color.WHITE, binding.title.currentTextColor)

        NowPlayingHost.idle(2)
        val ad = screen.adContainer.getChildAt(0)
        assertEquals("Ad for native_player", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        ad.findViewById<Button>(R.id.adClose).performClick()
        // Closing removes the ad; after idle(15), one is shown again.
        assertEquals(0, screen.adContainer.childCount)
        NowPlayingHost.idle(15)
        assertEquals(1, screen.adContainer.childCount)

        val icon = screen.adContainer.getChildAt(0).findViewById<android.view.View>(R.id.ad_touch_surface)
        // One pixel inside the surface's corner, in its parent's coordinates.
        val spot = icon.left + 1f to icon.top + 1f
        NowPlayingHost.touch(icon.parent as android.view.View, 50, spot, spot)
        assertEquals(0, screen.adContainer.childCount)
        NowPlayingHost.idle(15)
        assertEquals(1, screen.adContainer.childCount)
    }
}
