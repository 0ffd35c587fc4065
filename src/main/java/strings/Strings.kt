/*
 * Appends two strings to a builder and returns its full text.
 */
package strings

object Strings {
    fun concat(sb: StringBuilder, first: String, second: String): String = sb.append(first).append(second).toString()
}
