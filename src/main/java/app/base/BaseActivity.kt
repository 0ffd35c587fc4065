/*
 * Gives a plain platform Activity a lifecycle registry and the key-event hooks that AndroidX
 * expects from a component activity. Key events go first to the decor view's pre-hierarchy
 * listeners and then through KeyEventDispatcher. KeyEventDispatcher calls back into
 * superDispatchKeyEvent to reach the framework's default dispatch. onCreate injects ReportFragment
 * so lifecycle events are reported for this activity.
 */
package app.base

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment

abstract class BaseActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {

    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * KeyEventDispatcher reaches the framework dispatch through this hook, which bypasses the
     * dispatchKeyEvent override below and so avoids looping back into it.
     */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val winDecorView: View = window.decorView
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(winDecorView, event)) {
            true
        } else {
            KeyEventDispatcher.dispatchKeyEvent(this, winDecorView, this, event)
        }
    }

    /**
     * Shortcuts take the same pre-hierarchy path but then fall straight to the framework, without
     * KeyEventDispatcher.
     */
    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val winDecorView: View = window.decorView
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(winDecorView, event)) {
            true
        } else super.dispatchKeyShortcutEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ReportFragment.injectIfNeededIn(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The registry is moved to CREATED before delegating, so it is already at that state when
        // the framework saves the instance state.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }
}
