/*
 * Keeps the now-playing colour in LiveData; updateColor sets value directly, so it must be called
 * on the main thread.
 */
package pelvotra.musicplayer.hdvoice.fragments.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The colour the now-playing screen reports; the main screen gives it to its player panel and
 * navigation bar.
 */
class PlayerColorViewModel : ViewModel() {
    val paletteColor = MutableLiveData<Int>()

    fun updateColor(color: Int) {
        paletteColor.value = color
    }
}
