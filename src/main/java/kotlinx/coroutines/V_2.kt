package kotlinx.coroutines

typealias V_2 = CoroutineDispatcher
