package pelvotra.musicplayer.hdvoice.util

import android.content.SharedPreferences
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

    val sharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(App.instance!!)

    /** The library tabs in their order, stored as JSON under "library_categories". */
    fun libraryCategories(): List<CategoryInfo> {
        val json = sharedPreferences.getString("library_categories", null)
            ?: return defaultCategories()
        return Gson().fromJson(json, Array<CategoryInfo>::class.java).toList()
    }

    /** The tabs whose screens the main screen's graph holds come first and are shown. */
    private fun defaultCategories() = listOf(
        CategoryInfo(Category.Songs, true),
        CategoryInfo(Category.Albums, true),
        CategoryInfo(Category.Genres, true),
        CategoryInfo(Category.Folder, true),
        CategoryInfo(Category.Home, false),
        CategoryInfo(Category.Artists, false),
        CategoryInfo(Category.Playlists, false),
        CategoryInfo(Category.Search, false)
    )

    fun nowPlayingScreen(): NowPlayingScreen =
        NowPlayingScreen.valueOf(sharedPreferences.getStringOrDefault("now_playing_screen", "Normal"))

    fun getNowPlayingScreen(): NowPlayingScreen? = nowPlayingScreen()

    fun albumCoverStyle(): AlbumCoverStyle =
        AlbumCoverStyle.valueOf(sharedPreferences.getStringOrDefault("album_cover_style", "Normal"))

    /** Whether the now-playing screens take their colours from the album cover. */
    fun isAdaptiveColor() = sharedPreferences.getBoolean("adaptive_color_app", false)

    fun useAdaptiveColors() = isAdaptiveColor()

    fun usePaletteColor() = isAdaptiveColor()

    fun shouldUsePaletteColor() = isAdaptiveColor()

    fun usesDynamicColor() = isAdaptiveColor()

    fun isAlbumColorEnabled() = isAdaptiveColor()

    fun isSongInfoEnabled() = sharedPreferences.getBoolean("extra_song_info", false)

    fun isTablet() = App.instance!!.resources.configuration.smallestScreenWidthDp >= 600

    /** The theme style of a general_theme value. */
    fun getThemeResource(theme: String): Int = when (theme) {
        "light" -> R.style.AppTheme_Light
        "dark" -> R.style.AppTheme_Dark
        "black" -> R.style.AppTheme_Black
        else -> R.style.AppTheme
    }
}
