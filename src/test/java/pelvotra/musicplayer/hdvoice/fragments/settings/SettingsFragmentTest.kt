/*
 * Checks that the settings toolbar title follows the inner navigation. It reads Settings on the
 * main page and Appearance after the appearance preference opens ThemeSettingsFragment.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvotra.musicplayer.hdvoice.views.TopAppBarLayout

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @Test
    fun topBarNamesTheSettingsPageThenTheSubScreenOpened() {
        val settings = host(SettingsFragment())
        // The toolbar is taken as the first child of the TopAppBarLayout content view.
        val toolbar = (settings.binding!!.contentView as TopAppBarLayout).getChildAt(0) as MaterialToolbar
        assertEquals("Settings", toolbar.title)

        // single() fails if the settings fragment ever holds more than its NavHostFragment.
        val navHost = settings.childFragmentManager.fragments.single() as NavHostFragment
        val page = navHost.childFragmentManager.primaryNavigationFragment as MainSettingsFragment
        page.findPreference<Preference>("appearance")!!.performClick()
        // The navigation completes on the main looper, so the title is read only after idling.
        idle()
        assertEquals("Appearance", toolbar.title)
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is ThemeSettingsFragment)
    }
}
