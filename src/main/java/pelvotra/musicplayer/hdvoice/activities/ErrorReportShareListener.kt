/*
 * Writes an ErrorActivity's crash details to a text file in the app's external files and shares
 * the file through a chooser. The file name is the activity's prefix followed by the current time,
 * formatted with the activity's dateFormat, plus a .txt suffix.
 */
package pelvotra.musicplayer.hdvoice.activities

import android.content.DialogInterface
import android.content.Intent
import android.util.Log

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import crash.CrashDetails
import pelvotra.musicplayer.hdvoice.util.ReflectUtil
import strings.Strings

/**
 * Saves crash report to file and sends it.
 */
class ErrorReportShareListener(
    val activity: ErrorActivity,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val formatter = activity.dateFormat

        val date = formatter.format(Date())

        val fileName = Strings.concat(StringBuilder(), activity.fileNamePrefix, date)

        val errorInformation = CrashDetails.getAllErrorDetailsFromIntent(activity, activity.intent)

        val directory = File(activity.getExternalFilesDir("Bug Report").toString())

        // The Bug Report folder is created on first use; mkdir creates only that last level.
        if(!directory.exists()) {
            directory.mkdir()
        }

        val filePath = directory.toString() + "/" + fileName + ".txt"

        val reportFile = File(filePath)

        // A file that already has this name is not rewritten and is shared as it is. Write
        // failures are only logged, and the share still runs.
        if (!reportFile.exists()) {
            try {
                reportFile.createNewFile()
                val stream = FileOutputStream(reportFile)
                val encodedInfo = errorInformation.toByteArray(Charsets.UTF_8)
                // use closes the stream even when write throws.
                stream.use { s -> s.write(encodedInfo) }
                Log.d(ReflectUtil::class.java.name, "File has been created and saved")
            }
            catch (e: IOException) {
                Log.d(ReflectUtil::class.java.name, e.message.toString())
            }
        }

        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/*"
        send.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                activity,
                activity.applicationContext.packageName,
                reportFile
            )
        )

        activity.startActivity(Intent.createChooser(send, null))
    }
}
