// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd: loads without a
// network; show() opens a plain placeholder dialog over the screen.
package com.facebook.ads

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class InterstitialAd(private val context: Context, private val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null
    var isAdLoaded = false
        private set

    fun buildLoadAdConfig() = Ad.LoadConfigBuilder<InterstitialAdListener>()

    fun loadAd(config: Ad.LoadAdConfig<InterstitialAdListener>) {
        listener = config.listener
        // Never calls onError, unlike the SDK, which reports failed loads through it.
        Handler(Looper.getMainLooper()).post { listener?.let { isAdLoaded = true; it.onAdLoaded(this) } }
    }

    /** Reports displayed, and dismissed once the user closes the placeholder. */
    fun show() {
        val dialog = Dialog(context)
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Ad for $placementId" })
            addView(Button(context).apply { text = "Close"; setOnClickListener { dialog.dismiss() } })
        })
        dialog.setOnDismissListener { listener?.onInterstitialDismissed(this) }
        dialog.show()
        listener?.onInterstitialDisplayed(this)
        listener?.onLoggingImpression(this)
    }

    override fun destroy() {
        isAdLoaded = false
        listener = null
    }
}
