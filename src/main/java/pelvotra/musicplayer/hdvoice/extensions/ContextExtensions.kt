package pelvotra.musicplayer.hdvoice.extensions

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.util.ui.ColorUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.R
import tint.TintUtils

/** Helpers on a context that the code calls by this name. */
object ContextExtensions {

    fun showToast(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

    fun openUrl(context: Context, url: String) = context.openUrl(url)

    fun accentColor(fragment: Fragment): Int = TintUtils.accentColor(fragment.requireContext())

    /** Tints the slider's thumb and track with [color]. */
    fun setTintColor(slider: Slider, color: Int) {
        slider.thumbTintList = ColorStateList.valueOf(color)
        slider.trackActiveTintList = ColorStateList.valueOf(color)
        slider.trackInactiveTintList = ColorStateList.valueOf(ColorUtils.adjustAlpha(0.3f, color))
    }
}

fun showToast(resId: Int, duration: Int, context: Context) =
    ContextExtensions.showToast(context, context.getString(resId), duration)

/** Opens the url in the browser. */
fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun openUrl(fragment: Fragment, url: String) = fragment.requireContext().openUrl(url)

/** The theme's surface colour. */
fun surfaceColor(context: Context): Int = MaterialColors.getColor(context, R.attr.colorSurface, 0)

fun Fragment.surfaceColor(): Int = surfaceColor(requireContext())

fun Fragment.materialDialog(): MaterialDialog = MaterialDialog(requireContext())

fun SharedPreferences.getStringOrDefault(key: String, defaultValue: String): String =
    getString(key, defaultValue) ?: defaultValue
