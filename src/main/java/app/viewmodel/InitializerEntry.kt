package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Initializer entry
 *
 */
class InitializerEntry(
    val clazz: KClass<*>,
    val initializer: (CreationExtras) -> ViewModel
)
