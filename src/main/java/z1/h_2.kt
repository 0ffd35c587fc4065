package z1

/** Told the new state of a view that WrapperHelper.hideView hides. */
fun interface h_2 {
    fun a(state: Int)
}
