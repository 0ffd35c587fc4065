/*
 * Shows QueueAdFragment through NowPlayingHost and checks three things: the list rows show the
 * queue's titles, a tap on a row plays that song, and a placeholder native ad for the queue
 * placement is placed in the ad container.
 */
package queue

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

@RunWith(RobolectricTestRunner::class)
class QueueAdFragmentTest {
    @Test
    fun listsTheQueueAndATapPlaysThatSong() {
        val screen = NowPlayingHost.show(QueueAdFragment())
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Reads the text1 label of each row laid out; the check expects all three queued songs to
        // be on screen at once.
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
        assertEquals(listOf("Song 1", "Song 2", "Song 3"), rows)

        list.getChildAt(2).performClick()
        assertEquals("Song 3", PlaybackHelper.currentSong.title)
        assertEquals(true, PlaybackHelper.isPlaying())

        val ad = screen.adContainer.getChildAt(0)
        // The title matches the stub NativeAd's advertiser name, which embeds its placement id, so
        // it shows which placement the fragment loaded.
        assertEquals("Ad for native_playing_queue", ad.findViewById<TextView>(R.id.native_ad_title).text.toString())
    }
}
