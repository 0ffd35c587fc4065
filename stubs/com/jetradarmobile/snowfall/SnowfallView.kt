// Stand-in for the SnowfallView of com.jetradarmobile.snowfall (no registry here serves it): a
// plain view that draws no snow.
package com.jetradarmobile.snowfall

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SnowfallView(context: Context, attrs: AttributeSet?) : View(context, attrs)
