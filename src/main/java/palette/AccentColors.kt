/*
 * An accent colour table of eight rows with four ARGB shades each, converted to ints; the second
 * shade of each row is that row's main colour.
 */
package palette

/** The accent colours offered by the colour chooser: a main colour each, with its shades. */
object AccentColors {
    /**
     * Written as Long because these ARGB literals exceed Int's range in Kotlin.
     */
    private val shades = arrayOf(
        longArrayOf(0xFFFF8A80, 0xFFFF5252, 0xFFFF1744, 0xFFD50000),
        longArrayOf(0xFFFF80AB, 0xFFFF4081, 0xFFF50057, 0xFFC51162),
        longArrayOf(0xFFEA80FC, 0xFFE040FB, 0xFFD500F9, 0xFFAA00FF),
        longArrayOf(0xFF8C9EFF, 0xFF536DFE, 0xFF3D5AFE, 0xFF304FFE),
        longArrayOf(0xFF82B1FF, 0xFF448AFF, 0xFF2979FF, 0xFF2962FF),
        longArrayOf(0xFFA7FFEB, 0xFF64FFDA, 0xFF1DE9B6, 0xFF00BFA5),
        longArrayOf(0xFFB9F6CA, 0xFF69F0AE, 0xFF00E676, 0xFF00C853),
        longArrayOf(0xFFFFD180, 0xFFFFAB40, 0xFFFF9100, 0xFFFF6D00)
    )

    /**
     * toInt keeps the low 32 bits, which gives the usual signed ARGB int.
     */
    val subColors: Array<IntArray> = Array(shades.size) { i -> IntArray(4) { shades[i][it].toInt() } }

    /**
     * Main colours are index 1 of each row, so colors[i] always equals subColors[i][1].
     */
    val colors: IntArray = IntArray(shades.size) { subColors[it][1] }
}
