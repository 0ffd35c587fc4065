package pelvotra.musicplayer.hdvoice.fragments

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailScreenBinding
import app.ui.binding.PermissionsBinding
import pelvotra.musicplayer.hdvoice.R

/** Shows [adapter] under [title] in a list screen bound by [PermissionsBinding.bind]; the empty text shows when [empty]. */
fun PermissionsBinding.showList(title: CharSequence, adapter: RecyclerView.Adapter<*>, empty: Boolean) {
    (footerText as Toolbar).title = title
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

