package pelvotra.musicplayer.hdvoice

import android.app.Application

/** The application; [instance] is the running one. */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        var instance: App? = null
    }
}
