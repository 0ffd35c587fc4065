/*
 * Sets up the Blur screen. onCreate routes the controls' title and artist clicks to
 * AdClickListener. onViewCreated blurs the background image, wires the toolbar and cover
 * callbacks, and posts the first ad load for 2 s later. Each song change reloads the background
 * from the song file's cover through Glide, with a default image on failure. Ad loads go through
 * AdRunnable, with mode 1 for the delayed first load and mode 0 for refreshAd.
 */
package app.ads2

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.cover.AudioFileModel
import com.bumptech.glide.Glide
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.childFragmentById
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.normal.PlayerPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import pelvotra.musicplayer.hdvoice.model.Song

/**
 * The Blur now-playing screen: the song's cover, blurred, behind the cover and the controls, and a
 * native ad (type 14) that loads 2 s after the screen shows and again 13 s after its close.
 */
class BlurPlayerAdFragment : BaseFragment(R.layout.fragment_blur_player) {
    lateinit var adContainer: FrameLayout
    var nativeAd: NativeAd? = null
    private lateinit var background: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlayerPlaybackControlsFragment.whenCreated(this) {
            it.title.setOnClickListener(AdClickListener(this, 0))
            it.text.setOnClickListener(AdClickListener(this, 1))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        background = view.findViewById(R.id.colorBackground)
        // RenderEffect exists only from API 31 (S); on older versions the background shows the
        // cover without blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Uses a 40 px radius on both axes. CLAMP extends the edge pixels, so the blur does
            // not fade to transparent at the borders.
            background.setRenderEffect(RenderEffect.createBlurEffect(40f, 40f, Shader.TileMode.CLAMP))
        }
        getToolbar().apply {
            inflateMenu(R.menu.menu_player)
            setNavigationOnClickListener(AdClickListener(this@BlurPlayerAdFragment, 2))
            setOnMenuItemClickListener(this@BlurPlayerAdFragment)
        }
        (childFragmentById(R.id.playerAlbumCoverFragment) as PlayerAlbumCoverFragment).callbacks = this
        adContainer = view.findViewById(R.id.ad_container)
        // Posting to the main looper keeps the ad load on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed(AdRunnable(this, 1), 2000)
    }

    override fun onSongChanged(song: Song) {
        BaseFragment.refreshSongState(this)
        // When the cover cannot be loaded, Glide shows default_avatar instead.
        Glide.with(this).load(AudioFileModel(song.data)).error(R.drawable.default_avatar).into(background)
    }

    /**
     * Only the view model's colour changes; the blurred cover itself serves as the screen's
     * background.
     */
    override fun applyPalette(palette: PaletteColor) = viewModel.updateColor(palette.backgroundColor)

    /** Loads a new ad now. */
    fun refreshAd() = AdRunnable(this, 0).run()

    companion object {
        @JvmStatic
        fun bindAdView(fragment: BlurPlayerAdFragment, nativeAd: NativeAd, layout: NativeAdLayout) = showNativeAd(nativeAd, layout)
    }
}
