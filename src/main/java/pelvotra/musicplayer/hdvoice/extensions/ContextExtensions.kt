/*
 * Collects small context, fragment, toolbar and slider helpers, many of them aliases that forward
 * to one implementation. Accent, control and surface colours come from the theme. Toolbar and root
 * setup only add status bar padding. Fragments are looked up in a child fragment manager by
 * container id. Colour lookups fall back to 0 when the theme lacks the attribute, and the
 * fragment-based helpers call requireContext, so they throw if the fragment is not attached.
 */
package pelvotra.musicplayer.hdvoice.extensions

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.ui.ColorUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.model.Song
import tint.TintUtils

/** Helpers on a context that the code calls by this name. */
object ContextExtensions {
    /** The screen that the main screen's navigation host shows. */
    fun currentFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)?.childFragmentManager?.primaryNavigationFragment


    fun showToast(context: Context, message: String, duration: Int) {
        Toast.makeText(context, message, duration).show()
    }

    /**
     * Forwards to the Context extension below, which starts a view intent in a new task.
     */
    fun openUrl(context: Context, url: String) = context.openUrl(url)

    /** The child fragment in the container [id] of [fragment]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> findFragment(fragment: Fragment, id: Int): T =
        fragment.childFragmentManager.findFragmentById(id) as T

    /**
     * Same lookup as findFragment. The cast is unchecked, so the fragment's type is not verified
     * here.
     */
    fun <T : Fragment> findChildFragment(fragment: Fragment, id: Int): T = findFragment(fragment, id)

    /**
     * Same lookup, returned as a plain Fragment.
     */
    fun findFragmentById(fragment: Fragment, id: Int): Fragment = findFragment(fragment, id)

    /**
     * Accent colour from TintUtils for the fragment's context. getDefaultColor and accentColor
     * return the same value.
     */
    fun themeAccentColor(fragment: Fragment): Int = TintUtils.accentColor(fragment.requireContext())

    fun getDefaultColor(fragment: Fragment): Int = themeAccentColor(fragment)

    fun accentColor(fragment: Fragment): Int = themeAccentColor(fragment)

    /** The theme's colour of toolbar icons and controls. */
    fun controlColor(fragment: Fragment): Int =
        MaterialColors.getColor(fragment.requireContext(), R.attr.colorControlNormal, 0)

    /**
     * themeColor and iconColor both return the control colour.
     */
    fun themeColor(fragment: Fragment): Int = controlColor(fragment)

    fun iconColor(fragment: Fragment): Int = controlColor(fragment)

    /**
     * Any theme colour attribute, returning defaultColor when the theme does not define it.
     */
    fun resolveAttrColor(attr: Int, defaultColor: Int, fragment: Fragment): Int =
        MaterialColors.getColor(fragment.requireContext(), attr, defaultColor)

    /**
     * Primary text colour, or 0 if the theme lacks the attribute.
     */
    fun defaultTextColor(fragment: Fragment): Int =
        MaterialColors.getColor(fragment.requireContext(), android.R.attr.textColorPrimary, 0)

    /**
     * The theme's surface colour, the same value applySystemBarStyle tests for lightness.
     */
    fun getCurrentColor(fragment: Fragment): Int = fragment.surfaceColor()

    /**
     * All four toolbar helpers and setupRoot only add status bar padding; none of them tints or
     * styles the view.
     */
    fun applyToolbarStyle(toolbar: Toolbar) = applyStatusBarPadding(toolbar)

    fun tintToolbar(toolbar: Toolbar) = applyStatusBarPadding(toolbar)

    fun styleToolbar(toolbar: Toolbar) = applyStatusBarPadding(toolbar)

    fun setupToolbar(toolbar: Toolbar) = applyStatusBarPadding(toolbar)

    fun setupRoot(root: View) = applyStatusBarPadding(root)

    /** The extra song info line of the now-playing screens. */
    fun getSongInfo(song: Song): String = song.albumName

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        // GONE rather than INVISIBLE, so the view takes no space in the layout.
        view.visibility = View.GONE
    }

    /** Tints the slider's thumb and track with [color], the track's rest paler. */
    fun tintSlider(slider: Slider, color: Int) {
        slider.thumbTintList = ColorStateList.valueOf(color)
        slider.trackActiveTintList = ColorStateList.valueOf(color)
        slider.trackInactiveTintList = ColorStateList.valueOf(ColorUtils.adjustAlpha(0.3f, color))
    }

    /**
     * setTintColor and the top-level applyColor both forward to tintSlider.
     */
    fun setTintColor(slider: Slider, color: Int) = tintSlider(slider, color)
}

fun applyColor(slider: Slider, color: Int) = ContextExtensions.tintSlider(slider, color)

/** Keeps the view below the status bar: its top padding grows by the status bar's height. */
fun applyStatusBarPadding(view: View) {
    // The padding from install time is kept, so each insets dispatch adds the status bar height to
    // the same base instead of piling up. For example, 8 px padding and a 24 px bar give 32 px
    // every time.
    val top = view.paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        v.setPadding(v.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
        // Insets are returned unconsumed, so children still receive them.
        insets
    }
}

/**
 * Extension form of findFragment, returned as Fragment.
 */
fun Fragment.childFragmentById(id: Int): Fragment = ContextExtensions.findFragment(this, id)

fun toolbarIconColor(fragment: Fragment): Int = ContextExtensions.controlColor(fragment)

/**
 * Resolves the string resource and then shows the toast; the context comes last in this signature.
 */
fun showToast(resId: Int, duration: Int, context: Context) =
    ContextExtensions.showToast(context, context.getString(resId), duration)

/** Opens the url in the browser. */
fun Context.openUrl(url: String) {
    // NEW_TASK lets this start from a context that is not an activity. If no app can handle the
    // url, startActivity throws ActivityNotFoundException.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun openUrl(fragment: Fragment, url: String) = fragment.requireContext().openUrl(url)

/** The theme's surface colour. */
fun surfaceColor(context: Context): Int = MaterialColors.getColor(context, R.attr.colorSurface, 0)

fun Fragment.surfaceColor(): Int = surfaceColor(requireContext())

fun Fragment.materialDialog(): MaterialDialog = MaterialDialog(requireContext())

/**
 * Also returns defaultValue when the stored value is null.
 */
fun SharedPreferences.getStringOrDefault(key: String, defaultValue: String): String =
    getString(key, defaultValue) ?: defaultValue
