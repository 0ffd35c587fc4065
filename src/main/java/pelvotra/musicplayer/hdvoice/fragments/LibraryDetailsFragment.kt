/*
 * Shared base of the album and artist detail screens. When the view is created, it posts a native
 * ad load for 2 s later and starts loading an interstitial whose listener is an
 * InterstitialAdDispatcher with this fragment's category. showSongs fills the title, the song
 * count and a SongAdapter list. closeAd empties the ad slot and posts another native load. AdTask
 * is the Runnable behind these delayed steps, and loadNativeAd does nothing once the screen is
 * gone.
 */
package pelvotra.musicplayer.hdvoice.fragments

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdLoadListener
import app.ui.binding.DetailScreenBinding
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import common.showInterstitial
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.InterstitialAdDispatcher
import pelvotra.musicplayer.hdvoice.adapter.song.SongAdapter
import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment
import pelvotra.musicplayer.hdvoice.model.Song

/**
 * An album's or artist's screen: its songs, a native ad of [adType] that loads 2 s after the screen
 * shows, and an interstitial loaded at once and shown through [InterstitialAdDispatcher]'s [category].
 */
abstract class LibraryDetailsFragment(
    private val adType: Int,
    private val category: Int,
    private val nativeAdId: Int,
    private val interstitialId: Int
) : Fragment(R.layout.fragment_library_details) {
    var nativeAd: NativeAd? = null
    lateinit var adContainer: FrameLayout
    /**
     * Set before the interstitial load starts, so while it stays set a later onViewCreated on the
     * same instance does not start a second load.
     */
    var isAdLoading = false
    var interstitialAd: InterstitialAd? = null
    /**
     * Passed with the interstitial to showInterstitial by AdTask kind 3.
     */
    var loadingDialog: Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adContainer = view.findViewById(R.id.ad_container)
        // Posted on the main looper and never cancelled, so it can run after the view is gone;
        // loadNativeAd checks for that.
        Handler(Looper.getMainLooper()).postDelayed(AdTask(this, 0), 2000)
        // Skipped when ads are turned off in settings. The native load posted above is scheduled
        // either way.
        if (!SettingsFragment.adsDisabled && !isAdLoading) {
            isAdLoading = true
            interstitialAd = InterstitialAd(requireContext(), getString(interstitialId)).also {
                it.loadAd(it.buildLoadAdConfig().withAdListener(InterstitialAdDispatcher(this, category)).build())
            }
        }
    }

    protected fun showSongs(binding: DetailScreenBinding, title: String, songs: List<Song>) {
        (binding.toolbar as Toolbar).title = title
        binding.titleText.text = title
        // The plural form is chosen by the song count, and the count is also passed as the format
        // argument.
        binding.albumText.text = resources.getQuantityString(R.plurals.song_count, songs.size, songs.size)
        val list = binding.contentFrame as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = SongAdapter(songs)
    }

    /** Loads a native ad unless the screen has gone meanwhile. */
    fun loadNativeAd() {
        // isAdded together with a live view means there is still a screen to fill. Otherwise the
        // task ends here and schedules nothing further.
        if (isAdded && view != null) {
            val ad = NativeAd(requireContext(), getString(nativeAdId))
            // The listener gets this fragment and adType.
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(AdLoadListener(ad, this, adType)).build())
        }
    }

    /** The ad's close button: clears the ad and loads another 13 s later. */
    fun closeAd() {
        adContainer.removeAllViews()
        // Each close schedules one new load 13 s later, which goes through the same view check.
        Handler(Looper.getMainLooper()).postDelayed(AdTask(this, 0), 13000)
    }

    /** Kind 3 shows the loaded interstitial, any other kind loads a native ad. */
    class AdTask(private val fragment: LibraryDetailsFragment, private val kind: Int) : Runnable {
        override fun run() {
            // Kind 0, used by both schedules in this class, loads a native ad.
            if (kind == 3) showInterstitial(fragment.interstitialAd, fragment.loadingDialog) else fragment.loadNativeAd()
        }
    }
}
