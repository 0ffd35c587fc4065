package androidx.appcompat.widget

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import i.j_2
import i.l_2

/** MenuItemHoverListener under the names the app uses: a when an item is entered, d when left. */
interface L0_2 : MenuItemHoverListener {
    fun a(menu: j_2, item: l_2)

    fun d(menu: j_2, item: l_2)

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) = a(menu, item as l_2)

    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) = d(menu, item as l_2)
}
