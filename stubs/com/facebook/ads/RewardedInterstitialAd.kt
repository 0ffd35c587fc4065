// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedInterstitialAd: loads without
// a network; show() opens a plain placeholder dialog that rewards only a watch to the end.
package com.facebook.ads

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class RewardedInterstitialAd(private val context: Context, private val placementId: String) : Ad {
    private var listener: RewardedInterstitialAdListener? = null
    var isAdLoaded = false
        private set

    fun buildLoadAdConfig() = Ad.LoadConfigBuilder<RewardedInterstitialAdListener>()

    fun loadAd(config: Ad.LoadAdConfig<RewardedInterstitialAdListener>) {
        listener = config.listener
        // Never calls onError, unlike the SDK, which reports failed loads through it.
        Handler(Looper.getMainLooper()).post { listener?.let { isAdLoaded = true; it.onAdLoaded(this) } }
    }

    /** "Watch to the end" reports completion and closes; "Close" closes with no reward. */
    fun show() {
        val dialog = Dialog(context)
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Rewarded ad for $placementId" })
            addView(Button(context).apply {
                text = "Watch to the end"
                // The reward comes from pressing this button, not from a finished video as in the
                // SDK.
                setOnClickListener { listener?.onRewardedInterstitialCompleted(); dialog.dismiss() }
            })
            addView(Button(context).apply { text = "Close"; setOnClickListener { dialog.dismiss() } })
        })
        dialog.setOnDismissListener { listener?.onRewardedInterstitialClosed() }
        dialog.show()
        listener?.onLoggingImpression(this)
    }

    override fun destroy() {
        isAdLoaded = false
        listener = null
    }
}
