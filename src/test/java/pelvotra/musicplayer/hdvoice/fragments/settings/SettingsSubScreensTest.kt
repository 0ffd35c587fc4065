/*
 * Hosts each settings sub-screen on its own and calls its preferences' change listeners directly.
 * It checks summaries, the now-playing and cover style choices, the app locale and the library
 * reload request.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvotra.musicplayer.hdvoice.fragments.LibraryViewModel
import pelvotra.musicplayer.hdvoice.fragments.ReloadType
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.R

@RunWith(RobolectricTestRunner::class)
class SettingsSubScreensTest {
    @Test
    fun imagesSummaryFollowsTheValue() {
        val policy = host(ImageSettingFragment()).findPreference<ListPreference>("auto_download_images_policy")!!
        // With no value stored, the images policy summary reads Only on Wi-Fi.
        assertEquals("Only on Wi-Fi", policy.summary)
        // callChangeListener runs only the listener, which returns true to accept; the new summary
        // therefore comes from the listener.
        assertTrue(policy.callChangeListener("never"))
        assertEquals("Never", policy.summary)
    }

    @Test
    fun personalizeSetsTheNowPlayingScreenAndTheAlbumCoverStyle() {
        val personalize = host(PersonalizeSettingsFragment())
        val screen = personalize.findPreference<ListPreference>("now_playing_screen")!!
        assertTrue(screen.callChangeListener("Card"))
        assertEquals("Card", screen.summary)

        val style = personalize.findPreference<ListPreference>("album_cover_style")!!
        assertTrue(style.callChangeListener("FullCard"))
        // The value is also written, so PlayerAlbumCoverFragment, hosted next, builds with
        // FullCard; this shows as the image sitting inside a MaterialCardView.
        style.value = "FullCard"
        assertEquals("Full card", style.summary)
        val cover = host(PlayerAlbumCoverFragment()).requireView()
        assertTrue(cover.findViewById<View>(R.id.player_image).parent is MaterialCardView)
    }

    @Test
    fun otherSettingsSetTheLanguageAndReloadTheHomeSections() {
        val fragment = host(OtherSettingsFragment())
        val language = fragment.findPreference<ListPreference>("language_name")!!
        // A language tag sets the app-wide locales through AppCompatDelegate, and auto clears them
        // to an empty list.
        language.callChangeListener("fr")
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        language.callChangeListener("auto")
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty)

        fragment.findPreference<ListPreference>("last_added_interval")!!.callChangeListener("this_week")
        // The view model is scoped to the activity, so this is the same instance the listener
        // posted HomeSections to.
        val model = ViewModelProvider(fragment.requireActivity())[LibraryViewModel::class.java]
        assertEquals(ReloadType.HomeSections, model.reload.value)
    }
}
