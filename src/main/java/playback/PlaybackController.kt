/*
 * A contract for whatever holds the service that plays music.
 */
package playback

/** What holds the playing service: [service] stops, then [updateState] refreshes what it shows. */
interface PlaybackController {
    val service: Any?
    fun updateState()
}
