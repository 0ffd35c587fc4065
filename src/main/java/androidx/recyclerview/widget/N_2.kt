package androidx.recyclerview.widget

/**
 * RecyclerView's item animator under the names the app's animator uses: c, d, e and f are the
 * add, remove, move and change durations.
 */
abstract class N_2 : SimpleItemAnimator() {
    @JvmField
    var c: Long = 120L

    @JvmField
    var d: Long = 120L

    @JvmField
    var e: Long = 250L

    @JvmField
    var f: Long = 250L

    abstract fun b(viewHolder: i0_2, list: List<Any?>): Boolean

    abstract fun f(item: i0_2)

    abstract fun g()

    abstract fun h(): Boolean

    abstract fun i()

    fun c(item: i0_2) = dispatchAnimationFinished(item)

    fun d() = dispatchAnimationsFinished()

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) =
        b(viewHolder as i0_2, payloads)

    override fun endAnimation(item: RecyclerView.ViewHolder) = f(item as i0_2)

    override fun endAnimations() = g()

    override fun isRunning() = h()

    override fun runPendingAnimations() = i()

    override fun getAddDuration() = c

    override fun setAddDuration(addDuration: Long) { c = addDuration }

    override fun getRemoveDuration() = d

    override fun setRemoveDuration(removeDuration: Long) { d = removeDuration }

    override fun getMoveDuration() = e

    override fun setMoveDuration(moveDuration: Long) { e = moveDuration }

    override fun getChangeDuration() = f

    override fun setChangeDuration(changeDuration: Long) { f = changeDuration }
}
