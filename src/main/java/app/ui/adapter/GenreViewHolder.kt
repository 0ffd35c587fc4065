/*
 * Opens the genre details screen when a genre row is clicked. The holder listens on its own item
 * view. On click it reads the genre at its current adapter position, sets Z-axis shared
 * transitions on the hosting fragment, and navigates with the genre passed as "extra_genre".
 */
package app.ui.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LibraryListBinding
import com.google.android.material.transition.MaterialSharedAxis
import pelvotra.musicplayer.hdvoice.R
import tint.TintUtils

/**
 * Genre view holder
 *
 */
class GenreViewHolder(
    val adapter: GenreAdapter,
    val binding : LibraryListBinding
) : RecyclerView.ViewHolder(binding.container as FrameLayout), View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val fragment = adapter.fragment
        // bindingAdapterPosition gives the row's current position, so it stays right after items
        // move.
        val genre = adapter.genres[bindingAdapterPosition]
        // The forward exit transition targets the fragment's root view; the backward reenter
        // transition plays when the user comes back.
        val exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition.addTarget(fragment.requireView())
        fragment.exitTransition = exitTransition
        fragment.reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        TintUtils.findNavController(fragment)
            .navigate(R.id.genreDetailsFragment, bundleOf("extra_genre" to genre))
    }

}
