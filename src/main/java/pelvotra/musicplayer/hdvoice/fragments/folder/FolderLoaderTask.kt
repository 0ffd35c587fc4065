/*
 * Runs a folder listing through BaseAsyncLoader and holds the fragment only weakly, so a pending
 * listing does not keep a destroyed screen alive.
 */
package pelvotra.musicplayer.hdvoice.fragments.folder

import androidx.fragment.app.FragmentActivity
import app.ui.tasks.BaseAsyncLoader
import java.lang.ref.WeakReference
import loading.LoadTask

/** Lists the current folder of a [FoldersFragment] in the background. */
class FolderLoaderTask(activity: FragmentActivity, fragment: FoldersFragment) : BaseAsyncLoader(activity) {
    val fragmentRef = WeakReference(fragment)

    /** Starts a new listing; a running one is cancelled and its result dropped. */
    fun load() {
        ignoreResults = false
        active = true
        cancel()
        // Each call makes a fresh LoadTask, which executePending then runs.
        task = LoadTask(this)
        executePending()
    }
}
