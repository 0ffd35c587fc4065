/*
 * Receives the colours extracted from a cover image, tagged with the request number that asked for
 * them.
 */
package app.util

import palette.PaletteColor

/** Takes the colours read off a cover by the request [requestCode]. */
interface ColorReceiver {
    fun applyPalette(color: PaletteColor, requestCode: Int)
}
