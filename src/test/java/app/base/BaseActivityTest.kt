/*
 * Checks that a BaseActivity subclass passes key events to the focused view and reports the
 * listener's result, and that its lifecycle registry follows the activity. The registry is resumed
 * after setup and drops to created once the instance state is saved.
 */
package app.base

import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * Exposes BaseActivity's lifecycleRegistry as the activity lifecycle so that the test reads
     * the registry's state directly.
     */
    class KeyActivity : BaseActivity() {
        override val lifecycle: Lifecycle get() = lifecycleRegistry
    }

    @Test
    fun keysReachTheFocusedViewAndTheLifecycleFollowsTheActivity() {
        val controller = Robolectric.buildActivity(KeyActivity::class.java).setup()
        val activity = controller.get()
        // The view must be focusable in touch mode, or requestFocus would fail and no keys would
        // reach it.
        val view = View(activity).apply { isFocusableInTouchMode = true }
        val keys = mutableListOf<Int>()
        // Records every key code and consumes only Enter, so dispatch returns true for Enter and
        // false for A.
        view.setOnKeyListener { _, code, _ -> keys += code; code == KeyEvent.KEYCODE_ENTER }
        activity.setContentView(view)
        view.requestFocus()
        // Runs the pending work from setContentView and the focus request before any keys are
        // sent.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
        assertFalse(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        assertEquals(listOf(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_A), keys)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        // Saving state moves the registry from resumed back to created.
        controller.saveInstanceState(Bundle())
        assertEquals(Lifecycle.State.CREATED, activity.lifecycle.currentState)
    }
}
