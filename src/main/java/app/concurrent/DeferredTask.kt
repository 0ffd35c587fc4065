/*
 * A hover-delay runnable for cascading menus. When it runs, it closes the following menu and opens
 * the item's submenu, but only if the item is enabled and has one. Only next, item and menu are
 * read in run.
 */
package app.concurrent

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import app.ui.CascadingMenuInfo

/**
 * Kind 2 (the one the app uses) runs after the pointer has rested on [item]: it closes [next],
 * the menu shown after [menu], and opens the item's submenu while keeping [menu] open.
 */
class DeferredTask(val owner: Any?, val next: CascadingMenuInfo?, val item: MenuItemImpl, val menu: MenuBuilder, val kind: Int) : Runnable {
    override fun run() {
        // Closing with false closes only that menu, not its parents.
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            // 4 is MenuBuilder's flag that keeps the menu open while its submenu opens.
            menu.performItemAction(item, 4)
        }
    }
}
