/*
 * Sets an activity's status and navigation bar colours, and picks the bar icon contrast from the
 * theme's surface colour.
 */
package pelvotra.musicplayer.hdvoice.extensions

import android.app.Activity
import androidx.core.view.WindowInsetsControllerCompat
import app.util.ui.ColorUtils

fun setStatusBarColor(activity: Activity, color: Int) {
    activity.window.statusBarColor = color
}

fun setNavigationBarColor(activity: Activity, color: Int) {
    activity.window.navigationBarColor = color
}

/** Dark system bar icons over a light surface, light ones over a dark surface. */
fun applySystemBarStyle(activity: Activity) {
    // A light surface turns on the light appearance, which draws dark icons. Both bars follow the
    // same choice.
    val light = ColorUtils.isColorLight(surfaceColor(activity))
    WindowInsetsControllerCompat(activity.window, activity.window.decorView).apply {
        isAppearanceLightStatusBars = light
        isAppearanceLightNavigationBars = light
    }
}
