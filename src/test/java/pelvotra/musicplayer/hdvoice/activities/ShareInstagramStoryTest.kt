/*
 * Walks the story-share flow. The share-story menu action on a plain activity starts
 * ShareInstagramStory for the current song. The story's design starts dark, turns into a gradient
 * taken from the cover palette, and is sent as an image. PlaybackHelper binds to the real service
 * first, and the looper is idled so the binding completes before the queue is opened.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import palette.PaletteColor
import android.os.Looper
import pelvotra.musicplayer.hdvoice.DeviceSongs
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragmentHelper
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.repository.SongRepository

@RunWith(RobolectricTestRunner::class)
class ShareInstagramStoryTest {
    @Test
    fun designIsDarkThenTakesTheCoverGradientAndIsSharedAsAnImage() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app)
        PlaybackHelper.bindToService(app)
        shadowOf(Looper.getMainLooper()).idle()
        PlaybackHelper.openQueue(SongRepository.songs(app), 0, false)
        val player = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The queue was opened at index 0, so the intent has to carry song id 1. The -1 default
        // would show that the extra is missing.
        BaseFragmentHelper.onMenuItemSelected(player, R.id.action_share_story)
        val intent = shadowOf(player).nextStartedActivity
        assertEquals(1L, intent.getLongExtra(ShareInstagramStory.EXTRA_SONG_ID, -1))
        val activity = Robolectric.buildActivity(ShareInstagramStory::class.java, intent).setup().get()
        val design = activity.binding.container as LinearLayout
        // Before any palette arrives, the container background is a solid ColorDrawable of
        // 0xFF212121.
        assertEquals(0xFF212121.toInt(), (design.background as ColorDrawable).color)
        // The gradient runs from the palette's first colour, RED here, to BLACK. The other three
        // palette colours do not appear in it.
        ArtworkTarget(activity, activity.binding.iconView as AppCompatImageView, 1)
            .onColorReady(PaletteColor(Color.RED, Color.WHITE, Color.GRAY, Color.BLUE))
        assertEquals(listOf(Color.RED, Color.BLACK), (design.background as GradientDrawable).colors!!.toList())

        activity.binding.saveButton.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The stream URI points into the media store, which shows the design was saved as an image
        // before the share intent was sent.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString().startsWith("content://media/"))
    }
}
