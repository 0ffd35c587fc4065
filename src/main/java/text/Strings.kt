package text

/** String building helpers. */
object Strings {
    /** Appends [value] and [suffix] to [sb] and returns its text. */
    fun finish(sb: StringBuilder, value: Int, suffix: String): String = sb.append(value).append(suffix).toString()
}
