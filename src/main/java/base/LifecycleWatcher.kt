/*
 * An activity lifecycle callback base class that also stores the token of the activity being
 * recreated.
 */
package base

import android.app.Application

/**
 * Watches the activity that an activity recreation restarts; recreatingToken is the token of the
 * activity being recreated.
 */
abstract class LifecycleWatcher : Application.ActivityLifecycleCallbacks {
    @JvmField
    var recreatingToken: Any? = null
}
