/*
 * Shared helpers for the settings tests. host attaches a fragment to a fresh AppCompatActivity,
 * idle drains the main looper, and all together with button searches a view tree for a button by
 * its text.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows [fragment] in a plain activity and lets the main looper run. */
fun <T : Fragment> host(fragment: T): T {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    // Draining the looper lets work posted during creation run before the test reads the fragment.
    idle()
    return fragment
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** This view and every view under it. */
fun View.all(): Sequence<View> =
    sequenceOf(this) + if (this is ViewGroup) (0 until childCount).asSequence().flatMap { getChildAt(it).all() } else emptySequence()

/**
 * Returns the first Button, in parent-before-children order, whose text equals the given text
 * exactly, or null if none does.
 */
fun View.button(text: String): Button? = all().filterIsInstance<Button>().firstOrNull { it.text == text }
