package app.ui.tasks

import refs.OwnerRef
import playback.PlaybackController
import palette.PaletteColor
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.strictmode.Violation
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import app.ads.dialog.PlayerAdFragment
import app.concurrent.ProfileWriter
import app.concurrent.RunnableQueue
import app.concurrent.SerialExecutor
import app.util.ui.ViewUtil
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.datepicker.MaterialDatePicker
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.service.MusicService
import app.functions.Callback
import typeface.TypefaceSetter
import toolbarcolor.ToolbarColorFragment
import target.ColorSelectionHandler
import java.util.Date
import java.util.Random
import kotlin.math.max

/**
 * Runnable that performs one of several tasks, chosen by [dispatchTaskType],
 * on [dispatchTo] with [dispatchData].
 */
class DispatchRunnable(
    val dispatchTo: Any?,
    val dispatchTaskType: Int,
    val dispatchData: Any?
) : Runnable {
    /**
     * Each branch casts dispatchTo and dispatchData to the types its task expects. A mismatched
     * pair throws ClassCastException.
     */
    override fun run() {

        when (dispatchTaskType) {

            0 -> {
                val d = dispatchTo as ProgressToast
                // A null Uri counts as a failure and any other Uri as a success. The toast text is
                // rebuilt from both counts on every call.
                if (dispatchData as Uri? == null) d.failedCount++ else d.succeededCount++

                var txt = " " + String.format(
                    d.successFormat,
                    d.succeededCount,
                    d.items.size
                )

                // The failure count is appended only after at least one item has failed.
                if (d.failedCount > 0) {
                    txt += " " + String.format(d.failedFormat, d.failedCount)
                }

                d.toast.setText(txt)
                d.toast.show()
            }

            1 -> {
                ((dispatchData as OwnerRef).owner as ColorSelectionHandler)
                    .applyColor(dispatchTo as PaletteColor)
            }

            2 -> {
                // Log and rethrow a fragment strict-mode violation.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${dispatchTo as String}", dispatchData as Violation)
                // After logging, the same violation is thrown out of run().
                throw dispatchData
            }

            3 -> {
                // Run the task, then call scheduleNext() on the owner even if the task throws.
                val listener = dispatchData as Runnable
                val owner = dispatchTo as SerialExecutor
                try {
                    listener.run()
                } finally {
                    owner.scheduleNext()
                }
            }

            4 -> {
                // Enqueue the runnable, then process the queue.
                val owner = dispatchTo as RunnableQueue
                val runnable = dispatchData as Runnable
                // offer() returns false when the queue cannot take the runnable. It is then
                // rejected with an exception rather than dropped.
                if (!owner.queue.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                owner.drainQueue()
            }

            5 -> {
                // Post a ProfileWriter task on the main looper after a randomized delay.
                val handler: Handler
                val context = dispatchData as Context
                // On API 28+ the main-thread handler is an asynchronous one. Older levels use a plain
                // Handler on the same looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    val looper = Looper.getMainLooper()
                    handler = Handler.createAsync(looper)
                } else {
                    handler = Handler(Looper.getMainLooper())
                }

                // max(1000, 1) is 1000, so the delay falls between 5000 and 5999 ms.
                val randomNumber = Random().nextInt(max(1000, 1))
                handler.postDelayed(ProfileWriter(context, 2), (randomNumber + 5000).toLong())
            }

            6 -> {
                // Forward the string array to the multi-instance invalidation client.
                (dispatchTo as MultiInstanceInvalidationClient).invalidationTracker
                    .notifyObserversByTableNames(*(dispatchData as Array<String>))
            }

            7 -> {
                // Run the runnable in dispatchTo, then let the transaction executor in dispatchData start
                // its next task.
                try {
                    (dispatchTo as Runnable).run()
                } finally {
                    (dispatchData as TransactionExecutor).scheduleNext()
                }
            }

            8 -> {
                // Show the invalid date error on the input layout.
                val holder = dispatchTo as DateFieldWatcher
                val textInputLayout = holder.textInputLayout
                val context = textInputLayout.context
                val errorString = context.getString(R.string.invalid_date)
                val dateString = String.format(
                    context.getString(R.string.invalid_date_format),
                    (dispatchData as String).replace(' ','\u00A0')
                )

                val exampleString = String.format(
                    context.getString(R.string.invalid_date_example),
                    holder.dateFormat.format(Date(MaterialDatePicker.todayInUtcMilliseconds()))
                        .replace(' ', '\u00A0')
                )
                // The three messages appear on separate lines of a single error.
                textInputLayout.error = "$errorString\n$dateString\n$exampleString"

                holder.onInvalidDate()
            }

            9 -> {
                // Apply a selected palette color to a PlayerAdFragment's view.
                val palettecolor = dispatchData as PaletteColor
                val adFragment = dispatchTo as PlayerAdFragment
                // Throws NullPointerException if the binding is null.
                val binding = adFragment.binding!!
                ViewUtil.colorizeToolbar(
                    binding.accentView,
                    palettecolor.color,
                    adFragment.requireActivity()
                )
            }

            10 -> {
                // Stop the service, update the state, then run the callback.
                val controller = dispatchTo as PlaybackController
                val callback = dispatchData as Callback
                val playbackService = controller.service as MusicService?
                playbackService?.stop()
                controller.updateState()
                callback.invoke()
            }

            11 -> {
                val fragmentActivity = dispatchTo as FragmentActivity
                Toast.makeText(fragmentActivity, dispatchData as String, Toast.LENGTH_SHORT).show()
            }

            12 -> {
                val typefaceSetter = dispatchTo as TypefaceSetter
                val typeface = dispatchData as Typeface
                typefaceSetter.setTypeface(typeface)
            }

            else -> {
                // Apply the selected color to the ToolbarColorFragment's toolbar.
                val fragment = dispatchTo as ToolbarColorFragment
                // Every task type outside 0–12 lands here. The toolbar binding must be non-null,
                // and its progressBar must be a MaterialToolbar.
                val color = dispatchData as PaletteColor
                ViewUtil.colorizeToolbar(
                    fragment.toolbarBinding!!.progressBar as MaterialToolbar,
                    color.color, fragment.requireActivity()
                )
            }
        }
    }
}
