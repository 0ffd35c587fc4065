package dispatch

typealias TaskDispatcher = kotlinx.coroutines.CoroutineDispatcher
