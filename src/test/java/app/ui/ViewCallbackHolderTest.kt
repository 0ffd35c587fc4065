/*
 * ViewCallbackHolder takes an object and an int kind, and with kind 0 it plays whichever role its
 * argument implies. With a continuation it is a Retrofit callback. With a converter it wraps
 * results in Optional. With a FAB it reports the collapsed size. With a CascadingMenu it is a
 * hover listener. With kind 3 it is a string form. The Retrofit cases use a client whose
 * interceptor answers locally, so no network is touched.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import java.io.IOException
import java.time.Duration
import java.util.Optional

@RunWith(RobolectricTestRunner::class)
class ViewCallbackHolderTest {
    interface Api {
        @GET("songs")
        fun songs(): Call<ResponseBody>
    }

    /**
     * Every call is answered by the interceptor with the given status code and the body "songs",
     * or it throws the given failure. Runnable::run delivers callbacks on the OkHttp thread, so no
     * looper is needed to resume.
     */
    private fun api(code: Int, failure: IOException? = null): Api = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .callbackExecutor(Runnable::run)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            if (failure != null) throw failure
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(code).message("status").body("songs".toResponseBody()).build()
        }.build())
        .build().create(Api::class.java)

    @Suppress("UNCHECKED_CAST")
    private fun await(api: Api): Result<Any?> = runBlocking {
        // The holder is the enqueue callback and resumes the continuation. runCatching turns a
        // resume with an exception into a failed Result instead of a throw.
        runCatching { suspendCancellableCoroutine { cont -> (api.songs() as Call<Any?>).enqueue(ViewCallbackHolder(cont, 0)) } }
    }

    @Test
    fun retrofitCallResumesWithBodyOrError() {
        assertEquals("songs", (await(api(200)).getOrThrow() as ResponseBody).string())
        // A 204 response carries no body, so the holder resumes with KotlinNullPointerException.
        // Its message names the interface and method, as asserted below.
        val noBody = await(api(204)).exceptionOrNull()
        assertEquals(KotlinNullPointerException::class.java, noBody?.javaClass)
        assertEquals(
            "Response from ${Api::class.java.name}.songs was null but response body type was declared as non-null",
            noBody?.message
        )
        // A non-2xx status such as 404 resumes with HttpException, and that exception keeps the
        // status code.
        assertEquals(404, (await(api(404)).exceptionOrNull() as HttpException).code())
        val offline = IOException("offline")
        // An exception thrown by the interceptor reaches the caller equal to the original
        // instance.
        assertEquals(offline, await(api(200, offline)).exceptionOrNull())
    }

    @Test
    fun converterResultIsWrappedInOptional() {
        val body = Converter<ResponseBody, Any?> { it.string() }
        assertEquals(Optional.of("x"), ViewCallbackHolder(body, 0).convert("x".toResponseBody()))
        // A null from the wrapped converter becomes Optional.empty() rather than null.
        assertEquals(Optional.empty<Any>(), ViewCallbackHolder(Converter<ResponseBody, Any?> { null }, 0).convert("x".toResponseBody()))
    }

    @Test
    fun collapsedFabSizeIsTheSmallerPaddingEachSideOfTheIcon() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val fab = ExtendedFloatingActionButton(context).apply {
            iconSize = 24
            // Worked example: icon 24 with start padding 10 and end padding 14. The smaller
            // padding, 10, is used on both sides, so width and height are 24 + 2·10 = 44, and the
            // layout params match.
            setPaddingRelative(10, 0, 14, 0)
        }
        val size = ViewCallbackHolder(fab, 0)
        assertEquals(listOf(10, 10, 44, 44), listOf(size.getPaddingStart(), size.getPaddingEnd(), size.getWidth(), size.getHeight()))
        assertEquals(listOf(44, 44), size.getLayoutParams().let { listOf(it.width, it.height) })
    }

    @Test
    fun hoverOpensSubmenuAfter200MsUnlessLeft() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val menu = MenuBuilder(context)
        val item = menu.addSubMenu("More").item as MenuItemImpl
        var opened = 0
        menu.setCallback(object : MenuBuilder.Callback {
            // The callback counts every selection and always returns true. The counter is how the
            // test sees whether the submenu opened.
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem) = ++opened > 0
            override fun onMenuModeChange(menu: MenuBuilder) = Unit
        })
        // The first menu info wraps the menu that holds the "More" submenu. Delayed opens are
        // posted through a Handler on the main looper.
        val hover = ViewCallbackHolder(CascadingMenu(Handler(Looper.getMainLooper()), listOf(CascadingMenuInfo(menu), CascadingMenuInfo(MenuBuilder(context)))), 0)
        val looper = shadowOf(Looper.getMainLooper())
        hover.onItemHoverEnter(menu, item)
        // Nothing opens at 199 ms, and the 200th millisecond triggers the selection.
        looper.idleFor(Duration.ofMillis(199))
        assertEquals(0, opened)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(1, opened)
        hover.onItemHoverEnter(menu, item)
        // Leaving before the delay ends cancels the pending open, so the count stays at 1 after a
        // full 200 ms.
        hover.onItemHoverExit(menu, item)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(1, opened)
    }

    @Test
    fun kind3PrintsItsTextInAngleBrackets() {
        assertEquals("<abc>", ViewCallbackHolder("abc", 3).toString())
    }
}
