/*
 * Small view helpers: tinting a background or image with one colour, reading an accent colour, and
 * finding a fragment's NavController.
 */
package tint

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.color.MaterialColors
import pelvotra.musicplayer.hdvoice.R

/** Tints views with a colour. */
object TintUtils {

    /** Tints the view's background when [background] is set, otherwise an image view's image. */
    fun applyTint(view: View, color: Int, background: Boolean) {
        // One colour for every state, so pressed or disabled states look the same.
        val tint = ColorStateList.valueOf(color)
        // With background false, a view that is not an ImageView is left untouched.
        if (background) {
            ViewCompat.setBackgroundTintList(view, tint)
        } else if (view is ImageView) {
            ImageViewCompat.setImageTintList(view, tint)
        }
    }

    /**
     * Alias of applyTint.
     */
    fun tint(view: View, color: Int, background: Boolean) = applyTint(view, color, background)

    /** The theme's accent colour. */
    /** The accent colour chosen in the settings, else the theme's. */
    fun accentColor(context: Context): Int = context.getSharedPreferences("[[jdoe_app-theme-helper]]", 0)
        .getInt("accent_color", MaterialColors.getColor(context, R.attr.colorAccent, 0))

    /**
     * Throws IllegalStateException when the fragment is not inside a navigation host.
     */
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
