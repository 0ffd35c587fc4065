/*
 * Activity lifecycle hooks in which only pre-creation does work; every other callback is empty.
 */
package themes

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.material.color.DynamicColors

/** Applies dynamic colours to each activity before it is created (material's DynamicColors). */
class ThemeLifecycleCallbacks(private val options: ThemeCallbackOptions) : Application.ActivityLifecycleCallbacks {
    /**
     * onActivityPreCreated is only called on API 29 and later, so older versions get nothing here;
     * where dynamic colour is unavailable, the call does nothing.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) =
        DynamicColors.applyToActivityIfAvailable(activity, options.options)

    /**
     * Empty bodies that the interface requires.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
