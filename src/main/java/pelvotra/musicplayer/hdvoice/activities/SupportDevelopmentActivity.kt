/*
 * Shows a themed screen with an app bar, a toolbar and one clickable card. The layout is inflated
 * and its three required views are looked up by ID, and the first missing one causes an exception
 * naming it. After binding, the status bar, navigation bar and toolbar are painted with the
 * surface color. The toolbar becomes the action bar, and the card gets ActivityClickListener kind
 * 3. The toolbar's home item is routed to the back dispatcher.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings
import databinding.ToolbarCardBinding
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.base.BaseThemedActivity
import pelvotra.musicplayer.hdvoice.extensions.applySystemBarStyle
import pelvotra.musicplayer.hdvoice.extensions.setNavigationBarColor
import pelvotra.musicplayer.hdvoice.extensions.setStatusBarColor
import pelvotra.musicplayer.hdvoice.extensions.surfaceColor
import app.util.ui.ViewUtil

class SupportDevelopmentActivity : BaseThemedActivity() {

    /**
     * The binding is assigned only once all three views are found, so it stays uninitialized
     * whenever onCreate throws.
     */
    private lateinit var binding: ToolbarCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and look up its required views
        val view = layoutInflater.inflate(R.layout.activity_support_development, null, false)
        // As in the splash screen, missingId advances before each lookup, so the exception reports
        // the first view that is absent, checked in the order app bar, card, toolbar.
        var missingId = R.id.appBarLayout
        val appBar: AppBarLayout? = ViewBindings.findChildViewById(view, R.id.appBarLayout)
        if (appBar != null) {
            missingId = R.id.item_card
            val cardView: MaterialCardView? = ViewBindings.findChildViewById(view, R.id.item_card)
            if (cardView != null) {
                missingId = R.id.toolbar
                val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
                if (toolbar != null) {
                    // The root is cast to CoordinatorLayout; a layout with any other root type
                    // would throw ClassCastException here rather than the missing-view exception.
                    binding = ToolbarCardBinding(view as CoordinatorLayout, cardView, toolbar, 0)
                    setContentView(binding.root)

                    // Set system bar colors using custom helper methods
                    setStatusBarColor(this, surfaceColor(this))
                    setNavigationBarColor(this, surfaceColor(this))
                    // The system bar style is applied after both bar colors have been set through
                    // the helpers above.
                    applySystemBarStyle(this)

                    // Set toolbar background color
                    (binding.toolbar as MaterialToolbar).setBackgroundColor(surfaceColor(this))
                    // The navigation icon is tinted before the toolbar becomes the support action
                    // bar.
                    ViewUtil.tintNavigationIcon(binding.toolbar as MaterialToolbar)
                    // Installing the toolbar as the action bar is what routes its home item
                    // through onOptionsItemSelected below.
                    setSupportActionBar(binding.toolbar as MaterialToolbar)

                    // Click listener for the card
                    binding.card.setOnClickListener(ActivityClickListener(this, 3))
                    // Returning here skips the throw below once all views are bound and wired.
                    return
                }
            }
        }
        // This is reached only when a lookup returned null, and getResourceName turns the stored
        // ID into its full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The home item is sent through onBackPressedDispatcher, so any registered back callbacks see
     * it before the activity finishes. The method returns true to consume it; every other item
     * falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
