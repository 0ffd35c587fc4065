/*
 * Shows the crash screen from the activity_error layout. Clicks on its action button go to
 * ActivityClickListener with code 0.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PageItemBinding
import java.text.SimpleDateFormat
import java.util.Locale
import pelvotra.musicplayer.hdvoice.R

/** Opened after an uncaught crash; its button shows the crash's details. */
class ErrorActivity : AppCompatActivity() {
    /**
     * The pattern yyyy_MM_dd uses underscores only. Locale.US keeps the digits ASCII whatever the
     * device locale is.
     */
    val dateFormat = SimpleDateFormat("yyyy_MM_dd", Locale.US)
    val fileNamePrefix = "Bug report - "
    lateinit var binding: PageItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_error, null)
        // Each binding field holds the view found under the id at the same position in this call.
        binding = PageItemBinding(
            view as ConstraintLayout, view.findViewById(R.id.error_details_button), view.findViewById(R.id.error_image),
            view.findViewById(R.id.error_message), view.findViewById(R.id.error_title), view.findViewById(R.id.error_hint)
        )
        setContentView(binding.root)
        (binding.actionButton as View).setOnClickListener(ActivityClickListener(this, 0))
    }
}
