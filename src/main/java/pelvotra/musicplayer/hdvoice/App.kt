/*
 * The application class, which records itself as the running instance and installs the crash
 * handler when the process starts.
 */
package pelvotra.musicplayer.hdvoice

import android.app.Application
import crash.CrashDetails

/** The application; [instance] is the running one. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before the crash handler is installed; instance stays null until onCreate runs.
        instance = this
        CrashDetails.install(this)
    }

    companion object {
        var instance: App? = null
    }
}
