/*
 * Gives LibraryDetailsFragment.AdTask a name within the artist screens' package.
 */
package pelvotra.musicplayer.hdvoice.fragments.artists

import pelvotra.musicplayer.hdvoice.fragments.LibraryDetailsFragment

typealias ArtistDetailsAdTask = LibraryDetailsFragment.AdTask
