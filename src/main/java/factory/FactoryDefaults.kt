/*
 * Default routing for InitialExtrasFactory: a KClass-based request is converted to its Java class
 * and passed, with the same extras, to the Class-based createModel.
 */
package factory

import androidx.lifecycle.ViewModel
import app.viewmodel.InitialCreationExtras
import app.viewmodel.InitialExtrasFactory
import kotlin.reflect.KClass

object FactoryDefaults {
    /** A factory's KClass call goes to its Class call. */
    fun create(factory: InitialExtrasFactory, modelClass: KClass<*>, extras: InitialCreationExtras): ViewModel =
        factory.createModel(modelClass.java, extras)
}
