/*
 * Loads the current song's cover into the player image with Glide and reads a palette from every
 * loaded or fallback bitmap. onViewCreated and each song state change start a load only when the
 * song id differs from songId. The previous CoverTarget is cleared first, and each new one carries
 * the next activeRequestCode, which travels with its colours into ViewCallbackHolder.applyPalette.
 * The layout placed under the root is picked once per view from the now-playing screen and cover
 * style settings. onDestroyView clears the target and resets songId, so a new view loads the same
 * song again.
 */
package pelvotra.musicplayer.hdvoice.fragments.player

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.palette.graphics.Palette
import app.cover.AudioFileModel
import app.ui.ViewCallbackHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.adapter.album.FragmentSwitchMaps
import pelvotra.musicplayer.hdvoice.fragments.base.SongStateListener
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.lyrics.CoverLrcView
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

/**
 * Shows the current song's cover and hands the colours read off it to [callbacks] through
 * ViewCallbackHolder.applyPalette; the other listener names are [callbacks] too.
 */
class PlayerAlbumCoverFragment : Fragment(), SongStateListener {

    interface Callbacks {
        fun onColorChanged(color: PaletteColor)
    }

    /**
     * One backing field: colorListener, listener, coverListener, controlsFragment and callback all
     * read and write this same value, so setting any of them replaces the others.
     */
    var callbacks: Callbacks? = null
    var colorListener: Callbacks? by this::callbacks
    var listener: Callbacks? by this::callbacks
    var coverListener: Callbacks? by this::callbacks
    var controlsFragment: Callbacks? by this::callbacks
    var callback: Callbacks? by this::callbacks

    /** The number of the latest cover load; colours of older loads are dropped. */
    var activeRequestCode = 0

    /**
     * Long.MIN_VALUE means no cover has been loaded yet, so the first song id seen differs and
     * starts a load.
     */
    private var songId = Long.MIN_VALUE
    private var target: CoverTarget? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_player_album_cover, container, false) as ViewGroup
        // Index 0 puts the cover layout first among the root's children, so it is drawn beneath
        // the views the root layout already holds.
        root.addView(inflater.inflate(coverLayout(), root, false), 0)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onSongStateChanged()

    override fun onDestroyView() {
        target?.let { Glide.with(this).clear(it) }
        target = null
        songId = Long.MIN_VALUE
        super.onDestroyView()
    }

    override fun onSongStateChanged() {
        val song = PlaybackHelper.currentSong
        // Returns without loading when there is no view yet or any more, or when the same song is
        // reported again, e.g. a second call while song 42 is still current.
        if (view == null || song.id == songId) return
        songId = song.id
        // Clearing the old target cancels its load, so a slow earlier cover cannot replace the new
        // one.
        target?.let { Glide.with(this).clear(it) }
        // The pre-increment gives this load a new code before it starts, e.g. 3 becomes 4, and the
        // target keeps 4 to hand on with its colours.
        val target = CoverTarget(requireView().findViewById(R.id.player_image), ++activeRequestCode)
        this.target = target
        // A failed load shows default_avatar and reaches onLoadFailed with it.
        Glide.with(this).asBitmap().load(AudioFileModel(song.data)).error(R.drawable.default_avatar).into(target)
    }

    /** Colours the lyrics line over the cover. */
    fun updateColors(textColor: Int, secondaryTextColor: Int) {
        // requireView throws if this is called while the fragment has no view.
        val lyrics = requireView().findViewById<CoverLrcView>(R.id.player_lyrics)
        lyrics.currentColor = textColor
        lyrics.normalColor = secondaryTextColor
    }

    /** The cover layout of the now-playing screen and album cover style settings. */
    private fun coverLayout(): Int =
        when (FragmentSwitchMaps.`$SwitchMap$pelvotra$musicplayer$hdvoice$fragments$NowPlayingScreen`[DeviceUtils.nowPlayingScreen().ordinal]) {
            // The switch map turns the enum's ordinal into a case number: cases 1 to 6 share the
            // full cover and 7 the peek cover, whatever the cover style. Any other screen,
            // including an ordinal the map holds as 0, takes its layout from the cover style,
            // where a case of 0 or 1 falls to fragment_album_cover.
            1, 2, 3, 4, 5, 6 -> R.layout.fragment_album_full_cover
            7 -> R.layout.fragment_peek_album_cover
            else -> when (FragmentSwitchMaps.`$SwitchMap$pelvotra$musicplayer$hdvoice$fragments$AlbumCoverStyle`[DeviceUtils.albumCoverStyle().ordinal]) {
                2 -> R.layout.fragment_album_flat_cover
                3 -> R.layout.fragment_album_circle_cover
                4 -> R.layout.fragment_album_card_cover
                5 -> R.layout.fragment_album_full_cover
                6 -> R.layout.fragment_album_full_card_cover
                else -> R.layout.fragment_album_cover
            }
        }

    /**
     * Each load gets its own target, so the request code it was started with stays with its
     * bitmap.
     */
    private inner class CoverTarget(private val image: ImageView, private val requestCode: Int) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            image.setImageBitmap(resource)
            // Palette.generate runs on the calling thread here, so the palette is worked out
            // before this callback returns.
            readColors(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // A null error drawable empties the image and reads no colours, leaving the last
            // applied palette in place.
            image.setImageDrawable(errorDrawable)
            (errorDrawable as BitmapDrawable?)?.let { readColors(it.bitmap) }
        }

        /**
         * No placeholder is set on the request, so clearing the target empties the image.
         */
        override fun onLoadCleared(placeholder: Drawable?) = image.setImageDrawable(placeholder)

        /**
         * requestCode goes along so the colours can be matched to the load that made them.
         */
        private fun readColors(bitmap: Bitmap) =
            ViewCallbackHolder(this@PlayerAlbumCoverFragment, 0).applyPalette(PaletteColor.from(Palette.from(bitmap).generate()), requestCode)
    }
}
