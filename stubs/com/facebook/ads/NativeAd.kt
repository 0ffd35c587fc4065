// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd: a placeholder ad that loads
// without a network and whose texts name its placement.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

class NativeAd(context: Context, placementId: String) : Ad {
    private var listener: NativeAdListener? = null
    private var clickableViews: List<View?> = emptyList()

    /**
     * Fixed texts built from the placement id; the SDK fills these from the loaded ad.
     */
    val advertiserName = "Ad for $placementId"
    val adBodyText = "Placeholder ad shown in $placementId"
    val adCallToAction = "Learn more"
    val sponsoredTranslation: String? = null

    fun buildLoadAdConfig() = Ad.LoadConfigBuilder<NativeAdListener>()

    /** Reports onAdLoaded with this ad on the main thread. */
    fun loadAd(config: Ad.LoadAdConfig<NativeAdListener>) {
        listener = config.listener
        Handler(Looper.getMainLooper()).post { listener?.onAdLoaded(this) }
    }

    /**
     * Ignores view and mediaView and never calls onLoggingImpression, which the SDK calls once the
     * registered ad is shown.
     */
    fun registerViewForInteraction(view: View, mediaView: MediaView?, clickableViews: List<View?>) {
        this.clickableViews = clickableViews
        clickableViews.forEach { it?.setOnClickListener { listener?.onAdClicked(this) } }
    }

    fun registerViewForInteraction(view: View, mediaView: MediaView?, iconView: MediaView?, clickableViews: List<View?>) =
        registerViewForInteraction(view, mediaView, clickableViews)

    fun unregisterView() {
        clickableViews.forEach { it?.setOnClickListener(null) }
        clickableViews = emptyList()
    }

    override fun destroy() {
        unregisterView()
        listener = null
    }
}
