// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdListener.
package com.facebook.ads

interface NativeAdListener {
    fun onError(ad: Ad, error: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
    fun onMediaDownloaded(ad: Ad)
}
