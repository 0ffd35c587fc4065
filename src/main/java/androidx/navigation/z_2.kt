package androidx.navigation

/** A NavGraph; [r] is its start destination's id. */
class z_2(val graph: NavGraph) {
    val r: Int get() = graph.startDestinationId
}
