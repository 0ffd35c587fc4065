package okhttp3

/** A media type's parameters, [c] holding their names and values in turn. */
class z_2(@JvmField val c: Array<String>)
