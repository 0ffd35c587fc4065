package animinfo

import androidx.recyclerview.widget.i0_2

/** One pending item animation of the app's item animator. */
abstract class AnimInfo {
    /** The holder the animation still runs on, or null once it is cleared. */
    abstract fun getHolder(): i0_2?

    /** Lets go of [holder] when the animation holds it. */
    abstract fun clearHolder(holder: i0_2?)
}

class AddInfo : AnimInfo() {
    @JvmField
    var holder: i0_2? = null

    override fun getHolder() = holder

    override fun clearHolder(holder: i0_2?) {
        if (this.holder === holder) this.holder = null
    }
}

class RemoveInfo : AnimInfo() {
    @JvmField
    var holder: i0_2? = null

    override fun getHolder() = holder

    override fun clearHolder(holder: i0_2?) {
        if (this.holder === holder) this.holder = null
    }
}

class MoveInfo(
    @JvmField var holder: i0_2?,
    @JvmField val fromX: Int,
    @JvmField val fromY: Int,
    @JvmField val toX: Int,
    @JvmField val toY: Int
) : AnimInfo() {
    override fun getHolder() = holder

    override fun clearHolder(holder: i0_2?) {
        if (this.holder === holder) this.holder = null
    }
}

class ChangeInfo : AnimInfo() {
    @JvmField
    var oldHolder: i0_2? = null

    @JvmField
    var newHolder: i0_2? = null

    @JvmField
    var fromX = 0

    @JvmField
    var fromY = 0

    @JvmField
    var toX = 0

    @JvmField
    var toY = 0

    override fun getHolder() = oldHolder ?: newHolder

    override fun clearHolder(holder: i0_2?) {
        if (oldHolder === holder) oldHolder = null
        if (newHolder === holder) newHolder = null
    }
}
