package i

import android.os.Handler

/**
 * A cascading menu popup's hover state: [l] posts the delayed submenu work and [n] lists the
 * menus shown, outermost first.
 */
class d(@JvmField val l: Handler, @JvmField val n: List<c_2>)
