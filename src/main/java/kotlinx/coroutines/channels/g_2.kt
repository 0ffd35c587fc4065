package kotlinx.coroutines.channels

typealias g_2 = SendChannel<*>
