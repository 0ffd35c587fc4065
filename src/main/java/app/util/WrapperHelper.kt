package app.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ViewUtils
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Route
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool
import pelvotra.musicplayer.hdvoice.views.TintedNavigationRailView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlin.Result

/**
 * Holds one target object and works on it in the role that matches its type:
 * a set of routes, a calendar, an extended FAB's size, a pending Retrofit call
 * or the window insets of a navigation rail.
 */
class WrapperHelper : FabSize, Callback<Any>, ViewUtils.OnApplyWindowInsetsListener {

    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * The kind picks the target: 3 gives an empty route set, 6 the current calendar, and every
     * other value the okhttp3.internal.connection object built with minutes as its unit.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> target = LinkedHashSet<Route>()
            6 -> target = Calendar.getInstance()
            else -> {
                val unit = TimeUnit.MINUTES
                target = RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, unit)
            }
        }
    }

    /**
     * Leaves target null, so any role member used before target is set throws at its cast.
     */
    constructor()

    /**
     * Locks on this wrapper, since the LinkedHashSet has no locking of its own.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (target as LinkedHashSet<Route>).remove(route)
    }

    val lastThreeMonthsMillis: Long get() {
        // Time elapsed in the current month
        var milliseconds = dayOfMonthMillis

        val calendar = target as Calendar
        var month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]

        // Iterate 3 times:
        for (i in 0..2) {
            // Steps back one month per pass, wrapping January (0) to December (11); from March it
            // adds the lengths of February, January and December.
            month--
            if (month < 0) {
                month = 11
            }
            val gregorianCalendar = GregorianCalendar(year, month, 1)
            // getActualMaximum gives the real month length, so February counts 28 or 29 days.
            val daysCount = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            milliseconds += daysCount * OneDay
        }

        return milliseconds
    }

    /**
     * Day 3 at 00:00:00.000 gives 2 × 86,400,000 = 172,800,000.
     */
    val dayOfMonthMillis: Long
        // 0 based
        get() = timeOfDayMillis + OneDay * ((target as Calendar)[Calendar.DAY_OF_MONTH] - 1)

    override val height: Int
        get() = (target as ExtendedFloatingActionButton).measuredHeight

    override val width: Int
        get() {
            val extendedFab = target as ExtendedFloatingActionButton

            // Swaps the collapsed padding on both sides (the smaller side padding, as the FAB has
            // no collapsed size of its own) for the start and end paddings that startPadding()
            // and endPadding() report.
            return extendedFab.measuredWidth - minOf(extendedFab.paddingStart, extendedFab.paddingEnd) * 2 + extendedFab.paddingStart + extendedFab.paddingEnd
        }

    override fun endPadding(): Int {
        return (target as ExtendedFloatingActionButton).paddingEnd
    }

    override fun startPadding(): Int {
        return (target as ExtendedFloatingActionButton).paddingStart
    }

    /**
     * Retrofit calls exactly one of onResponse and onFailure per call, so the continuation resumes
     * once; HTTP error codes arrive here as a successful Response.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        (target as CancellableContinuation<Response<Any>>).resumeWith(Result.success(response))
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        (target as CancellableContinuation<Response<Any>>).resumeWith(Result.failure(t))
    }

    // Wraps the content in both directions
    override val layoutParams: ViewGroup.LayoutParams get() = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    val monthStartMillis: Long get() {
        var milliseconds = dayOfMonthMillis

        val calendar = target as Calendar
        val currentMonth = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]

        // Add full months
        for (i in currentMonth - 1 downTo 0) {
            // The loop runs from currentMonth - 1 down to January (0) and is empty for January;
            // for April (3) it adds months 2, 1 and 0.
            val gregorianCalendar = GregorianCalendar(year, i, 1)
            val daysCount = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            milliseconds += daysCount * OneDay
        }

        return milliseconds
    }

    val timeOfDayMillis: Long
        // 0 based:
        get() {
            val calendar = target as Calendar
            // 01:02:03.004 gives 3,600,000 + 120,000 + 3,000 + 4 = 3,723,004.
            return (calendar[Calendar.HOUR_OF_DAY] * OneHour + calendar[Calendar.MINUTE] * OneMinute
                    + calendar[Calendar.SECOND] * OneSecond + calendar[Calendar.MILLISECOND])
        }

    val weekStartMillis: Long get() {
        var milliseconds = timeOfDayMillis

        val calendar = target as Calendar
        // DAY_OF_WEEK runs 1 to 7, as firstDayOfWeek does.
        val weekDay = calendar[Calendar.DAY_OF_WEEK]

        // The days since the locale's first day of the week, 0 to 6
        val localeWeekDayOffset = (weekDay - calendar.firstDayOfWeek + 7) % 7

        // On the first day of the week only the time of day counts.
        if (localeWeekDayOffset > 0) {
            // Only add if we start on a different day
            milliseconds += localeWeekDayOffset * OneDay
        }

        return milliseconds
    }

    fun hideView(view: View) {
        // Hides only a view that has a parent; the target call below runs either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as ViewStateListener).onStateChanged(0)
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        relativePadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        val insetTypes: Int = WindowInsetsCompat.Type.systemBars()

        val systemInset =
            insets.getInsets(insetTypes)
        // Each edge's own flag wins when set; only a null flag falls back to
        // fitsSystemWindows.
        val targetView = target as TintedNavigationRailView

        // Update vertical paddings
        val topInsetEnabled =
            targetView.paddingTopSystemWindowInsets ?: targetView.fitsSystemWindows

        if (topInsetEnabled) {
            relativePadding.top += systemInset.top
        }

        val bottomInsetEnabled =
            targetView.paddingBottomSystemWindowInsets ?: targetView.fitsSystemWindows

        if (bottomInsetEnabled) {
            relativePadding.bottom += systemInset.bottom
        }

        // Update horizontal padding
        val startInsetEnabled =
            targetView.paddingStartSystemWindowInsets ?: targetView.fitsSystemWindows
        if (startInsetEnabled) {
            // Start means right in right-to-left layouts; the end padding never gets an inset
            // here.
            relativePadding.start += if (ViewUtils.isLayoutRtl(view)) systemInset.right else systemInset.left
        }

        view.setPaddingRelative(
            relativePadding.start, relativePadding.top, relativePadding.end, relativePadding.bottom
        )

        // Returned unconsumed, so the same insets still reach the rest of the hierarchy.
        return insets
    }

    companion object {
        const val OneSecond: Long = 1000L

        const val OneMinute: Long = 60L * OneSecond

        const val OneHour: Long = 60L * OneMinute

        /**
         * OneDay = 24 × 3,600,000 = 86,400,000 ms.
         */
        const val OneDay: Long = 24L * OneHour
    }
}
