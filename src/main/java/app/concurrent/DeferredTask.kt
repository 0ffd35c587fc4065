package app.concurrent

import i.c_2
import i.j_2
import i.l_2

/**
 * Kind 2 (the one the app uses) runs after the pointer has rested on [item]: it closes [next],
 * the menu shown after [menu], and opens the item's submenu while keeping [menu] open.
 */
class DeferredTask(val owner: Any?, val next: c_2?, val item: l_2, val menu: j_2, val kind: Int) : Runnable {
    override fun run() {
        next?.b?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            // 4 is MenuBuilder's flag that keeps the menu open while its submenu opens.
            menu.performItemAction(item, 4)
        }
    }
}
