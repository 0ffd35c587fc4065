package kotlinx.coroutines.android

typealias d = HandlerDispatcher
