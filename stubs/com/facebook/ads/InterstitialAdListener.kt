// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAdListener.
package com.facebook.ads

/**
 * Here all six callbacks are declared directly, while the SDK's interface extends AdListener,
 * which supplies the first four.
 */
interface InterstitialAdListener {
    fun onError(ad: Ad?, error: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
    fun onInterstitialDisplayed(ad: Ad?)
    fun onInterstitialDismissed(ad: Ad?)
}
