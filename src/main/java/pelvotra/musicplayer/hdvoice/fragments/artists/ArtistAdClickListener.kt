/*
 * Routes clicks on the artist screen's ad views: only kind 5 closes the fragment's ad, and any
 * other kind does nothing.
 */
package pelvotra.musicplayer.hdvoice.fragments.artists

import android.view.View

/** Kind 5 is the artist screen's ad close button. */
class ArtistAdClickListener(private val fragment: AbsArtistDetailsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 5) fragment.closeAd()
    }
}
