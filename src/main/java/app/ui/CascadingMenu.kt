package app.ui

import android.os.Handler

/**
 * A cascading menu popup's hover state: [handler] posts the delayed submenu work and
 * [showingMenus] lists the menus shown, outermost first.
 */
class CascadingMenu(@JvmField val handler: Handler, @JvmField val showingMenus: List<CascadingMenuInfo>)
