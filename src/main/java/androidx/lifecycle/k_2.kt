package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

/** A queue of runnables; a() runs them in order until it is empty. */
class k_2 {
    @JvmField
    val d: Queue<Runnable> = ArrayDeque()

    fun a() {
        while (true) {
            (d.poll() ?: return).run()
        }
    }
}
