@file:OptIn(InternalCoroutinesApi::class)

package kotlinx.coroutines.selects

import kotlinx.coroutines.InternalCoroutinesApi

typealias f_2 = SelectInstance<*>
