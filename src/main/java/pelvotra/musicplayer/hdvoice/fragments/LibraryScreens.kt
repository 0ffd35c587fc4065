/*
 * Fills the shared list screen and builds the detail screen's binding from view ids. showList
 * casts the binding's generic slots to the widgets the list layout holds: footerText is the
 * toolbar, contentLayout is the RecyclerView, and emptyState is the empty text.
 */
package pelvotra.musicplayer.hdvoice.fragments

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailScreenBinding
import app.ui.binding.PermissionsBinding
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.SupportDevelopmentActivity

/**
 * Shows [adapter] under [title] in a list screen bound by [PermissionsBinding.bind]; the empty text
 * shows when [empty]. The toolbar's menu opens the settings, the about screen and support development.
 */
fun PermissionsBinding.showList(title: CharSequence, adapter: RecyclerView.Adapter<*>, empty: Boolean) {
    val toolbar = footerText as Toolbar
    toolbar.title = title
    // The menu is inflated only once, so calling showList again on the same view does not add the
    // items twice.
    if (toolbar.menu.size() == 0) toolbar.inflateMenu(R.menu.menu_main)
    // Menu item ids double as navigation destination ids; only the support item starts an activity
    // instead.
    toolbar.setOnMenuItemClickListener { item ->
        val context = toolbar.context
        if (item.itemId == R.id.action_support) context.startActivity(Intent(context, SupportDevelopmentActivity::class.java))
        else Navigation.findNavController(toolbar).navigate(item.itemId)
        true
    }
    // listView is always hidden, because the list shows in contentLayout.
    listView.visibility = View.GONE
    (emptyState as View).visibility = if (empty) View.VISIBLE else View.GONE
    val list = contentLayout as RecyclerView
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = adapter
}

/** The binding of the album and artist screens (layout fragment_library_details). */
fun detailScreenBinding(view: View) = DetailScreenBinding(
    view as CoordinatorLayout, view.findViewById(R.id.appBarLayout), view.findViewById(R.id.image),
    view.findViewById(R.id.collapsingToolbar), view.findViewById(R.id.infoContainer), view.findViewById(R.id.title),
    view.findViewById(R.id.artistImage), null, null, null, view.findViewById(R.id.recyclerView), null,
    view.findViewById(R.id.artistText), view.findViewById(R.id.albumText), view.findViewById(R.id.toolbar)
)

