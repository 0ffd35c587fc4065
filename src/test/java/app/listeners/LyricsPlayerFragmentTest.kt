/*
 * Walks from the fit player's menu to the lyrics screen inside MainActivity's navigation. It drags
 * the lyrics screen's progress slider and checks that the time label and the playback position
 * follow. It then checks the lyrics ad and that the toolbar's up button returns to the song
 * destination. Each step relies on the screen reached by the one before it.
 */
package app.listeners

import android.widget.ImageButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.player.ui.PlayerControlsFragment
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.MainActivity
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.fragments.player.normal.PlayerPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

@RunWith(RobolectricTestRunner::class)
class LyricsPlayerFragmentTest {
    @Test
    fun thePlayerMenuOpensTheLyricsWhoseSliderSeeksAndWhoseAdLoads() {
        val player = NowPlayingHost.inPanel(NowPlayingScreen.Fit) as PlayerControlsFragment
        // Choosing the lyrics menu item navigates; the idle lets that navigation finish.
        player.getToolbar().menu.performIdentifierAction(R.id.action_lyrics, 0)
        NowPlayingHost.idle()
        val main = player.requireActivity() as MainActivity
        assertEquals(R.id.lyrics_fragment, main.navController.currentDestination?.id)
        // The lyrics screen is the primary navigation fragment of the nav host in the activity's
        // fragment container.
        val screen = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.primaryNavigationFragment as LyricsPlayerFragment
        val controls = (screen.childFragmentManager.findFragmentById(R.id.playbackControlsFragment) as PlayerPlaybackControlsFragment).binding!!
        val slider = controls.progressSlider
        // Touches run along the slider's vertical middle.
        val y = slider.height / 2f
        // Drags from 10% to 50% of the slider's width and holds at the end point.
        NowPlayingHost.touch(slider, 20, slider.width * 0.1f to y, slider.width * 0.5f to y, slider.width * 0.5f to y)
        val millis = slider.value.toInt()
        // Halfway along, the slider must hold between one and two minutes.
        assertTrue(millis in 60_000..120_000)
        // The label shows minutes and zero-padded seconds; for example 75,000 ms gives 1:15.
        assertEquals("%d:%02d".format(millis / 60000, millis / 1000 % 60), controls.songCurrentProgress.text.toString())
        NowPlayingHost.idle()
        // The seek is applied only after an idle, and playback then sits up to 100 ms past the
        // dragged value.
        assertTrue(PlaybackHelper.songProgressMillis() - millis in 0..100)

        NowPlayingHost.idle(2)
        val ad = screen.adContainer.getChildAt(0)
        assertEquals("Ad for native_lyrics_player", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
        val toolbar = screen.getToolbar()
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        NowPlayingHost.idle()
        assertEquals(R.id.action_song, main.navController.currentDestination?.id)
    }
}
