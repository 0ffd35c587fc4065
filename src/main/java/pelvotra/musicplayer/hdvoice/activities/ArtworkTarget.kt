/*
 * Receives a palette color extracted for an image view and routes it by kind to the host that
 * asked for it. The first constructor takes the kind from the caller and is used by themed
 * activities. The other two fix kind to 2 for AlbumPaletteRequest and to 3 for AlbumAdapter.
 * onColorReady then recolors the lock-screen controls (0), paints the story background gradient
 * (1), or stores the palette on the request and flushes a waiting callback (2). Other kinds do
 * nothing.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import app.util.ui.ColorUtils
import app.util.ui.ViewHelper
import palette.PaletteColor
import target.ColorSelectionHandler
import tint.TintUtils

import pelvotra.musicplayer.hdvoice.activities.base.BaseThemedActivity
import pelvotra.musicplayer.hdvoice.adapter.album.AlbumAdapter
import pelvotra.musicplayer.hdvoice.adapter.album.AlbumPaletteRequest
import pelvotra.musicplayer.hdvoice.adapter.album.AlbumViewHolder
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.fragments.player.lockscreen.LockScreenControlsFragment
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

class ArtworkTarget : ColorSelectionHandler {
    /**
     * Selects the branch of onColorReady; host must have the class that branch casts to, or the
     * cast throws.
     */
    val kind: Int
    val host: Any

    constructor(host: BaseThemedActivity, view: AppCompatImageView, kind: Int) : super(
        view,
        false
    ) {
        this.kind = kind
        this.host = host
    }

    constructor(view: ImageView, host: AlbumPaletteRequest) : super(
        view,
        false
    ) {
        kind = 2
        this.host = host
    }

    constructor(host: AlbumAdapter, holder: AlbumViewHolder, view: ImageView) : super(
        view,
        false
    ) {
        kind = 3
        this.host = host
    }

    override fun onColorReady(paletteColor: PaletteColor) {
        when (kind) {
            0 -> {
                val activity: LockScreenActivity = host as LockScreenActivity
                // Returns early, leaving every color unchanged, when the controls fragment is
                // missing or has no context.
                val fragment: LockScreenControlsFragment = activity.controlsFragment ?: return

                val context: Context = fragment.context ?: return

                // Reads the theme's background color to choose between the light and dark sets of
                // control colors.
                val typedArray = context.theme.obtainStyledAttributes(
                    intArrayOf(
                        android.R.attr.colorBackground
                    )
                )

                // If the attribute cannot be read as a color, black is used instead.
                val backgroundColor = try {
                    typedArray.getColor(0, 0)
                } catch (e: Exception) {
                    Color.BLACK
                }
                // The TypedArray is recycled after the color is read, so both the normal and the
                // fallback path release it.
                typedArray.recycle()

                // A light background gets the light control colors; a dark one uses the primary
                // and secondary text colors.
                if (ColorUtils.isColorLight(backgroundColor)) {
                    fragment.controlColor = ViewHelper.lightControlColor(context, true)
                    fragment.disabledControlColor = ViewHelper.lightDisabledControlColor(context, true)
                } else {
                    fragment.controlColor = ViewHelper.primaryTextColor(context, false)
                    fragment.disabledControlColor = ViewHelper.secondaryTextColor(context, false)
                }

                // The palette accent is used only when album coloring is enabled; otherwise the
                // app accent is taken from the fragment.
                var colorToApply = if (DeviceUtils.isAlbumColorEnabled()) paletteColor.accentColor
                else ContextExtensions.accentColor(fragment)
                // ORing with 0xFF000000 forces full opacity, for example 0x80336699 becomes
                // 0xFF336699.
                colorToApply = -0x1000000 or colorToApply

                // colorHolder may be null; the slider, title and buttons below are recolored
                // either way.
                fragment.colorHolder?.setColor(colorToApply)

                ContextExtensions.setTintColor(
                    fragment.binding!!.progressSlider,
                    colorToApply
                )

                fragment.updatePlayPauseColor()
                fragment.updatePrevNextColor()
                fragment.updateRepeatShuffleColor()

                // The play/pause button is tinted twice: first with a text color chosen by the
                // accent's lightness, then with the accent itself. The two calls differ only in
                // the final flag.
                val isLight = ColorUtils.isColorLight(colorToApply)
                fragment.binding!!.title.setTextColor(
                    colorToApply
                )
                TintUtils.tint(
                    fragment.binding!!.playPauseButton,
                    ViewHelper.primaryTextColor(context, isLight),
                    false
                )
                TintUtils.tint(
                    fragment.binding!!.playPauseButton,
                    colorToApply,
                    true
                )
                return
            }

            1 -> {
                val story: ShareInstagramStory = host as ShareInstagramStory

                val design: LinearLayout = story.binding.container as LinearLayout

                // Fades from the palette background color at the top to black at the bottom.
                // ActivityClickListener kind 2 later renders this same container for sharing.
                design.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        paletteColor.backgroundColor,
                        Color.BLACK
                    )
                )

                return
            }

            2 -> {
                val request: AlbumPaletteRequest = host as AlbumPaletteRequest

                // The palette is stored and flagged as loaded. A callback that was waiting is
                // applied once with its pending target and then cleared, so it cannot fire a
                // second time.
                request.palette = paletteColor
                request.colorsLoaded = true

                if (request.pendingCallback != null) {
                    request.pendingCallback!!.applyPalette(paletteColor, request.pendingTarget)
                    request.pendingCallback = null
                }

                return
            }

            else -> {
                // Album adapters need no colors applied here.
                host as AlbumAdapter
                return
            }
        }
    }
}
