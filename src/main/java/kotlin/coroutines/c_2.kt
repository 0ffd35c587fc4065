package kotlin.coroutines

typealias c_2 = Continuation<Any?>
