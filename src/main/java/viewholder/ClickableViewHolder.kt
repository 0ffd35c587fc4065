/*
 * A base row holder that looks up common views by id and registers itself for taps and long
 * presses, which do nothing until a subclass overrides them.
 */
package viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pelvotra.musicplayer.hdvoice.R

/** A media list row: the views rows share, with its taps and long presses sent to [onClick] and [onLongClick]. */
open class ClickableViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener,
    View.OnLongClickListener {
    /**
     * These are null when the row's layout lacks the id, so each row layout may omit any of them.
     */
    @JvmField
    val image: ImageView? = view.findViewById(R.id.image)

    @JvmField
    val imageContainer: FrameLayout? = view.findViewById(R.id.imageContainer)

    @JvmField
    val menuView: View? = view.findViewById(R.id.menu)

    @JvmField
    val title: TextView? = view.findViewById(R.id.title)

    @JvmField
    val text: TextView? = view.findViewById(R.id.text)

    init {
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
    }

    override fun onClick(view: View) {}

    /**
     * Returning false leaves the long press unconsumed.
     */
    override fun onLongClick(view: View) = false
}
