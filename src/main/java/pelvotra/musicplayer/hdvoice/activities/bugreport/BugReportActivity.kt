/*
 * Shows a text report of the device and app, taken from DeviceInfo.toString(). Clicks on the card
 * and on the button go to BugReportClickListener with codes 0 and 1. attachFile writes the same
 * text to a file and offers it to other apps through a FileProvider URI.
 */
package pelvotra.musicplayer.hdvoice.activities.bugreport

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.bugreport.BugReportClickListener
import app.debuginfo.DeviceInfo
import app.ui.binding.EditorBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import java.io.File
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.editorBinding

/** Shows the device and app report; its card attaches it as a file, its button also opens the issues page. */
class BugReportActivity : AppCompatActivity() {
    lateinit var binding: EditorBinding
    private lateinit var deviceInfo: DeviceInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_bug_report, null)
        binding = editorBinding(view)
        setContentView(binding.root)
        // Created after the content view is set. Its toString is both the shown text and the file
        // content.
        deviceInfo = DeviceInfo(this)
        (binding.previewImage as MaterialTextView).text = deviceInfo.toString()
        (binding.progressBar as MaterialToolbar).setNavigationOnClickListener { finish() }
        binding.container.setOnClickListener(BugReportClickListener(this, 0))
        binding.saveButton.setOnClickListener(BugReportClickListener(this, 1))
    }

    /** Writes the report to a file under "Bug Report" and offers it for sending. */
    fun attachFile() {
        // Lives in the app's external files under a "Bug Report" folder and is overwritten on each
        // call.
        val file = File(getExternalFilesDir("Bug Report"), "device_info.txt")
        // Creates the folder if it is missing, so writeText has a parent directory.
        file.parentFile!!.mkdirs()
        file.writeText(deviceInfo.toString())
        // The FileProvider authority is the package name, so a provider with that authority must
        // be declared. The grant flag lets the chosen app read the URI.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, packageName, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title gives the chooser its default title.
        startActivity(Intent.createChooser(send, null))
    }
}
