// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdLayout.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
