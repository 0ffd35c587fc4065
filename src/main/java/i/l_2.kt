package i

typealias l_2 = androidx.appcompat.view.menu.MenuItemImpl
