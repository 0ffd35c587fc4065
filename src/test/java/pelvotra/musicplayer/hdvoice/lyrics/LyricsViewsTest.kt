/*
 * Exercises the lyric views of two now-playing screens under Robolectric, at a fixed 400 by 1000
 * dp screen. Each test shows a screen through NowPlayingHost, then plays a generated song whose
 * .lrc file lies beside it, so the view loads six lines ten seconds apart. Touches go in through
 * NowPlayingHost.touch and time passes through NowPlayingHost.idle. The checks compare the view's
 * scroll offset with getLineOffset for the expected line, and the player's position with that
 * line's start time.
 */
package pelvotra.musicplayer.hdvoice.lyrics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.listeners.LyricsPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.NowPlayingHost
import pelvotra.musicplayer.hdvoice.fragments.player.gradient.GradientFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class LyricsViewsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** Plays a song whose .lrc file holds a line every 10 s. */
    private fun playSongWithLyrics() {
        val song = File(folder.root, "sung.mp3").path
        File(folder.root, "sung.lrc").writeText((0..5).joinToString("\n") { "[00:${it}0.00]Line $it" })
        // Registers the path with Robolectric's shadow player as 180 000 ms long with no
        // preparation delay, so the shadow player accepts this path as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), ShadowMediaPlayer.MediaInfo(180_000, 0))
        PlaybackHelper.openQueue(listOf(Song(9, "Sung", 1, 2020, 180_000, song, 0, 1, "Album", 1, "Artist", null, null)), 0, true)
        NowPlayingHost.idle(1)
    }

    /**
     * The view's centre in its own coordinates, used as the start point of the drags.
     */
    private fun LrcView.middle() = width / 2f to height / 2f

    /** Draws [view]'s parent as a frame does, which moves a fling on. */
    private fun frame(view: View) = (view.parent as View).run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }

    @Test
    fun lyricsFollowTheSongAndADragOrFlingMovesThemAndThePlayMarkSeeks() {
        val screen = NowPlayingHost.show(LyricsPlayerFragment())
        playSongWithLyrics()
        val lyrics = screen.requireView().findViewById<LrcView>(R.id.lyricsView)
        assertEquals((0..5).map { "Line $it" }, lyrics.lrcEntryList.map { it.text })
        NowPlayingHost.idle(10)
        assertEquals(1, lyrics.currentLine)
        assertEquals(lyrics.getLineOffset(1), lyrics.offset)

        val (x, y) = lyrics.middle()
        NowPlayingHost.touch(lyrics, 200, x to y, x to y - 150, x to y - 150, x to y - 150)
        assertTrue(lyrics.isShowTimeline)
        NowPlayingHost.idle(1)
        val centred = LrcView.getCenterLine(lyrics)
        assertTrue(centred > 1)
        // After the idle the view has snapped so that the centred line sits exactly at its offset.
        assertEquals(lyrics.getLineOffset(centred), lyrics.offset)

        val mark = lyrics.playDrawable.bounds
        // A tap on the play mark's centre seeks to the centred line. With line n at n × 10 000 ms,
        // the check allows up to 1 s of playback after the seek.
        NowPlayingHost.touch(lyrics, 20, mark.exactCenterX() to mark.exactCenterY(), mark.exactCenterX() to mark.exactCenterY())
        NowPlayingHost.idle(1)
        assertFalse(lyrics.isShowTimeline)
        assertEquals(centred, lyrics.currentLine)
        assertTrue(PlaybackHelper.songProgressMillis() in centred * 10_000..centred * 10_000 + 1000)

        NowPlayingHost.touch(lyrics, 20, x to y - 200, x to y - 100, x to y)
        // A quick downward swipe in two steps of 100 is expected to start a fling rather than a
        // drag.
        assertTrue(lyrics.isFling)
        NowPlayingHost.idle(2)
        frame(lyrics)
        assertFalse(lyrics.isFling)
        NowPlayingHost.idle(1)
        // Once the fling ends, the view settles on whichever line is then centred.
        assertEquals(lyrics.getLineOffset(LrcView.getCenterLine(lyrics)), lyrics.offset)
    }

    @Test
    fun thePlayMarkOverTheCoverSeeksAndResumes() {
        val screen = NowPlayingHost.show(GradientFragment())
        playSongWithLyrics()
        val lyrics = screen.requireView().findViewById<CoverLrcView>(R.id.player_lyrics)
        // Pausing first lets the play-mark tap below show that it resumes playback as well as
        // seeking.
        PlaybackHelper.pause()
        val (x, y) = lyrics.middle()
        NowPlayingHost.touch(lyrics, 200, x to y, x to y - 150, x to y - 150, x to y - 150)
        NowPlayingHost.idle(1)
        val centred = CoverLrcView.getCenterLine(lyrics)
        val mark = lyrics.playDrawable.bounds
        NowPlayingHost.touch(lyrics, 20, mark.exactCenterX() to mark.exactCenterY(), mark.exactCenterX() to mark.exactCenterY())
        NowPlayingHost.idle(1)
        assertTrue(PlaybackHelper.isPlaying())
        assertTrue(PlaybackHelper.songProgressMillis() in centred * 10_000..centred * 10_000 + 1000)
        assertEquals(lyrics.getLineOffset(centred), lyrics.offset)
    }
}
