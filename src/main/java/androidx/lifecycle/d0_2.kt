package androidx.lifecycle

/** ReportFragment under the name the app uses; h is its companion. */
object d0_2 {
    @JvmField
    val h = b0
}
