package mediabrowser

import android.os.Bundle
import media.BrowserService

/**
 * A media browser service's session token holder: the root extras handed out before the token
 * was set wait in extrasList for the session binder.
 */
class AnimatorListener(@JvmField val browserService: BrowserService) {
    @JvmField
    val extrasList = ArrayList<Bundle>()
}
