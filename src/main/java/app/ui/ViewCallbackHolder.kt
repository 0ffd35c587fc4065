/*
 * Implements several unrelated callback interfaces over one untyped target, and each callback
 * casts target to the type it expects. Hover events expect a cascading menu popup, sizing and
 * padding an extended floating action button, and Retrofit results a cancellable continuation. The
 * converter role expects a converter to wrap in Optional, palette colours an album cover fragment,
 * window insets an action callback, and toString for kind 3 a string. Each instance must be paired
 * with the callback it will receive, since a mismatched target fails with a ClassCastException.
 * kind is read only by toString; the Context constructor sets kind 8 and stores a preferences file
 * as the target.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import java.lang.reflect.Method
import java.util.Optional

import kotlin.KotlinNullPointerException
import kotlin.Result
import kotlin.reflect.KClass

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import pelvotra.musicplayer.hdvoice.extensions.surfaceColor
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Invocation

import app.concurrent.DeferredTask
import palette.PaletteColor
import app.util.ColorReceiver
import app.util.ui.ColorUtils
import app.util.ui.ViewHelper
import app.widget.ActionCallback

class ViewCallbackHolder : ExtendedFabSize, MenuItemHoverListener, ColorReceiver, Callback<Any?>,
    Converter<ResponseBody, Optional<Any?>>, OnApplyWindowInsetsListener {
    val kind: Int
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any, kind: Int) : this(kind) {
        this.target = target
    }

    constructor(context: Context) : this(8) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("artist_signatures", 0)
        target = sharedPreferences
    }

    /**
     * Drops every pending callback on the popup's handler, then schedules work for the entry after
     * the one that shows [menu].
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target as CascadingMenu
        // Clearing all pending work first, not just this menu's, leaves the task posted below as
        // the only one waiting on the handler.
        popup.handler.removeCallbacksAndMessages(null)
        val list = popup.showingMenus
        val index: Int
        run {
            // Finds the hovered menu by identity: with showingMenus holding entries for menus A, B
            // and C, hovering in B gives index 1 and next is C's entry, while hovering in C gives
            // index 2 and next is null.
            var position = 0
            val size = list.size
            while (true) {
                if (position >= size) {
                    index = -1
                    break
                } else if (menu === list[position].menu) {
                    index = position
                    break
                }
                position++
            }
        }
        // An unknown menu leaves nothing scheduled.
        if (index == -1) {
            return
        }
        // The entry shown after the hovered menu, if any
        val next: CascadingMenuInfo? = if (index + 1 < list.size) list[index + 1] else null
        // The task gets next, the hovered item and the menu, and runs 200 ms after posting unless
        // it is cancelled first.
        val bind = DeferredTask(this, next, item as MenuItemImpl, menu, 2)
        val scheduleDelay: Long = 200L
        // Posted under menu so onItemHoverExit can cancel just this task. The uptime clock does not
        // advance during deep sleep.
        popup.handler.postAtTime(bind, menu, SystemClock.uptimeMillis() + scheduleDelay)
    }

    override fun getPaddingStart(): Int {
        // The smaller side padding, as the FAB has no collapsed size of its own.
        return (target as ExtendedFloatingActionButton).let { minOf(it.paddingStart, it.paddingEnd) }
    }

    override fun getPaddingEnd(): Int {
        // End padding mirrors start, so the collapsed shape stays symmetric.
        return getPaddingStart()
    }

    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        val popup = target as CascadingMenu
        // Removes only what was posted under this menu.
        popup.handler.removeCallbacksAndMessages(menu)
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: ResponseBody): Optional<Any?> {
        // Delegates to the converter held in target; a null result becomes Optional.empty() rather
        // than null.
        val converter = target as Converter<ResponseBody, Any?>
        val converted: Any? = converter.convert(value)
        return Optional.ofNullable(converted) as Optional<Any?>
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, result: retrofit2.Response<Any?>) {
        val response: Response = result.raw()
        // Each path below resumes the continuation exactly once and then returns.
        val continuation = target as CancellableContinuation<Any?>
        if (response.isSuccessful) {
            val body: Any? = result.body()
            // When the response succeeded, a null body fails with an error naming the declaring
            // method.
            if (body == null) {
                val request: Request = call.request()
                val cls: KClass<Invocation> = Invocation::class
                // The invocation is stored among the request's tags
                val invocation: Invocation = request.tag(cls.java)!!
                val method: Method = invocation.method()
                val text: String =
                    ("Response from " + method.declaringClass.name + "." + method.name + " " + "was null but response body type was declared as non-null")
                val error: NullPointerException = KotlinNullPointerException(text)
                continuation.resumeWith(Result.failure(error))
                return
            } else {
                continuation.resumeWith(Result.success(body))
                return
            }
        } else {
            // A failed response is wrapped whole in HttpException.
            val httpException: HttpException = HttpException(result)
            continuation.resumeWith(Result.failure(httpException))
            return
        }
    }

    /**
     * Transport failures reach the continuation unchanged, without being wrapped in HttpException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CancellableContinuation<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * Height equals width, which gives a square: start and end paddings of 16 and 20 with an
     * iconSize of 24 give a minimum of 16, so 16 * 2 + 24 = 56 each way.
     */
    override fun getHeight(): Int {
        return getWidth()
    }

    override fun getWidth(): Int {
        return getPaddingStart() * 2 + (target as ExtendedFloatingActionButton).iconSize
    }

    override fun applyPalette(color: PaletteColor, requestCode: Int) {
        val fragment: PlayerAlbumCoverFragment = target as PlayerAlbumCoverFragment
        // A result whose requestCode no longer matches activeRequestCode is ignored, so only the
        // latest request updates colours.
        if (fragment.activeRequestCode == requestCode) {
            fragment.callbacks?.onColorChanged(color)
            // Both fallback colours are chosen by whether the surface colour is light.
            val textColorSecondary: Int = ViewHelper.getTextColorSecondary(
                fragment.requireContext(),
                ColorUtils.isColorLight(fragment.surfaceColor())
            )
            val iconColorActive: Int = ViewHelper.getIconColorActive(
                fragment.requireContext(),
                ColorUtils.isColorLight(fragment.surfaceColor())
            )
            val nowPlayingScreen: NowPlayingScreen = DeviceUtils.getNowPlayingScreen()!!
            when (nowPlayingScreen) {
                // These three screens use the palette's text colours only when adaptive colour is
                // on.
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

                // -1 as an ARGB int is opaque white and is used for the first colour; for the
                // second, adjustAlpha is applied to it with 0.5.
                NowPlayingScreen.Blur -> fragment.updateColors(-1, ColorUtils.adjustAlpha(0.5f, -1))
                else -> fragment.updateColors(textColorSecondary, iconColorActive)
            }
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val fab: ExtendedFloatingActionButton = target as ExtendedFloatingActionButton
        // The size comes from getWidth and getHeight, not from the FAB's own layout params.
        return ViewGroup.LayoutParams(getWidth(), getHeight())
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The left, top and right system window insets go to the callback before applyInsets runs.
        val callback = target as ActionCallback
        callback.insetLeft = insets.systemWindowInsetLeft
        callback.insetTop = insets.systemWindowInsetTop
        callback.insetRight = insets.systemWindowInsetRight
        callback.applyInsets()
        // The insets are returned as received, so they are not consumed here.
        return insets
    }

    override fun toString(): String {
        // Only kind 3 has custom text, so a target of "abc" gives "<abc>"; other kinds use the
        // default Object text.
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
