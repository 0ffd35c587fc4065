package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat

/**
 * A date field's text watcher: c is the field, i its date format, and a() reacts to an invalid
 * date after DispatchRunnable kind 8 has shown the error.
 */
abstract class i_2(@JvmField val c: TextInputLayout, @JvmField val i: DateFormat) {
    abstract fun a()
}
