/*
 * Shares reload requests between the library screens through LiveData.
 */
package pelvotra.musicplayer.hdvoice.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The library screens' shared model; the screens observe [reload] and load again what it names. */
class LibraryViewModel : ViewModel() {
    private val reloads = MutableLiveData<ReloadType>()
    val reload: LiveData<ReloadType> get() = reloads

    /**
     * Sets value, so this must be called on the main thread. Observers see the latest type, and
     * one that starts observing later still receives the last type set.
     */
    fun forceReload(type: ReloadType) {
        reloads.value = type
    }
}
