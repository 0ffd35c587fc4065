/*
 * Creates ViewModels from a list of class-to-initializer entries. The Class-with-extras overload
 * finds the first entry for the requested class and runs it with the extras. The KClass overload
 * goes through FactoryDefaults. The overload without extras always throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import factory.FactoryDefaults
import kotlin.reflect.KClass
import pelvotra.musicplayer.hdvoice.util.ReflectUtil

/**
 * ViewModel Factory
 */
class ViewModelFactory(
    vararg val initializers: InitializerEntry
) : InitialExtrasFactory {
    override fun createModel(modelClass: Class<*>): ViewModel {
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    override fun createModel(modelClass: KClass<*>, extras: InitialCreationExtras): ViewModel {
        return FactoryDefaults.create(this, modelClass, extras)
    }

    /**
     * With duplicate entries for one class, the first one wins. When no entry matches,
     * requireNotNull throws IllegalArgumentException naming the class.
     */
    override fun createModel(
        modelClass: Class<*>,
        extras: InitialCreationExtras
    ): ViewModel {
        val kClazz = modelClass.kotlin
        val viewModel =
            initializers.firstOrNull { it.clazz == kClazz }?.initializer?.invoke(extras)

        return requireNotNull(viewModel) {
            "No initializer set for given class ${ReflectUtil.className(kClazz)}"
        }
    }
}
