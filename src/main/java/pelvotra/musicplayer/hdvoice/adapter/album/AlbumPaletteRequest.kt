/*
 * Holds one album's artwork colours and, until they are read, the callback and row view that
 * should receive them.
 */
package pelvotra.musicplayer.hdvoice.adapter.album

import android.view.View
import palette.PaletteColor

/** An album's artwork colours, kept once read so later rows of the album apply them at once. */
class AlbumPaletteRequest {
    var palette: PaletteColor? = null
    var colorsLoaded = false
    var pendingCallback: PaletteCallback? = null
    var pendingTarget: View? = null

    fun interface PaletteCallback {
        fun applyPalette(color: PaletteColor, target: View?)
    }
}
