/*
 * Base for date-field watchers that keeps the field and its format. Subclasses decide the reaction
 * to an invalid date through onInvalidDate.
 */
package app.ui.tasks

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat

/**
 * A date field's text watcher: [textInputLayout] is the field, [dateFormat] its date format, and
 * [onInvalidDate] reacts to an invalid date after DispatchRunnable kind 8 has shown the error.
 */
abstract class DateFieldWatcher(@JvmField val textInputLayout: TextInputLayout, @JvmField val dateFormat: DateFormat) {
    abstract fun onInvalidDate()
}
