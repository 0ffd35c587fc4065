/*
 * Lets album code refer to the shared detail screen's ad task by an album-specific name.
 */
package pelvotra.musicplayer.hdvoice.fragments.albums

import pelvotra.musicplayer.hdvoice.fragments.LibraryDetailsFragment

typealias AlbumDetailsAdTask = LibraryDetailsFragment.AdTask
