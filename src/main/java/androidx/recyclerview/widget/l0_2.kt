package androidx.recyclerview.widget

/**
 * SimpleItemAnimator under the names the app's animator uses: g is whether change animations
 * run, j, k, l and m animate an add, change, move and remove.
 */
abstract class l0_2 : N_2() {
    @JvmField
    var g: Boolean = true

    abstract fun j(item: i0_2)

    abstract fun k(oldItem: i0_2, newItem: i0_2, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean

    abstract fun l(item: i0_2, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean

    abstract fun m(item: i0_2)

    fun e(item: i0_2, oldItem: Boolean) = dispatchChangeFinished(item, oldItem)

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        j(holder as i0_2)
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder,
        fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int
    ) = k(oldHolder as i0_2, newHolder as i0_2, fromLeft, fromTop, toLeft, toTop)

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int) =
        l(holder as i0_2, fromX, fromY, toX, toY)

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        m(holder as i0_2)
        return true
    }
}
