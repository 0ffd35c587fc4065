/*
 * Routes the callbacks of one native ad load to the screen that requested it. A caller builds the
 * listener with the ad being loaded, the screen object and an integer code, and the ad SDK later
 * calls onAdLoaded or onError on it. onAdLoaded casts the target to the class matched by the code
 * and checks that the loaded ad is this listener's ad and that the screen is still alive. It then
 * destroys the screen's previous ad, stores the new one in the screen's nativeAd field, inflates
 * and binds a layout, and swaps it into the screen's adContainer, wiring an adClose button for
 * several codes. onError only logs, and the click, impression and media callbacks do nothing.
 */
package ads

import android.util.Log
import android.widget.Button
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import app.ads.dialog.AdDialogClickListener
import app.ads.dialog.PlayerAdFragment
import app.listeners.LyricsPlayerFragment
import folder.FolderAdClickListener
import folder.FolderAdFragment
import app.player.ads.NavAdClickListener
import app.player.ads.FlatPlayerFragment
import app.ads3.AdCloseClickListener as OverlayAdClickListener
import app.ads3.PlayerAdFragment as OverlayAdFragment
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.DriveModeActivity
import pelvotra.musicplayer.hdvoice.adapter.song.NativeAdViewHolder
import pelvotra.musicplayer.hdvoice.fragments.albums.AlbumAdClickListener
import pelvotra.musicplayer.hdvoice.fragments.albums.AlbumDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.artists.AbsArtistDetailsFragment
import pelvotra.musicplayer.hdvoice.fragments.artists.ArtistAdClickListener
import app.ads2.AdClickListener as BlurAdClickListener
import app.ads2.BlurPlayerAdFragment
import queue.QueueAdFragment
import app.ads4.SearchAdClickListener
import app.ads4.MaterialPlayerFragment
import pelvotra.musicplayer.hdvoice.fragments.settings.SettingsFragment
import app.ads.AdClickListener
import app.ads.AdSheetFragment
import app.ui.ads.AdFragment
import app.ui.ads.AdCloseClickListener

// Shared listener for native ads; `type` selects the screen that `target` is and that shows the loaded ad.
class AdLoadListener constructor(
    @JvmField val nativeAd: NativeAd,
    @JvmField val target: Any,
    @JvmField val type: Int
) : NativeAdListener {

    /**
     * Only logs the failure. Nothing is destroyed or retried, and the target is never touched, so
     * the screen keeps whatever ad its container already holds. The tag depends on the code: 6
     * logs under the drive-mode tag, 7 logs nothing, and every other value logs under one shared
     * tag, including codes outside 0 to 14.
     */
    override fun onError(ad: Ad, error: AdError) {
        when (type) {
            0 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            1 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            2 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            3 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            4 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            5 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            6 -> {
                Log.e("DriveModeActivity", "Error loading ad: " + error.errorMessage)
            }
            // Code 7 targets a NativeAdViewHolder in onAdLoaded, and a failed load for it leaves
            // no log entry.
            7 -> Unit
            8 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            9 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            10 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            11 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            12 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            13 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            14 -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
            else -> {
                Log.e("BlurPlayerFragment", "Error loading ad: " + error.errorMessage)
            }
        }
    }

    /**
     * Dispatches on type, and each branch's cast assumes the caller paired the code with the
     * matching class. The cast runs before the branch's try block, so a wrong pairing throws
     * ClassCastException out of this callback instead of being logged. For example, type 8 with an
     * AlbumDetailsFragment target shows the ad in that fragment and makes adClose call
     * AlbumAdClickListener with 4.
     */
    override fun onAdLoaded(ad: Ad) {
        when (type) {
            0 -> {
                val fragment = target as BlurPlayerAdFragment
                try {
                    // The delivered ad must equal the one this listener was built with, and the
                    // fragment must still be added to its host. Otherwise the ad is destroyed at
                    // once instead of being shown on a screen that cannot display it.
                    if (nativeAd == ad && fragment.isAdded) {
                        // Releases the ad the fragment showed before, so a reload does not keep
                        // two ads alive. The ?. skips this on the fragment's first load, when its
                        // field is still null.
                        fragment.nativeAd?.destroy()
                        // Recorded on the fragment so that the next load into this fragment
                        // destroys it in the step above.
                        fragment.nativeAd = nativeAd
                        // With a null parent, the XML layout params of the root are not applied.
                        // addView below gives the layout default params from adContainer.
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        // Binding happens before the layout is attached, so the container never
                        // shows an unfilled ad layout.
                        BlurPlayerAdFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        // Clearing first leaves exactly one ad layout in the container, however
                        // many loads complete.
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            1 -> {
                // Code 1 repeats the steps of code 0 against QueueAdFragment and its companion
                // binder, without a close button.
                val fragment = target as QueueAdFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        QueueAdFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            2 -> {
                // Code 2 repeats the same steps for SettingsFragment, also without a close button.
                val fragment = target as SettingsFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        SettingsFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            3 -> {
                // Code 3 repeats the same steps for LyricsPlayerFragment.
                val fragment = target as LyricsPlayerFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        LyricsPlayerFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            4 -> {
                // Code 4 follows the code 0 steps and then also wires a close button on the
                // attached layout.
                val fragment = target as AdSheetFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        AdSheetFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        // findViewById expects native_ad_layout to contain a Button with id
                        // adClose. The button's click listener receives the fragment and the
                        // number 3, which that listener interprets.
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            AdClickListener(fragment, 3)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            5 -> {
                val fragment = target as PlayerAdFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        // This screen's binder is populateAdView rather than bindAdView. The order
                        // of steps around it is unchanged.
                        PlayerAdFragment.Companion.populateAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        // The close button goes to AdDialogClickListener with the fragment and 1.
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            AdDialogClickListener(fragment, 1)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            6 -> {
                // Code 6 is the only activity target. Its liveness test is therefore isDestroyed
                // rather than isAdded, and its log tag is the drive-mode one.
                val activity = target as DriveModeActivity
                try {
                    if (nativeAd == ad && !activity.isDestroyed) {
                        activity.nativeAd?.destroy()
                        activity.nativeAd = nativeAd
                        // The drive screen inflates native_ad_drive instead of the shared
                        // native_ad_layout, so its binder works against that layout's views.
                        val layout = activity.layoutInflater.inflate(R.layout.native_ad_drive, null) as NativeAdLayout
                        DriveModeActivity.Companion.bindAdView(activity, nativeAd, layout)
                        activity.adContainer.removeAllViews()
                        activity.adContainer.addView(layout)
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("DriveModeActivity", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            // Code 7 skips the try block and the liveness check. A matching ad is stored on the
            // view holder, and the holder's own bindAd does the showing, so nothing is inflated,
            // swapped or destroyed here.
            7 -> if (nativeAd == ad) {
                val holder = target as NativeAdViewHolder
                holder.nativeAd = nativeAd
                holder.bindAd(nativeAd)
            }
            8 -> {
                // Code 8 binds into the album details screen and adds a close button.
                val fragment = target as AlbumDetailsFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        AlbumDetailsFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        // AlbumAdClickListener receives the fragment and 4.
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            AlbumAdClickListener(fragment, 4)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            9 -> {
                // Code 9 does the same for the artist details screen.
                val fragment = target as AbsArtistDetailsFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        AbsArtistDetailsFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        // ArtistAdClickListener receives the fragment and 5.
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            ArtistAdClickListener(fragment, 5)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            10 -> {
                // Code 10 binds into FlatPlayerFragment, and its close button goes to
                // NavAdClickListener with 1.
                val fragment = target as FlatPlayerFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        FlatPlayerFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            NavAdClickListener(fragment, 1)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            11 -> {
                // Code 11 binds into MaterialPlayerFragment, and its close button goes to
                // SearchAdClickListener with 1.
                val fragment = target as MaterialPlayerFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        MaterialPlayerFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            SearchAdClickListener(fragment, 1)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            12 -> {
                // Code 12 binds into FolderAdFragment, and its close button goes to
                // FolderAdClickListener with 1.
                val fragment = target as FolderAdFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        FolderAdFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            FolderAdClickListener(fragment, 1)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            13 -> {
                // Code 13 binds into AdFragment, and its close button goes to AdCloseClickListener
                // with 1.
                val fragment = target as AdFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        AdFragment.Companion.bindAdView(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            AdCloseClickListener(fragment, 1)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
            // Code 14 uses the same fragment class as code 0 but goes through showAd, which also
            // wires a close button that code 0 leaves unset.
            14 -> this.showAd(ad)
            else -> {
                // Every code other than 0 to 14 lands here. Any unknown code is therefore cast to
                // OverlayAdFragment and throws if the target is some other class.
                val fragment = target as OverlayAdFragment
                try {
                    if (nativeAd == ad && fragment.isAdded) {
                        fragment.nativeAd?.destroy()
                        fragment.nativeAd = nativeAd
                        val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
                        // This screen's binder is bindAdViews. The steps around it match the other
                        // branches.
                        OverlayAdFragment.Companion.bindAdViews(fragment, nativeAd, layout)
                        fragment.adContainer.removeAllViews()
                        fragment.adContainer.addView(layout)
                        // The aliased OverlayAdClickListener receives the fragment and 1.
                        layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                            OverlayAdClickListener(fragment, 1)
                        )
                    } else {
                        ad.destroy()
                    }
                } catch (e: Exception) {
                    Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
                    ad.destroy()
                }
            }
        }
    }

    /**
     * Clicks, impressions and media downloads need no action from this listener, so all three are
     * empty.
     */
    override fun onAdClicked(ad: Ad) {}

    override fun onLoggingImpression(ad: Ad) {}

    override fun onMediaDownloaded(ad: Ad) {}

    /**
     * Carries out the code 14 load with the same checks as the inline branches, written as an
     * early return. If the ad does not match or the fragment is detached, the ad is destroyed
     * before any field or view of the fragment changes.
     */
    private fun showAd(ad: Ad) {
        val fragment = target as BlurPlayerAdFragment
        try {
            if (nativeAd != ad || !fragment.isAdded) {
                ad.destroy()
                return
            }
            // From here on the order is the same as in code 0: release the old ad, record the new
            // one, inflate, bind, then swap into the container.
            fragment.nativeAd?.destroy()
            fragment.nativeAd = nativeAd
            val layout = fragment.layoutInflater.inflate(R.layout.native_ad_layout, null) as NativeAdLayout
            BlurPlayerAdFragment.Companion.bindAdView(fragment, nativeAd, layout)
            fragment.adContainer.removeAllViews()
            fragment.adContainer.addView(layout)
            // The close button on this layout goes to BlurAdClickListener with the fragment and 3.
            layout.findViewById<Button>(R.id.adClose).setOnClickListener(
                BlurAdClickListener(fragment, 3)
            )
        } catch (e: Exception) {
            // As in the inline branches, a failure after the checks is logged under the shared tag
            // and the delivered ad is destroyed.
            Log.e("BlurPlayerFragment", "Error showing ad: " + e.message)
            ad.destroy()
        }
    }
}
