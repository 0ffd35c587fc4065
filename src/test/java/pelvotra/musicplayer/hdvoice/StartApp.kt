/*
 * Installs five device songs and records consent, then launches the splash from the launcher
 * intent. It moves the looper past the splash and starts whatever activity the splash asked for as
 * MainActivity. It prints the visible texts of the decor view in depth-first order and draws that
 * view into a PNG.
 */
package pelvotra.musicplayer.hdvoice

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import pelvotra.musicplayer.hdvoice.activities.MainActivity
import pelvotra.musicplayer.hdvoice.activities.SplashActivity
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): runs the app under Robolectric from
 * the manifest's launcher activity, lets the splash hand over to the main screen, prints what the
 * main screen shows and writes target/screenshot.png. It is left out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        DeviceSongs.install(app, 5)
        // The preference is written before the splash starts, so the run begins with consent
        // already recorded.
        app.getSharedPreferences("user_consent_prefs", 0).edit().putBoolean("user_consent_given", true).commit()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // 5.4 s of main-looper time lets the splash post its hand-over, which the next line
        // collects.
        ShadowLooper.idleMainLooper(5400, TimeUnit.MILLISECONDS)
        val next: Intent = shadowOf(splash).nextStartedActivity
        // visible() attaches the window so that layout gives the decor view a real size.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = main.window.decorView
        println("Launcher: ${launcher.component?.className} -> ${next.component?.className}")
        println("Main screen shows:")
        texts(root).forEach { println("  $it") }
        // coerceAtLeast(1) avoids createBitmap's rejection of a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val shot = File("target/screenshot.png")
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${shot.absolutePath} (${root.width}x${root.height})")
    }

    /**
     * An invisible or gone view hides its whole subtree. Blank TextViews add nothing, and other
     * leaf views add nothing either.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
