package kotlin

/** Unit under the name the app uses. */
object p_2 {
    @JvmField
    val a = Unit
}
