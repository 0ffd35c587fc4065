/*
 * One library tab and its visibility; visible is mutable, so the flag can be switched on the same
 * instance.
 */
package pelvotra.musicplayer.hdvoice.model

import pelvotra.musicplayer.hdvoice.R

/** A library tab and whether it is shown. */
data class CategoryInfo(val category: Category, var visible: Boolean) {

    /**
     * Each tab pairs a menu item id with its label string resource.
     */
    enum class Category(val id: Int, val stringRes: Int) {
        Home(R.id.action_home, R.string.for_you),
        Songs(R.id.action_song, R.string.songs),
        Albums(R.id.action_album, R.string.albums),
        Artists(R.id.action_artist, R.string.artists),
        Playlists(R.id.action_playlist, R.string.playlists),
        Genres(R.id.action_genre, R.string.genres),
        Folder(R.id.action_folder, R.string.folders),
        Search(R.id.action_search, R.string.action_search)
    }
}
