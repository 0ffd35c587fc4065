package pelvotra.musicplayer.hdvoice.activities.saf

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pelvotra.musicplayer.hdvoice.R

@RunWith(RobolectricTestRunner::class)
class SAFGuideActivityTest {
    @Test
    fun showsThreePagesWithTheButtonsHidden() {
        val activity = Robolectric.buildActivity(SAFGuideActivity::class.java).setup().get()
        assertEquals(View.INVISIBLE, activity.primaryButton.visibility)
        assertEquals(View.INVISIBLE, activity.secondaryButton.visibility)
        assertEquals(3, activity.pager.adapter!!.itemCount)
        val page = (activity.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("How to open the SD card in HD Voice Player", page.findViewById<TextView>(R.id.title).text.toString())
    }
}
