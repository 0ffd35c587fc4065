package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

/** Hands a coroutine's uncaught exception to the context's handler, as kotlinx.coroutines does. */
object B {
    @OptIn(InternalCoroutinesApi::class)
    fun p(exception: Throwable, context: CoroutineContext) = handleCoroutineException(context, exception)
}
