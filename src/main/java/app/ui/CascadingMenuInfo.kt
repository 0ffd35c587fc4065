package app.ui

import androidx.appcompat.view.menu.MenuBuilder

/** One menu that a cascading menu popup shows. */
class CascadingMenuInfo(@JvmField val menu: MenuBuilder)
