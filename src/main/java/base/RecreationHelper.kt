/*
 * Looks up the hidden ActivityThread methods that stop an activity and makes them callable through
 * reflection. The three-argument variant is found once and cached, and is null when absent. The
 * two-argument variant is looked up again on every read and throws when absent.
 */
package base

import android.os.IBinder
import java.lang.reflect.Method

/** ActivityThread's performStopActivity methods, found by reflection as androidx.core's ActivityRecreator does. */
object RecreationHelper {
    /**
     * Loaded when the object is first used; if the class cannot be found, the object's
     * initialization fails.
     */
    private val activityThread: Class<*> = Class.forName("android.app.ActivityThread")

    /** performStopActivity(token, saveState, reason), or null where the platform lacks it. */
    val stopActivityWithReason: Method? =
        try {
            // isAccessible is set so that Java access checks do not refuse the call to the hidden
            // method.
            activityThread.getDeclaredMethod(
                "performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType, String::class.java
            ).apply { isAccessible = true }
        } catch (t: Throwable) {
            // Any Throwable, including the platform refusing to expose hidden members, gives null
            // rather than failing initialization.
            null
        }

    /** performStopActivity(token, saveState); throws NoSuchMethodException where the platform lacks it. */
    val stopActivity: Method
        get() = activityThread.getDeclaredMethod(
            "performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType
        ).apply { isAccessible = true }
}
