package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.n0
import app.viewmodel.InitialCreationExtras
import kotlin.reflect.KClass

object FactoryDefaults {
    /** A factory's KClass call goes to its Class call. */
    fun create(factory: n0, modelClass: KClass<*>, extras: InitialCreationExtras): ViewModel =
        factory.c(modelClass.java, extras)
}
