/*
 * Records pending item animations (add, remove, move, change) so an item animator can find which
 * holder each pending entry still touches and drop that holder when its animation ends or is
 * cancelled. Every subclass compares holders by identity (===), so clearing only nulls a field
 * that points at that exact holder instance. A null argument matches only a field that is already
 * null, so it changes nothing.
 */
package animinfo

import androidx.recyclerview.widget.RecyclerView

/** One pending item animation of the app's item animator. */
abstract class AnimInfo {
    /** The holder the animation still runs on, or null once it is cleared. */
    abstract fun getHolder(): RecyclerView.ViewHolder?

    /** Lets go of [holder] when the animation holds it. */
    abstract fun clearHolder(holder: RecyclerView.ViewHolder?)
}

class AddInfo : AnimInfo() {
    @JvmField
    var holder: RecyclerView.ViewHolder? = null

    override fun getHolder() = holder

    override fun clearHolder(holder: RecyclerView.ViewHolder?) {
        if (this.holder === holder) this.holder = null
    }
}

class RemoveInfo : AnimInfo() {
    @JvmField
    var holder: RecyclerView.ViewHolder? = null

    override fun getHolder() = holder

    override fun clearHolder(holder: RecyclerView.ViewHolder?) {
        if (this.holder === holder) this.holder = null
    }
}

class MoveInfo(
    @JvmField var holder: RecyclerView.ViewHolder?,
    @JvmField val fromX: Int,
    @JvmField val fromY: Int,
    @JvmField val toX: Int,
    @JvmField val toY: Int
) : AnimInfo() {
    override fun getHolder() = holder

    override fun clearHolder(holder: RecyclerView.ViewHolder?) {
        if (this.holder === holder) this.holder = null
    }
}

class ChangeInfo : AnimInfo() {
    @JvmField
    var oldHolder: RecyclerView.ViewHolder? = null

    @JvmField
    var newHolder: RecyclerView.ViewHolder? = null

    @JvmField
    var fromX = 0

    @JvmField
    var fromY = 0

    @JvmField
    var toX = 0

    @JvmField
    var toY = 0

    /**
     * A change entry stays active while either holder remains. The old holder is reported first;
     * once it is cleared, getHolder falls back to the new one, and it returns null only after both
     * are cleared.
     */
    override fun getHolder() = oldHolder ?: newHolder

    override fun clearHolder(holder: RecyclerView.ViewHolder?) {
        if (oldHolder === holder) oldHolder = null
        if (newHolder === holder) newHolder = null
    }
}
