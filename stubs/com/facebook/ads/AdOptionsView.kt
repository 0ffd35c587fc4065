// Stand-in for Facebook Audience Network's com.facebook.ads.AdOptionsView; it stays empty.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AdOptionsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Ignores the ad and layout, unlike the SDK, whose view shows the ad's AdChoices icon.
     */
    constructor(context: Context, ad: NativeAd, layout: NativeAdLayout) : this(context, null)
}
