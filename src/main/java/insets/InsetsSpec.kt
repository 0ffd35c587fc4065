/*
 * A mutable description of inset handling; each lateinit field must be assigned before it is read.
 */
package insets

/**
 * What a view asks of the window insets: the types each side takes as padding and as margins,
 * the types whose animations it follows (consume), and the ids of views that move with it.
 */
class InsetsSpec {
    lateinit var paddingAttrs: InsetSides
    lateinit var marginAttrs: InsetSides
    lateinit var viewIds: ArrayList<Int>
    var consume = 0
}
