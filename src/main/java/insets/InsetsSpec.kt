package insets

import androidx.navigation.D_2

/**
 * What a view asks of the window insets: the types each side takes as padding and as margins,
 * the types whose animations it follows (consume), and the ids of views that move with it.
 */
class InsetsSpec {
    lateinit var paddingAttrs: D_2
    lateinit var marginAttrs: D_2
    lateinit var viewIds: ArrayList<Int>
    var consume = 0
}
