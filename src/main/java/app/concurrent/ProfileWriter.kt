/*
 * Only kind 2 does anything. The pool has at most one thread and no core threads, so the write
 * never runs on the caller's thread, and the thread ends once it is idle.
 */
package app.concurrent

import android.content.Context
import androidx.profileinstaller.ProfileInstaller
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Kind 2 writes the app's baseline profile on a background thread, as profileinstaller does after start-up. */
class ProfileWriter(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                .execute { ProfileInstaller.writeProfile(context) }
        }
    }
}
