/*
 * Holds the interstitial state that subclasses share: the ad, whether a load is running, and a
 * dialog.
 */
package pelvotra.musicplayer.hdvoice.activities.base

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.InterstitialAd

/** An activity that shows interstitials (InterstitialAdDispatcher's category 2). */
abstract class BaseAdActivity : AppCompatActivity() {
    var isAdLoading = false
    var interstitialAd: InterstitialAd? = null
    var loadingDialog: Dialog? = null
}
