package com.google.android.material.datepicker

import java.util.Calendar

/** Material's UTC date helpers under the name the app uses: h() is today at UTC midnight. */
object K_2 {
    fun h(): Calendar = UtcDates.getTodayCalendar()
}
