/*
 * Helpers for toolbars and views: tinting toolbar icons with a given colour or the theme's colour,
 * deciding whether a view effectively shows, and wrapping drawables so they accept tints. Every
 * tint goes to a mutated drawable, so a drawable shared through the resource cache keeps its
 * colour in other views.
 */
package app.util.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.color.MaterialColors
import pelvotra.musicplayer.hdvoice.R

/** Toolbar tinting and view helpers. */
object ViewUtil {

    /** Tints the toolbar's navigation, overflow and menu icons with [color]. */
    fun colorizeToolbar(toolbar: Toolbar, color: Int, activity: Activity) {
        // Absent icons are skipped; mutate() comes before tinting, otherwise the tint would reach
        // every other user of the same drawable resource.
        toolbar.navigationIcon?.let { DrawableCompat.setTint(it.mutate(), color) }
        toolbar.overflowIcon?.let { DrawableCompat.setTint(it.mutate(), color) }
        // Only items in the menu at call time are tinted, so icons of items added or inflated
        // later keep their colour until this runs again.
        for (index in 0 until toolbar.menu.size()) {
            toolbar.menu.getItem(index).icon?.let { DrawableCompat.setTint(it.mutate(), color) }
        }
    }

    /** Tints the toolbar's navigation icon with the theme's control colour. */
    fun tintNavigationIcon(toolbar: Toolbar) {
        toolbar.navigationIcon?.let {
            // The colour is resolved from the toolbar's own themed context, so a toolbar with a
            // theme overlay gets the overlay's control colour.
            DrawableCompat.setTint(it.mutate(), MaterialColors.getColor(toolbar, R.attr.colorControlNormal))
        }
    }

    /** Whether the view shows: visible and, for a button, with text. */
    fun isVisible(view: View?): Boolean =
        if (view is Button) view.visibility == View.VISIBLE && view.text.isNotBlank()
        else view != null && view.visibility == View.VISIBLE

    /** A tintable copy of the drawable. */
    fun tintable(drawable: Drawable): Drawable = DrawableCompat.wrap(drawable).mutate()
}
