// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedInterstitialAdListener.
package com.facebook.ads

/**
 * Here all six callbacks are declared directly, while the SDK's interface extends AdListener,
 * which supplies the first four.
 */
interface RewardedInterstitialAdListener {
    fun onError(ad: Ad?, adError: AdError)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
    fun onRewardedInterstitialCompleted()
    fun onRewardedInterstitialClosed()
}
