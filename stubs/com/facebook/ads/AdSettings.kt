// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings; the placeholder ads send
// nothing anywhere, so the options have nothing to go with.
package com.facebook.ads

object AdSettings {
    /**
     * Discards the options; the SDK keeps them for its later ad requests.
     */
    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>) {}
}
