/*
 * Click handler that closes the album screen's ad when built with kind 4 and does nothing for any
 * other kind.
 */
package pelvotra.musicplayer.hdvoice.fragments.albums

import android.view.View

/** Kind 4 is the album screen's ad close button. */
class AlbumAdClickListener(private val fragment: AlbumDetailsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 4) fragment.closeAd()
    }
}
