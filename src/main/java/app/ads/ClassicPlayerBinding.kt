/*
 * A hand-written ViewBinding for the Classic screen. bind looks up each view by id on the inflated
 * root and stores the results as fields, and getRoot returns that root.
 */
package app.ads

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.views.StatusBarView

/** The views of the Classic screen (fragment_classic_player); cardView is the queue sheet. */
class ClassicPlayerBinding(
    private val rootView: View,
    @JvmField val colorBackground: View,
    @JvmField val statusBarView: StatusBarView,
    @JvmField val playerToolbar: MaterialToolbar,
    @JvmField val title: TextView,
    @JvmField val text: TextView,
    @JvmField val cardView: MaterialCardView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * findViewById returns null for an absent id, and the non-null constructor parameters then
         * throw. So bind works only on a fragment_classic_player view. The status_bar and
         * playerQueueSheet ids fill the statusBarView and cardView fields.
         */
        fun bind(view: View) = ClassicPlayerBinding(
            view, view.findViewById(R.id.colorBackground), view.findViewById(R.id.status_bar),
            view.findViewById(R.id.playerToolbar), view.findViewById(R.id.title), view.findViewById(R.id.text),
            view.findViewById(R.id.playerQueueSheet), view.findViewById(R.id.recyclerView)
        )
    }
}
