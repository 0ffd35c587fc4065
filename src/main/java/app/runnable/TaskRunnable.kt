/*
 * run switches on taskType, and each branch casts target and payload to the exact types it
 * expects, so a caller must pair every type code with matching objects or run throws
 * ClassCastException. Branch 9 overwrites target while it drains a SerialDispatcher. Every
 * taskType other than 0 to 14 falls through to the reflective activity-stop branch.
 */
package app.runnable

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.media.session.MediaSession
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.util.Consumer
import animinfo.AnimInfo
import app.animation.SubAnimator
import base.LifecycleWatcher
import base.RecreationHelper
import app.concurrent.SerialDispatcher
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.selects.SelectInstance
import listeners.ChannelFailureListener
import mediabrowser.MediaBrowserServiceImpl
import pelvotra.musicplayer.hdvoice.service.MusicService
import tasks.AsyncResult
import tasks.CompletionListener
import tasks.SuccessCallback
import typeface.TypefaceSetter
import app.ui.ViewCallbackHolder

// A Runnable that runs one of several tasks, chosen by taskType
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class TaskRunnable: Runnable
{
    val taskType: Int
    
    // This is a var because branch 9 replaces it with each next queued task.
    var target: Any?
    
    val payload: Any?

    constructor(target: Any?, taskType: Int, payload: Any?)
    {
        this.target = target
        this.taskType = taskType
        this.payload = payload
    }

    // Takes the same fields as the first constructor in a different order; the Boolean only gives
    // this overload its own signature, and its value is never read.
    constructor(payload: Any?, target: Any?, taskType: Int, swapped: Boolean)
    {
        this.taskType = taskType
        this.payload = payload
        this.target = target
    }

    // Fixes taskType to 11, so run refreshes the service and sends the play-state broadcast; the
    // handler is stored as payload.
    constructor(musicService: MusicService, handler: Handler?)
    {
        this.taskType = 11
        this.target = musicService
        this.payload = handler
    }

    override fun run() {
        when (taskType) {
            0 -> {
                val view = target as ViewCallbackHolder
                // The holder's target may be null, in which case the safe call skips
                // applyTypeface.
                val setter = view.target as TypefaceSetter?
                setter?.applyTypeface(payload as Typeface)
            }
            1 -> {
                val sub = target as Consumer<Any?>
                sub.accept(payload)
            }
            2 -> {
                val infos = target as ArrayList<AnimInfo>
                val animator = payload as SubAnimator
                for (info in infos) {
                    animator.animateInfo(info)
                }
                // Once every info is animated, the batch is emptied and dropped from the
                // animator's batches so it is not animated again.
                infos.clear()
                animator.batches.remove(infos)
            }
            3 -> {
                // Add the session binder, then set the session token
                val task = payload as MediaBrowserServiceImpl
                val list = task.rootExtrasList
                val token = target as MediaSessionCompat.Token
                // The binder is added to every pending extras bundle only when the token carries
                // one, and the list is cleared either way. The session token is set even when the
                // list was empty.
                if (list.isNotEmpty()) {
                    val binder = token.extraBinder
                    if (binder != null) {
                        for (b in list) {
                            b.putBinder("extra_session_binder", binder.asBinder())
                        }
                    }
                    list.clear()
                }
                task.service.setSessionToken(token.token as MediaSession.Token)
            }
            4 -> {
                val task = payload as CompletionListener
                // The listener is read and called while holding task.lock, so both steps happen as
                // one with respect to other code that takes the same lock.
                synchronized(task.lock) {
                    val listener = task.listener as ChannelFailureListener
                    // The !! throws NullPointerException when error() is null, so this branch must
                    // only be queued for a failed result.
                    val error = (target as AsyncResult).error()!!
                    (listener.channel as SendChannel<*>).close(error)
                }
            }
            5 -> {
                val task = payload as CompletionListener
                synchronized(task.lock) {
                    (task.listener as SuccessCallback).onResult((target as AsyncResult).value())
                }
            }
            6 -> {
                // Show the soft keyboard
                val id = target as EditText
                // Focus is requested first because the input method manager shows the keyboard for
                // the focused view.
                id.requestFocus()
                val dialog = payload as MaterialDialog
                val imm = dialog.windowContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(id, InputMethodManager.SHOW_IMPLICIT)
            }
            7 -> {
                val job = payload as CancellableContinuation<Unit>
                // resumeUndispatched resumes the continuation on the current thread instead of
                // dispatching it again through the given dispatcher.
                with(job) { (target as CoroutineDispatcher).resumeUndispatched(Unit) }
            }
            8 -> {
                val h = target as CancellableContinuation<Unit>
                // This works like branch 7 with the roles swapped: target is the continuation and
                // payload is the HandlerDispatcher.
                with(h) { (payload as HandlerDispatcher).resumeUndispatched(Unit) }
            }
            9 -> {
                // Run the queued tasks in order
                val self = this

                var taskRef: Runnable? = null
                var count = 0

                var queue: SerialDispatcher
                while (true) {
                    taskRef = self.target as Runnable
                    try {
                        // A throwing task is passed to handleCoroutineException, so the loop still
                        // moves on to the next queued task.
                        taskRef.run()
                    } catch (throwable: Throwable) {
                        handleCoroutineException(EmptyCoroutineContext, throwable)
                    }

                    queue = payload as SerialDispatcher
                    // When the queue is empty, returning ends the run without dispatching again.
                    val next = queue.nextTask() ?: return
                    self.target = next
                    count++

                    if (count >= 16) {
                        break
                    }
                }

                // 16 tasks run: dispatch again
                val dispatcher: CoroutineDispatcher = queue.dispatcher
                // Dispatching this same runnable again on the queue's dispatcher lets other work
                // run before task 17 starts the next batch of up to 16.
                dispatcher.dispatch(queue, self)
            }
            10 -> {
                val lock = target as SelectInstance<*>
                val cont = payload as SelectTimeoutClause
                lock.trySelect(cont, Unit)
            }
            11 -> {
                // Send the play-state change broadcast
                val task = target as MusicService
                task.refreshState()
                task.notifyChange("pelvotra.musicplayer.hdvoice.playstatechanged")
            }
            12 -> {
                // Resume the coroutine with the exception
                val cont = (target as Continuation<Any?>).intercepted()
                cont.resumeWith(Result.failure(payload as Exception))
            }
            13 -> {
                (target as LifecycleWatcher).recreatingToken = payload
            }
            14 -> {
                // Application.unregisterActivityLifecycleCallbacks
                val app = target as Application
                // payload must be the same LifecycleWatcher instance that was registered for the
                // unregister call to take effect.
                app.unregisterActivityLifecycleCallbacks(payload as LifecycleWatcher)
            }
            else -> {
                // Call performStopActivity (tolerating "Unable to stop")
                fun isUnableToStop(t: RuntimeException): Boolean {
                    // This matches only a plain RuntimeException, not a subclass, whose message
                    // starts with Unable to stop.
                    return t.javaClass == RuntimeException::class.java &&
                            t.message?.startsWith("Unable to stop") == true
                }

                try {
                    val stopWithReason = RecreationHelper.stopActivityWithReason
                    // The overload that takes a reason string is used when stopActivityWithReason
                    // is non-null; otherwise the three-argument stopActivity is used.
                    if (stopWithReason != null) {
                        stopWithReason.invoke(target, payload, false, "AppCompat recreation")
                    } else {
                        RecreationHelper.stopActivity.invoke(target, payload, false)
                    }
                } catch (t: RuntimeException) {
                    // A matching Unable to stop exception is rethrown to the caller, any other
                    // RuntimeException is dropped without logging, and other Throwables are logged
                    // and then dropped.
                    if (isUnableToStop(t)) {
                        throw t
                    }
                } catch (t: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t)
                }
            }
        }
    }
}
