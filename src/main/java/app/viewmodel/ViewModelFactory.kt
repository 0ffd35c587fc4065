package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.n0
import factory.FactoryDefaults
import kotlin.reflect.KClass
import pelvotra.musicplayer.hdvoice.util.ReflectUtil

/**
 * ViewModel Factory
 */
class ViewModelFactory(
    vararg val initializers: InitializerEntry
) : n0 {
    /**
     * The single-argument path always throws, so callers must go through a method that takes
     * creation extras.
     */
    override fun a(modelClass: Class<*>): ViewModel {
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    override fun b(modelClass: KClass<*>, extras: InitialCreationExtras): ViewModel {
        return FactoryDefaults.create(this, modelClass, extras)
    }

    /**
     * Only an exact class match is used, so subclasses get no match. If classes are listed twice,
     * the first entry wins.
     */
    override fun c(
        modelClass: Class<*>,
        extras: InitialCreationExtras
    ): ViewModel {
        val kClazz = modelClass.kotlin
        val viewModel =
            initializers.firstOrNull { it.clazz == kClazz }?.initializer?.invoke(extras)

        // If no entry matches, this throws IllegalArgumentException naming the class.
        return requireNotNull(viewModel) {
            "No initializer set for given class ${ReflectUtil.className(kClazz)}"
        }
    }
}
