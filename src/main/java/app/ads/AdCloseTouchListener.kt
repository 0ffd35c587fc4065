/*
 * Turns a release on a native ad's close control into the hosting now-playing screen's close
 * action. It picks that screen's own click listener by kind and always passes it mode 1.
 */
package app.ads

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import app.ads.dialog.AdDialogClickListener
import app.ads4.SearchAdClickListener
import app.ads4.MaterialPlayerFragment
import app.player.ads.NavAdClickListener
import app.player.ads.FlatPlayerFragment

/**
 * The ad close button's touch listener of a now-playing screen ([kind] 5 Color, 8 Flat, 9
 * Material): a release closes the ad like the screen's close button, which clears the ad and
 * schedules the next load.
 */
class AdCloseTouchListener(private val fragment: Fragment, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Down and move events return false, so the view's own touch handling still gets them. The
        // view must be clickable to consume the down event; otherwise the release never reaches
        // this listener.
        if (event.action != MotionEvent.ACTION_UP) return false
        // Any kind other than 5 or 8 is treated as Material, and the cast throws when the fragment
        // is of another type.
        when (kind) {
            5 -> AdDialogClickListener(fragment as app.ads.dialog.PlayerAdFragment, 1).onClick(v)
            8 -> NavAdClickListener(fragment as FlatPlayerFragment, 1).onClick(v)
            else -> SearchAdClickListener(fragment as MaterialPlayerFragment, 1).onClick(v)
        }
        // Consuming the release keeps the view from also running its own click handling.
        return true
    }
}
