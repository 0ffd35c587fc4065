/*
 * Each getter picks one colour resource from a dark/light pair and resolves it against the
 * context, so the result follows that context's resources.
 */
package themecolor

import android.content.Context
import androidx.core.content.ContextCompat
import pelvotra.musicplayer.hdvoice.R

/**
 * Text and icon colours for a dark ([dark] true) or light background.
 */
object TextColorHelper {

    /**
     * dark true selects the first resource; a null context throws at the !!.
     */
    private fun pick(context: Context?, dark: Boolean, darkColor: Int, lightColor: Int) =
        ContextCompat.getColor(context!!, if (dark) darkColor else lightColor)

    /**
     * For example, dark true resolves text_primary_dark and false resolves text_primary_light.
     */
    fun getTextColorPrimary(context: Context?, dark: Boolean) =
        pick(context, dark, R.color.text_primary_dark, R.color.text_primary_light)

    fun getTextColorSecondary(context: Context?, dark: Boolean) =
        pick(context, dark, R.color.text_secondary_dark, R.color.text_secondary_light)

    fun getIconColorActive(context: Context?, dark: Boolean) =
        pick(context, dark, R.color.icon_active_dark, R.color.icon_active_light)

    fun getIconColorInactive(context: Context?, dark: Boolean) =
        pick(context, dark, R.color.icon_inactive_dark, R.color.icon_inactive_light)

    /**
     * Disabled variants have their own resource pair rather than being derived from the enabled
     * ones.
     */
    fun primaryDisabledTextColor(context: Context?, dark: Boolean) =
        pick(context, dark, R.color.text_primary_disabled_dark, R.color.text_primary_disabled_light)

    fun secondaryDisabledTextColor(context: Context?, dark: Boolean) =
        pick(context, dark, R.color.text_secondary_disabled_dark, R.color.text_secondary_disabled_light)

    /**
     * This and secondaryTextColor are aliases that return the same values as the getters they
     * call.
     */
    fun primaryTextColor(context: Context?, dark: Boolean) = getTextColorPrimary(context, dark)

    fun secondaryTextColor(context: Context?, dark: Boolean) = getTextColorSecondary(context, dark)
}
