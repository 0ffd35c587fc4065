/*
 * Runs the standard now-playing screen. onViewCreated wires the toolbar, makes this fragment the
 * album cover fragment's callbacks, assigns adContainer and posts a delayed ad load, while
 * reloadAd starts a load at once. Song changes go to the shared refresh, and palettes only pass
 * their background colour to the view model.
 */
package app.ui.ads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.childFragmentById
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import pelvotra.musicplayer.hdvoice.model.Song

/**
 * The Normal now-playing screen (also Card and Full): the cover, the controls and a native ad
 * (type 13) that loads 2 s after the screen shows and again 13 s after its close.
 */
class AdFragment : BaseFragment(R.layout.fragment_player) {
    lateinit var adContainer: FrameLayout
    var nativeAd: NativeAd? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar().apply {
            inflateMenu(R.menu.menu_player)
            setNavigationOnClickListener(AdCloseClickListener(this@AdFragment, 0))
            setOnMenuItemClickListener(this@AdFragment)
        }
        (childFragmentById(R.id.playerAlbumCoverFragment) as PlayerAlbumCoverFragment).callbacks = this
        // Assigned before the posted load can run, because that load comes 2000 ms later on the
        // main looper.
        adContainer = view.findViewById(R.id.ad_container)
        Handler(Looper.getMainLooper()).postDelayed(AdLoadRunnable(this, 1), 2000)
    }

    /**
     * Every song change refreshes, with no check that it is the current song.
     */
    override fun onSongChanged(song: Song) = BaseFragment.refreshSongState(this)

    /**
     * Only the background colour reaches viewModel; the rest of the palette is not used here.
     */
    override fun applyPalette(palette: PaletteColor) = viewModel.updateColor(palette.backgroundColor)

    /** Loads a new ad now. */
    fun reloadAd() = AdLoadRunnable(this, 0).run()

    companion object {
        // Static for Java callers. The fragment argument is not passed on to showNativeAd.
        @JvmStatic
        fun bindAdView(fragment: AdFragment, nativeAd: NativeAd, layout: NativeAdLayout) = showNativeAd(nativeAd, layout)
    }
}
