package androidx.profileinstaller

import android.os.Handler
import android.os.Looper

/** An asynchronous Handler on [looper] (API 28+), as profileinstaller posts its delayed install. */
object i_2 {
    fun a(looper: Looper): Handler = Handler.createAsync(looper)
}
