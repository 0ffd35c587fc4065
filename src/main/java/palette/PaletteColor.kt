/*
 * A colour set derived from a Palette. from takes the dominant swatch, falling back to a dark grey
 * swatch, and uses its body and title text colours for the two text colours and the palette's
 * vibrant colour for the accent. value, mainColor and color are other names for existing fields.
 */
package palette

import android.graphics.Color
import androidx.palette.graphics.Palette

/**
 * The colours read off a song's cover: its main colour as the background, the text colours over
 * it and its vibrant accent.
 */
class PaletteColor(
    val backgroundColor: Int,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val accentColor: Int
) {
    val value: Int get() = backgroundColor

    val mainColor: Int get() = backgroundColor

    /** The colour of the toolbar icons over the background. */
    val color: Int get() = secondaryTextColor

    companion object {
        /** The colours of [palette]: its dominant swatch, and its vibrant colour as the accent. */
        fun from(palette: Palette): PaletteColor {
            // Without a dominant swatch the fallback is DKGRAY with population 1, so every colour
            // still has a value.
            val swatch = palette.dominantSwatch ?: Palette.Swatch(Color.DKGRAY, 1)
            // Primary text takes the swatch's body text colour and secondary text its title text
            // colour; the accent falls back to the background when the palette has no vibrant
            // colour.
            return PaletteColor(
                swatch.rgb,
                swatch.bodyTextColor,
                swatch.titleTextColor,
                palette.getVibrantColor(swatch.rgb)
            )
        }
    }
}
