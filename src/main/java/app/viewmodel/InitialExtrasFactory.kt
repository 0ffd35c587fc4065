/*
 * Adapts ViewModelProvider.Factory to three createModel methods that implementors supply: the
 * framework's create calls are routed to them, and the results are cast to the requested type. The
 * two-argument create drops the framework's CreationExtras and passes InitialCreationExtras(0)
 * instead, so a model never sees the provider's extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** A ViewModelProvider.Factory that creates its models from [InitialCreationExtras]. */
interface InitialExtrasFactory : ViewModelProvider.Factory {
    fun createModel(modelClass: Class<*>): ViewModel

    fun createModel(modelClass: KClass<*>, extras: InitialCreationExtras): ViewModel

    fun createModel(modelClass: Class<*>, extras: InitialCreationExtras): ViewModel

    /**
     * If createModel returns a model not of the requested class, the unchecked cast fails with
     * ClassCastException where the caller uses the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = createModel(modelClass) as T

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        createModel(modelClass, InitialCreationExtras(0)) as T
}
