/*
 * Opens a dialog editor for the library tabs when its preference is clicked: a drag-enabled list
 * over a fresh CategoryAdapter, saved only on OK.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.CategoryAdapter
import com.afollestad.materialdialogs.customview.customView
import com.google.gson.Gson
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.materialDialog
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

/** Tabs: the library tabs editor, whose OK stores the order and visibility the main screen follows. */
class TabSettingsFragment : BaseSettingsFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_tabs, rootKey)
        findPreference<Preference>("library_categories")!!.setOnPreferenceClickListener {
            showEditor()
            // Returning true marks the click as handled.
            true
        }
    }

    private fun showEditor() {
        val adapter = CategoryAdapter()
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Attaching the adapter's touch helper to the list gives it the drag-to-reorder gestures.
        adapter.touchHelper.attachToRecyclerView(list)
        val dialog = materialDialog()
        dialog.title(R.string.library_categories)
        dialog.customView(view = list)
        dialog.positiveButton(android.R.string.ok) {
            // The whole category list is stored as one JSON string under library_categories, and
            // apply writes it asynchronously. Cancel writes nothing, and the next open starts from
            // a new adapter.
            DeviceUtils.sharedPreferences.edit().putString("library_categories", Gson().toJson(adapter.categories)).apply()
        }
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
    }
}
