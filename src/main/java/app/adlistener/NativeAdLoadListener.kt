package app.adlistener

typealias NativeAdLoadListener = ads.AdLoadListener
