/*
 * Opens the library categories editor from TabSettingsFragment and drives the rows of its
 * RecyclerView. A tap toggles a tab's visibility, a touch sequence drags a row, and the positive
 * button stores the result, which is read back through DeviceUtils.libraryCategories. The second
 * test seeds stored JSON to show the last visible tab cannot be hidden.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.CategoryViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pelvotra.musicplayer.hdvoice.model.CategoryInfo
import pelvotra.musicplayer.hdvoice.model.CategoryInfo.Category
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

@RunWith(RobolectricTestRunner::class)
class TabSettingsFragmentTest {
    private fun openEditor(): MaterialDialog {
        host(TabSettingsFragment()).findPreference<Preference>("library_categories")!!.performClick()
        idle()
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    /**
     * Reads the holder bound at position; the cast fails if that row has not been laid out.
     */
    private fun MaterialDialog.row(position: Int) =
        (getCustomView() as RecyclerView).findViewHolderForAdapterPosition(position) as CategoryViewHolder

    /**
     * Each event goes to the list 10 px in from its right edge, with a zero down time and the
     * current uptime as event time.
     */
    private fun touch(list: RecyclerView, action: Int, y: Float) =
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, list.width - 10f, y, 0))

    @Test
    fun okStoresTheDraggedOrderAndTheHiddenTab() {
        val dialog = openEditor()
        val songs = dialog.row(0)
        assertEquals("Songs", (songs.binding.subtitleText as MaterialTextView).text)
        assertTrue((songs.binding.actionButton as MaterialCheckBox).isChecked)

        // Tapping row 2 clears its checkbox; it is later stored as Genres with visible false.
        dialog.row(2).itemView.performClick()
        idle()
        val list = dialog.getCustomView() as RecyclerView
        val height = songs.itemView.height
        // Down in the middle of row 0, a move to one row height, then a move and up at 1.9
        // heights, inside row 1: Songs drops one place, behind Albums.
        touch(list, MotionEvent.ACTION_DOWN, height / 2f)
        touch(list, MotionEvent.ACTION_MOVE, height.toFloat())
        touch(list, MotionEvent.ACTION_MOVE, height * 1.9f)
        touch(list, MotionEvent.ACTION_UP, height * 1.9f)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()

        // The first three stored entries must be Albums, Songs and Genres, with visibility true,
        // true and false.
        val stored = DeviceUtils.libraryCategories()
        assertEquals(listOf(Category.Albums, Category.Songs, Category.Genres), stored.take(3).map { it.category })
        assertEquals(listOf(true, true, false), stored.take(3).map { it.visible })
    }

    @Test
    fun theLastVisibleTabWithAScreenCannotBeHidden() {
        // apply updates the in-memory preferences at once, so the editor opened next reads this
        // JSON.
        DeviceUtils.sharedPreferences.edit()
            .putString("library_categories", """[{"category":"Home","visible":true},{"category":"Songs","visible":true}]""").apply()
        val songs = openEditor().row(0)
        // Only Songs is listed as a row; the stored Home entry does not appear in the editor.
        assertEquals(1, (songs.itemView.parent as RecyclerView).adapter!!.itemCount)
        songs.itemView.performClick()
        // Unticking the only row is refused with a toast, and its checkbox stays checked.
        assertEquals("At least one category must stay visible.", ShadowToast.getTextOfLatestToast())
        assertTrue((songs.binding.actionButton as MaterialCheckBox).isChecked)
    }
}
