/*
 * Shows a splash layout with two Lottie animations and a logo, then hands off to MainActivity and
 * finishes itself. A stored consent flag decides the timing: with consent, the launch is posted on
 * the logo view 5400 ms later; without it, MainActivity starts at once. Night mode is applied
 * before inflation. Each required view is looked up by ID, and a missing one aborts creation with
 * an exception naming that resource.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import databinding.SimpleBinding
import pelvotra.musicplayer.hdvoice.util.DeviceUtils
import pelvotra.musicplayer.hdvoice.R

/**
 * The suppression silences Android lint's CustomSplashScreen check, which warns about using a
 * separate activity as the splash screen.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    private lateinit var binding: SimpleBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag defaults to false when the key is absent, so a run with no stored consent goes
        // straight to MainActivity with no delay.
        val hasConsent = getSharedPreferences("user_consent_prefs", MODE_PRIVATE)
            .getBoolean("user_consent_given", false)

        // Apply the app's night mode
        delegate.localNightMode = DeviceUtils.nightMode(this)

        // Inflate the layout and check that its required views are present
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // missingId always holds the ID currently being looked up. If the top animation is found
        // but the bottom one is not, the exception names splash_animation_bottom.
        var missingId = R.id.splash_animation_top
        val firstAnimation: LottieAnimationView? = ViewBindings.findChildViewById(view, R.id.splash_animation_top)
        if (firstAnimation != null) {
            missingId = R.id.splash_animation_bottom
            val secondAnimation: LottieAnimationView? = ViewBindings.findChildViewById(view, R.id.splash_animation_bottom)
            if (secondAnimation != null) {
                missingId = R.id.splash_logo
                val logo: ImageView? = ViewBindings.findChildViewById(view, R.id.splash_logo)
                if (logo != null) {
                    val root = view as ConstraintLayout
                    binding = SimpleBinding(0, root, logo)
                    setContentView(root)
                    // postDelayed runs the launch on the UI thread after the delay, and finish()
                    // removes the splash from the back stack so Back does not return to it.
                    if (hasConsent) {
                        (binding.child as ImageView).postDelayed({
                            startActivity(Intent(this, MainActivity::class.java))
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                            finish() // Close SplashActivity
                        }, 5400)

                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        finish()

                    }
                    // Returning here skips the throw, which is reached only when one of the three
                    // lookups returned null.
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
