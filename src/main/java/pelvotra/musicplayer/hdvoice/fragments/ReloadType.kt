/*
 * Names what a library reload request should refresh.
 */
package pelvotra.musicplayer.hdvoice.fragments

/** What the library view model reloads. */
enum class ReloadType {
    HomeSections
}
