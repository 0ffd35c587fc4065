/*
 * Wraps a MediaBrowserService with a list of root extras bundles kept until the session binder
 * takes them.
 */
package mediabrowser

import android.os.Bundle
import android.service.media.MediaBrowserService

/**
 * A media browser service's session token holder: the root extras handed out before the token
 * was set wait in rootExtrasList for the session binder.
 */
class MediaBrowserServiceImpl(@JvmField val service: MediaBrowserService) {
    @JvmField
    val rootExtrasList = ArrayList<Bundle>()
}
