/*
 * Shows the consent text with two inline links and a button. Clicks on the button go to
 * ActivityClickListener with code 1. The preferences file opened here is the one MainActivity
 * checks for user_consent_given before it starts.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PermissionsBinding
import pelvotra.musicplayer.hdvoice.R

/** Asks for the user's consent before the app starts; its button stores it. */
class PermissionActivity : AppCompatActivity() {
    lateinit var sharedPrefs: SharedPreferences
    lateinit var binding: PermissionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same file name that MainActivity reads, so a value stored here lifts the
        // redirect there.
        sharedPrefs = getSharedPreferences("user_consent_prefs", MODE_PRIVATE)
        val root = layoutInflater.inflate(R.layout.activity_permission, null) as ConstraintLayout
        val message = root.findViewById<TextView>(R.id.consent_text)
        // Only the root, the button and the message view are supplied. The remaining binding
        // fields are null or 0.
        binding = PermissionsBinding(root, null, root.findViewById(R.id.consent_button), null, message, null, null, null, 0)
        setContentView(binding.root)
        // Each link text gets its own LinkSpan, 0 for the privacy policy and 1 for the terms.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended text, such as the separator, outside the
        // span.
        message.text = SpannableStringBuilder(getString(R.string.consent_message)).append(" ")
            .append(getString(R.string.privacy_policy), LinkSpan(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(" · ")
            .append(getString(R.string.terms_of_use), LinkSpan(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what delivers taps to clickable spans in a TextView.
        message.movementMethod = LinkMovementMethod.getInstance()
        binding.actionButton.setOnClickListener(ActivityClickListener(this, 1))
    }
}
