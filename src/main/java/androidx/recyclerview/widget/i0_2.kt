package androidx.recyclerview.widget

import android.view.View

/** A RecyclerView view holder under the names the item animator uses. */
abstract class i0_2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val c: View = itemView

    fun l(): Boolean = isInvalid
}
