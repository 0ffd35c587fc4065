// Stand-in for Facebook Audience Network's com.facebook.ads.MediaView; it stays empty.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class MediaView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
