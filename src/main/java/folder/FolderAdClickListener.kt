/*
 * Click handler for the folder screen's native ad. For kind 1 it empties the ad container at once
 * and asks the fragment for a new ad 13000 ms later; other kinds ignore clicks.
 */
package folder

import android.os.Handler
import android.os.Looper
import android.view.View

/** Kind 1 is the ad's close button: it clears the ad and loads another 13 s later. */
class FolderAdClickListener(private val fragment: FolderAdFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            fragment.adContainer.removeAllViews()
            // The delayed load is not cancelled if the screen closes; the isAdded check in loadAd
            // makes it do nothing then.
            Handler(Looper.getMainLooper()).postDelayed({ fragment.loadAd() }, 13000)
        }
    }
}
