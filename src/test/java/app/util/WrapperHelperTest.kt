/*
 * WrapperHelper is tested in two roles. Built on a Calendar, it gives millisecond offsets from the
 * calendar's time back to the start of the day, the month, the week, the previous month and the
 * last three months. Built on a continuation, it is a Retrofit callback that resumes with the
 * response or the failure.
 */
package app.util

import app.util.WrapperHelper.Companion.OneDay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.Calendar
import java.util.GregorianCalendar

class WrapperHelperTest {
    @Test
    fun dateWindowsCountBackFromTheCalendar() {
        // Friday 15 March 2024, 01:02:03.004, weeks starting on Sunday.
        val calendar = GregorianCalendar(2024, Calendar.MARCH, 15, 1, 2, 3).apply {
            set(Calendar.MILLISECOND, 4)
            firstDayOfWeek = Calendar.SUNDAY
        }
        val dates = WrapperHelper(calendar)
        // 1 h 2 min 3.004 s is 3,600,000 + 120,000 + 3,004 = 3,723,004 ms since midnight.
        assertEquals(3_723_004L, dates.timeOfDayMillis)
        // Day 15 of the month means 14 whole days have passed since day 1.
        assertEquals(3_723_004L + 14 * OneDay, dates.dayOfMonthMillis)
        // With weeks starting on Sunday, a Friday is 5 days past Sunday.
        assertEquals(3_723_004L + 5 * OneDay, dates.weekStartMillis)
        // The month before March 2024 adds February's 29 days and January's 31.
        assertEquals(dates.dayOfMonthMillis + (31 + 29) * OneDay, dates.monthStartMillis)
        // Three months back adds February (29), January (31) and December (31).
        assertEquals(dates.dayOfMonthMillis + (29 + 31 + 31) * OneDay, dates.lastThreeMonthsMillis)
        calendar.firstDayOfWeek = Calendar.SATURDAY
        // Changing firstDayOfWeek after construction changes the result from 5 to 6 days, so the
        // value is worked out from the shared calendar on each read.
        assertEquals(3_723_004L + 6 * OneDay, dates.weekStartMillis)
    }

    @Test
    fun retrofitCallbackResumesWithTheResponseOrTheFailure() = runBlocking {
        val response = Response.success<Any>("body")
        // onResponse resumes with the very Response object it was given.
        val got = suspendCancellableCoroutine<Response<Any>> { cont -> WrapperHelper(cont).onResponse(NoCall, response) }
        assertSame(response, got)
        val failure = IOException("offline")
        val thrown = runCatching {
            suspendCancellableCoroutine<Response<Any>> { cont -> WrapperHelper(cont).onFailure(NoCall, failure) }
        }.exceptionOrNull()
        // The failure arrives with the same class and message.
        assertEquals(IOException::class.java, thrown?.javaClass)
        assertEquals("offline", thrown?.message)
    }

    /**
     * Only serves as the call argument for the callbacks: execute throws, and the other members
     * return fixed values.
     */
    private object NoCall : Call<Any> {
        override fun execute(): Response<Any> = throw UnsupportedOperationException()
        override fun enqueue(callback: Callback<Any>) = Unit
        override fun isExecuted() = false
        override fun cancel() = Unit
        override fun isCanceled() = false
        override fun clone() = this
        override fun request() = Request.Builder().url("http://localhost/").build()
        override fun timeout() = Timeout.NONE
    }
}
