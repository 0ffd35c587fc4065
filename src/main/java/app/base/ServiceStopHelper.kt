/*
 * Calls Service.stopForeground(int), which exists only from API 24, so callers must check the
 * version first, as @RequiresApi marks.
 */
package app.base

import android.app.Service
import androidx.annotation.RequiresApi

/** Takes a service out of the foreground with the flags of API 24. */
object ServiceStopHelper {
    @RequiresApi(24)
    fun stopForeground(service: Service, flags: Int) {
        service.stopForeground(flags)
    }
}
