/*
 * Lists the now-playing styles, each carrying the string resource of its title.
 */
package pelvotra.musicplayer.hdvoice.fragments

import pelvotra.musicplayer.hdvoice.R

/** The now-playing screen styles the user can pick. */
enum class NowPlayingScreen(val titleRes: Int) {
    /**
     * playerFragment maps each of these constants to the fragment that draws it.
     */
    Normal(R.string.now_playing_normal),
    Flat(R.string.now_playing_flat),
    Card(R.string.now_playing_card),
    Fit(R.string.now_playing_fit),
    Tiny(R.string.now_playing_tiny),
    Classic(R.string.now_playing_classic),
    Gradient(R.string.now_playing_gradient),
    Full(R.string.now_playing_full),
    Peek(R.string.now_playing_peek),
    Material(R.string.now_playing_material),
    Color(R.string.now_playing_color),
    Blur(R.string.now_playing_blur)
}
