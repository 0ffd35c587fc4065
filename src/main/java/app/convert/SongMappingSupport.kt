package app.convert

/** The helper object that SongMapper keeps in its `support` field. */
class SongMappingSupport
