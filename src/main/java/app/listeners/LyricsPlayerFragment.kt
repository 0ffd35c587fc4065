/*
 * Runs a lyrics now-playing screen built on a gesture fragment with a child playback-controls
 * fragment. onCreate wires the controls' title, text and progress slider inside a callback that
 * receives that child. onViewCreated sets up the toolbar, assigns adContainer and then starts an
 * ad load, so adContainer must be set before the load begins. Song changes go to the shared
 * base-fragment refresh.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.childFragmentById
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment
import pelvotra.musicplayer.hdvoice.fragments.base.BaseGestureFragment
import pelvotra.musicplayer.hdvoice.fragments.player.normal.PlayerPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import pelvotra.musicplayer.hdvoice.model.Song

/**
 * A now-playing screen of the song's lyrics (LrcView) over the controls, with a native ad (type 3)
 * that loads 2 s after the screen shows.
 */
class LyricsPlayerFragment : BaseGestureFragment(R.layout.fragment_lyrics_player) {
    lateinit var adContainer: FrameLayout
    var nativeAd: NativeAd? = null

    /**
     * The child is looked up by id on every read. The cast throws if that id does not resolve to a
     * PlayerPlaybackControlsFragment.
     */
    private val controls: PlayerPlaybackControlsFragment
        get() = childFragmentById(R.id.playbackControlsFragment) as PlayerPlaybackControlsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listeners use the fragment handed to this callback rather than the controls getter
        // above.
        PlayerPlaybackControlsFragment.whenCreated(this) {
            it.title.setOnClickListener(FragmentClickListener(this, FragmentClickListener.ACTION_AYT))
            it.text.setOnClickListener(FragmentClickListener(this, FragmentClickListener.ACTION_AYT_B))
            it.progressSlider.addOnChangeListener(SliderChangeListener(this, SliderChangeListener.ACTION_FRAG_1))
            watchGestures(it.progressSlider)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar().apply {
            inflateMenu(R.menu.menu_player)
            setNavigationOnClickListener(FragmentClickListener(this@LyricsPlayerFragment, 2))
            // The fragment itself handles menu item clicks.
            setOnMenuItemClickListener(this@LyricsPlayerFragment)
        }
        adContainer = view.findViewById(R.id.ad_container)
        // The load is run directly, not posted, so it executes inside onViewCreated on the calling
        // thread, after adContainer has been assigned.
        AdLoadRunnable(this, 1).run()
    }

    /**
     * Any song change triggers the refresh, with no check that it is the current song.
     */
    override fun onSongChanged(song: Song) = BaseFragment.refreshSongState(this)

    /** The user dragged the progress slider to [progress] of [total] ms: the times show it. */
    fun updateProgress(progress: Int, total: Int) = controls.showProgress(progress, total)

    companion object {
        // Static, so Java code can call it on the class. The fragment argument is not passed on to
        // showNativeAd.
        @JvmStatic
        fun bindAdView(fragment: LyricsPlayerFragment, nativeAd: NativeAd, layout: NativeAdLayout) = showNativeAd(nativeAd, layout)
    }
}
