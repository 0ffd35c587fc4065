/*
 * An app bar that builds its own toolbar and exposes only its title.
 */
package pelvotra.musicplayer.hdvoice.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/** An app bar that holds a toolbar showing the screen's title. */
class TopAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppBarLayout(context, attrs) {

    /**
     * Added during construction, so the toolbar comes before any children inflated from XML and
     * spans the full width.
     */
    private val toolbar = MaterialToolbar(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    fun setTitle(title: String) {
        toolbar.title = title
    }
}
