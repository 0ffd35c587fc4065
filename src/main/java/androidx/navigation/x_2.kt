package androidx.navigation

/** A NavDestination; [n] is its id. */
class x_2(val destination: NavDestination) {
    val n: Int get() = destination.id
}
