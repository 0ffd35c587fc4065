/*
 * Holds the intent extra key that names the song or album a tag editor opens.
 */
package pelvotra.musicplayer.hdvoice.activities.tageditor

/** What the tag editors share: the extra that names the song or album to edit. */
class DefaultTagHolder {
    val EXTRA_ID = "extra_id"
}
