// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (no registry here serves the SDK).
package com.facebook.ads

/** An ad of any kind; its load config carries the listener that loadAd reports to. */
interface Ad {
    fun destroy()

    class LoadAdConfig<L>(val listener: L?)

    class LoadConfigBuilder<L> {
        private var listener: L? = null

        fun withAdListener(listener: L) = apply { this.listener = listener }

        fun build() = LoadAdConfig(listener)
    }
}
