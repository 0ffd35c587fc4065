/*
 * Drives MultiTypeItemAnimator through a remove-plus-insert on a real RecyclerView and checks that
 * removals animate first while moves and adds wait in batches. Both tests share removeAndAdd,
 * which lays the list out by hand and starts the animations. One test then lets the clock finish
 * everything; the other cuts it short with endAnimations. Both check that every view ends fully
 * opaque and untranslated.
 */
package app.animation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MultiTypeItemAnimatorTest {
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Backing list the adapter reads; it must change before each notify call so that the positions
     * match.
     */
    private val items = mutableListOf("a", "b", "c")
    /**
     * The paused main looper lets the test choose when queued frames and animator ticks run.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    private val animator = MultiTypeItemAnimator()
    /**
     * The list is the content view of a started activity, so it has real bounds for the manual
     * measure and layout below.
     */
    private val list = RecyclerView(Robolectric.buildActivity(Activity::class.java).setup().get()).apply {
        layoutManager = LinearLayoutManager(context)
        itemAnimator = animator
        adapter = object : RecyclerView.Adapter<Holder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 40) })

            override fun onBindViewHolder(holder: Holder, position: Int) {
                (holder.itemView as TextView).text = items[position]
            }

            override fun getItemCount() = items.size
        }
        (context as Activity).setContentView(this)
    }

    /**
     * Removes "a" and adds "d", lays the list out and starts the pending animations as
     * RecyclerView's animation runner does (Robolectric's clock would finish them in one idle).
     */
    private fun removeAndAdd(): Pair<View, View> {
        // Flushes the first layout so that child 0 exists and can be captured as the view that
        // will be removed.
        looper.idle()
        val removed = list.getChildAt(0)
        items.removeAt(0)
        list.adapter!!.notifyItemRemoved(0)
        items.add("d")
        // After "a" is removed the data is b, c, d, so the new item sits at position 2.
        list.adapter!!.notifyItemInserted(2)
        // Measures and lays out again at the current size so that RecyclerView records the remove,
        // move and add on the animator.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        animator.runPendingAnimations()
        // Finds the added row by its text, since its child index depends on whether the removed
        // view is still attached.
        return removed to (0 until list.childCount).map(list::getChildAt).first { (it as TextView).text == "d" }
    }

    @Test
    fun removalsRunFirstThenMovesThenAdds() {
        val (removed, added) = removeAndAdd()
        // The removal is running while the single move batch and single add batch wait their turn.
        assertEquals(listOf(list.getChildViewHolder(removed)), animator.removeAnimator.animating)
        assertEquals(1, animator.moveAnimator.batches.size)
        assertEquals(1, animator.addAnimator.batches.size)
        // The added row is held transparent until its add animation starts.
        assertEquals(0f, added.alpha)

        // A full second covers all three phases, after which the list shows only b, c, d.
        looper.idleFor(Duration.ofMillis(1000))
        assertFalse(animator.isRunning)
        assertEquals(listOf("b", "c", "d"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text })
        (0 until list.childCount).map(list::getChildAt).forEach {
            assertEquals(1f, it.alpha)
            assertEquals(0f, it.translationY)
        }
    }

    @Test
    fun endAnimationsEndsEverything() {
        val (_, added) = removeAndAdd()
        assertEquals(0f, added.alpha)
        // Ending the animations jumps every pending and running one to its final state.
        animator.endAnimations()
        assertFalse(animator.isRunning)
        assertEquals(1f, added.alpha)
        (0 until list.childCount).forEach { assertEquals(0f, list.getChildAt(it).translationY) }
    }
}
