/*
 * A navigation rail carrying three per-edge inset overrides.
 */
package pelvotra.musicplayer.hdvoice.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.navigationrail.NavigationRailView

/**
 * The library's navigation rail on tablets. Its three flags say whether the top, bottom and start
 * edges take the system bars' insets; null follows fitsSystemWindows.
 */
class TintedNavigationRailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NavigationRailView(context, attrs) {
    @JvmField var paddingTopSystemWindowInsets: Boolean? = null
    @JvmField var paddingBottomSystemWindowInsets: Boolean? = null
    @JvmField var paddingStartSystemWindowInsets: Boolean? = null
}
