/*
 * Typed accessors over the default shared preferences. Each call reads the stored value afresh and
 * falls back to a fixed default when the key is absent, so a setting changed elsewhere shows on
 * the next call. Enum settings are parsed by name, and several colour accessors are aliases of one
 * flag.
 */
package pelvotra.musicplayer.hdvoice.util

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import pelvotra.musicplayer.hdvoice.App
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.getStringOrDefault
import pelvotra.musicplayer.hdvoice.fragments.AlbumCoverStyle
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen
import pelvotra.musicplayer.hdvoice.model.CategoryInfo
import pelvotra.musicplayer.hdvoice.model.CategoryInfo.Category

/** The app's settings, read from its default shared preferences. */
object DeviceUtils {

    /**
     * Looked up on every access, so App.instance must be set before the first call or the !!
     * throws.
     */
    val sharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.instance!!)

    /**
     * The library tabs in their order, stored as JSON under "library_categories": only the tabs
     * whose screens the main screen's graph holds, so the tabs editor offers no other.
     */
    fun libraryCategories(): List<CategoryInfo> {
        // With no saved order, every allowed tab is returned in the tabScreens order.
        val json = sharedPreferences.getString("library_categories", null)
            ?: return defaultCategories()
        // Saved entries outside tabScreens are dropped and the rest keep their saved order; for
        // example, a saved list of Folder, X and Songs, where X is any category not in tabScreens,
        // gives Folder then Songs.
        return Gson().fromJson(json, Array<CategoryInfo>::class.java).filter { it.category in tabScreens }
    }

    /**
     * Also the default order: Songs, Albums, Genres, Folder.
     */
    private val tabScreens = listOf(Category.Songs, Category.Albums, Category.Genres, Category.Folder)

    private fun defaultCategories() = tabScreens.map { CategoryInfo(it, true) }

    /**
     * valueOf throws IllegalArgumentException for a stored name that matches no constant.
     */
    fun nowPlayingScreen(): NowPlayingScreen =
        NowPlayingScreen.valueOf(sharedPreferences.getStringOrDefault("now_playing_screen", "Normal"))

    /**
     * Never returns null despite its type.
     */
    fun getNowPlayingScreen(): NowPlayingScreen? = nowPlayingScreen()

    fun albumCoverStyle(): AlbumCoverStyle =
        AlbumCoverStyle.valueOf(sharedPreferences.getStringOrDefault("album_cover_style", "Normal"))

    /** Whether the now-playing screens take their colours from the album cover. */
    fun isAdaptiveColor() = sharedPreferences.getBoolean("adaptive_color_app", false)

    /**
     * This and the four below read the same adaptive_color_app flag, so all five always agree.
     */
    fun useAdaptiveColors() = isAdaptiveColor()

    fun usePaletteColor() = isAdaptiveColor()

    fun shouldUsePaletteColor() = isAdaptiveColor()

    fun usesDynamicColor() = isAdaptiveColor()

    fun isAlbumColorEnabled() = isAdaptiveColor()

    fun isSongInfoEnabled() = sharedPreferences.getBoolean("extra_song_info", false)

    /**
     * The test uses the smallest width, 600dp or more, so rotating the device does not change the
     * answer.
     */
    fun isTablet() = App.instance!!.resources.configuration.smallestScreenWidthDp >= 600

    /** The theme style of a general_theme value. */
    fun getThemeResource(theme: String): Int = when (theme) {
        "light" -> R.style.AppTheme_Light
        "dark" -> R.style.AppTheme_Dark
        "black" -> R.style.AppTheme_Black
        else -> R.style.AppTheme
    }

    /** The night mode of the general_theme setting. */
    fun nightMode(context: Context): Int =
        when (PreferenceManager.getDefaultSharedPreferences(context).getStringOrDefault("general_theme", "auto")) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark", "black" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
}
