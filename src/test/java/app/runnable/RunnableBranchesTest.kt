/*
 * Exercises the branches of DispatchRunnable and SerialDispatcher. These are progress toasts that
 * count saves, a strict-mode violation rethrown from run, a serial executor that keeps going after
 * a failing task, and a queue that returns its thread to the underlying dispatcher after every 16
 * tasks.
 */
package app.runnable

import android.net.Uri
import app.concurrent.SerialExecutor
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.FragmentReuseViolation
import app.ui.tasks.DispatchRunnable
import app.ui.tasks.ProgressToast
import kotlinx.coroutines.CoroutineDispatcher
import app.concurrent.SerialDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class RunnableBranchesTest {
    @Test
    fun libraryBranchesCountRethrowChainAndYield() {
        // DispatchRunnable 0: the toast counts successes of all items, failures only once there are some.
        val progress = ProgressToast(RuntimeEnvironment.getApplication(), listOf("a", "b"), "%d of %d saved", "%d failed")
        DispatchRunnable(progress, 0, Uri.parse("content://a")).run()
        // The toast text starts with a space; one of two items saved so far.
        assertEquals(" 1 of 2 saved", ShadowToast.getTextOfLatestToast())
        // A null Uri counts as a failure, which adds the failure part to the same toast.
        DispatchRunnable(progress, 0, null).run()
        assertEquals(" 1 of 2 saved 1 failed", ShadowToast.getTextOfLatestToast())

        // DispatchRunnable 2: the strict-mode violation comes out of run().
        val violation = FragmentReuseViolation(Fragment(), "f1")
        assertSame(violation, assertThrows(FragmentReuseViolation::class.java) { DispatchRunnable("f1", 2, violation).run() })

        // DispatchRunnable 3: a failing task still lets the serial executor start the next one.
        val started = mutableListOf<Runnable>()
        // The lambda only collects what the executor hands on, so the test runs each task by hand.
        val serial = SerialExecutor { started.add(it) }
        val ran = mutableListOf<String>()
        serial.execute(DispatchRunnable(serial, 3, Runnable { error("first") }))
        serial.execute(DispatchRunnable(serial, 3, Runnable { ran.add("second") }))
        // Running the first task throws, yet the second has already been handed on.
        assertThrows(IllegalStateException::class.java) { started[0].run() }
        started[1].run()
        assertEquals(listOf("second"), ran)

        // TaskRunnable 9: queued tasks run in order, handing the thread back after every 16.
        val handed = mutableListOf<Runnable>()
        // The inner dispatcher only records blocks, so the test controls when the queue drains.
        val queue = SerialDispatcher(object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) { handed.add(block) }
        })
        val order = mutableListOf<Int>()
        repeat(20) { i -> queue.dispatch(EmptyCoroutineContext, Runnable { order.add(i) }) }
        // Twenty dispatches produce one hand-off, because the queue asks for the thread only once
        // while it is busy.
        handed.single().run()
        // The first run stops after 16 tasks and dispatches itself again, giving a second
        // hand-off.
        assertEquals((0 until 16).toList(), order)
        assertEquals(2, handed.size)
        handed[1].run()
        assertEquals((0 until 20).toList(), order)
        // The last four tasks empty the queue, so no third hand-off follows.
        assertEquals(2, handed.size)
    }
}
