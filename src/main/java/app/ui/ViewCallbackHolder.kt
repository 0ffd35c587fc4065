package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.L0_2
import androidx.core.view.N0_2
import androidx.core.view.w_2

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import i.j_2

import java.lang.reflect.Method
import java.util.Optional

import kotlin.KotlinNullPointerException
import kotlin.Result
import kotlin.reflect.KClass

import kotlinx.coroutines.k_2

import okhttp3.H_2
import okhttp3.J_2

import pelvotra.musicplayer.hdvoice.extensions.surfaceColor
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.L_2
import retrofit2.c_2
import retrofit2.f_2
import retrofit2.l_2
import retrofit2.p_2

import app.concurrent.DeferredTask
import app.palette.PaletteColor
import app.util.ColorReceiver
import app.util.ui.ColorUtils
import app.util.ui.ViewHelper
import app.widget.ActionCallback

/**
 * One holder serves several callback interfaces. Each method casts target to the type its role
 * needs, so a call meant for a different role throws ClassCastException.
 */
class ViewCallbackHolder : d2.a_2, L0_2, ColorReceiver, f_2<Any?>, l_2<J_2, Optional<Any?>>, w_2 {
    val kind: Int
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any, kind: Int) : this(kind) {
        this.target = target
    }

    /**
     * kind 8 keeps the "artist_signatures" preferences; mode 0 is Context.MODE_PRIVATE.
     */
    constructor(context: Context) : this(8) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("artist_signatures", 0)
        target = sharedPreferences
    }

    /**
     * Drops every pending callback on handler.l, then schedules work for the entry after the one
     * whose b matches token.
     */
    override fun a(token: j_2, osScanner: i.l_2) {
        val handler: i.d = target as i.d
        handler.l.removeCallbacksAndMessages(null)
        val list = handler.n
        val index: Int
        run {
            var position = 0
            val size = list.size
            while (true) {
                if (position >= size) {
                    index = -1
                    break
                } else if (token === (list.get(position) as i.c_2).b) {
                    index = position
                    break
                }
                position++
            }
        }
        // An unknown token leaves nothing scheduled.
        if (index == -1) {
            return
        }
        // The entry shown after the hovered menu, if any
        val next: i.c_2? = if (index + 1 < list.size) list.get(
            index + 1
        ) as i.c_2 else null
        val bind: DeferredTask = DeferredTask(this, next, osScanner, token, 2)
        val scheduleDelay: Long = 200L
        // Posted under token so d can cancel just this task. The uptime clock does not advance
        // during deep sleep.
        handler.l.postAtTime(bind, token, SystemClock.uptimeMillis() + scheduleDelay)
    }

    override fun b(): Int {
        // The smaller side padding, as the FAB has no collapsed size of its own.
        return (target as ExtendedFloatingActionButton).let { minOf(it.paddingStart, it.paddingEnd) }
    }

    override fun c(): Int {
        return b()
    }

    override fun d(token: j_2, osScanner: i.l_2) {
        val handler: i.d = target as i.d
        // Removes only what was posted under this token.
        handler.l.removeCallbacksAndMessages(token)
    }

    @Suppress("UNCHECKED_CAST")
    override fun e(cacheStrategy: J_2): Optional<Any?> {
        val scanner = target as Converter<J_2, Any?>
        val call: Any? = scanner.convert(cacheStrategy)
        // A null result becomes an empty Optional.
        val optional: Optional<Any?> = Optional.ofNullable(call) as Optional<Any?>
        return optional
    }

    @Suppress("UNCHECKED_CAST")
    override fun f(call: c_2<Any?>, result: L_2<Any?>) {
        val target: H_2 = result.raw()
        val kind = this.target as k_2<Any?>
        if (target.isSuccessful) {
            val body: Any? = result.body()
            // When the response succeeded, a null body fails with an error naming the declaring
            // method.
            if (body == null) {
                val request: androidx.appcompat.widget.w_2 = call.request()
                val cls: KClass<p_2> = p_2::class
                // The invocation is stored among the request's tags
                val invocation: p_2 = request.tag(cls.java)!!
                val method: Method = invocation.method()
                val retrofit2_util: String =
                    ("Response from " + method.declaringClass.name + "." + method.name + " " + "was null but response body type was declared as non-null")
                val message: NullPointerException = KotlinNullPointerException(retrofit2_util)
                kind.resumeWith(Result.failure(message))
                return
            } else {
                kind.resumeWith(Result.success(body))
                return
            }
        } else {
            // A failed response is wrapped whole in HttpException.
            val httpException: HttpException = HttpException(result)
            kind.resumeWith(Result.failure(httpException))
            return
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun g(call: c_2<Any?>, t: Throwable) {
        (target as k_2<Any?>).resumeWith(Result.failure(t))
    }

    override fun getHeight(): Int {
        return getWidth()
    }

    override fun getWidth(): Int {
        return b() * 2 + (target as ExtendedFloatingActionButton).iconSize
    }

    override fun applyPalette(color: PaletteColor, requestCode: Int) {
        val fragment: PlayerAlbumCoverFragment = target as PlayerAlbumCoverFragment
        // Results whose requestCode is not the active one are ignored.
        if (fragment.activeRequestCode == requestCode) {
            fragment.callbacks?.onColorChanged(color)
            val textColorSecondary: Int = ViewHelper.getTextColorSecondary(
                fragment.requireContext(),
                ColorUtils.isColorLight(fragment.surfaceColor())
            )
            val iconColorActive: Int = ViewHelper.getIconColorActive(
                fragment.requireContext(),
                ColorUtils.isColorLight(fragment.surfaceColor())
            )
            // !! throws if no now-playing screen is set.
            val nowPlayingScreen: NowPlayingScreen = DeviceUtils.getNowPlayingScreen()!!
            when (nowPlayingScreen) {
                NowPlayingScreen.Flat, NowPlayingScreen.Normal, NowPlayingScreen.Material -> {
                    if (DeviceUtils.isAdaptiveColor()) {
                        fragment.updateColors(color.primaryTextColor, color.secondaryTextColor)
                    } else {
                        fragment.updateColors(textColorSecondary, iconColorActive)
                    }
                }

                NowPlayingScreen.Color, NowPlayingScreen.Classic -> fragment.updateColors(
                    color.primaryTextColor,
                    color.secondaryTextColor
                )

                // -1 is opaque white as an ARGB int; the second color is white passed through
                // adjustAlpha with 0.5.
                NowPlayingScreen.Blur -> fragment.updateColors(-1, ColorUtils.adjustAlpha(0.5f, -1))
                else -> fragment.updateColors(textColorSecondary, iconColorActive)
            }
        }
    }

    /**
     * Square layout params at the collapsed size.
     */
    override fun i(): ViewGroup.LayoutParams {
        val fab: ExtendedFloatingActionButton = target as ExtendedFloatingActionButton
        val lp: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(getWidth(), getHeight())
        return lp as ViewGroup.LayoutParams
    }

    override fun onApplyWindowInsets(v: View, insets: N0_2): N0_2 {
        // The left, top and right system window insets go to the callback before applyInsets runs.
        val s: Int = insets.systemWindowInsetLeft
        val navigationBarHeight: ActionCallback = target as ActionCallback
        navigationBarHeight.insetLeft = s
        navigationBarHeight.insetTop = insets.systemWindowInsetTop
        navigationBarHeight.insetRight = insets.systemWindowInsetRight
        navigationBarHeight.applyInsets()
        return insets as N0_2
    }

    override fun toString(): String {
        // Only kind 3 holds a String target, e.g. "abc" prints as "<abc>".
        if (kind != 3) {
            return super.toString()
        }
        val str: Any = target as String
        val sb: StringBuilder = StringBuilder()
        sb.append("<").append(str).append(">")
        return sb.toString()
    }

    companion object {
        @JvmField
        var instance: ViewCallbackHolder? = null
    }
}
