package app.util.ui

/** A media type's parameters, [namesAndValues] holding their names and values in turn. */
class MediaTypeParams(@JvmField val namesAndValues: Array<String>)
