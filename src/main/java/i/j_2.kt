package i

typealias j_2 = androidx.appcompat.view.menu.MenuBuilder
