package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.InitialCreationExtras
import kotlin.reflect.KClass

/** ViewModelProvider.Factory under the app's names: [a] without extras, [b] and [c] with them. */
interface n0 : ViewModelProvider.Factory {
    fun a(modelClass: Class<*>): ViewModel

    fun b(modelClass: KClass<*>, extras: InitialCreationExtras): ViewModel

    fun c(modelClass: Class<*>, extras: InitialCreationExtras): ViewModel

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = a(modelClass) as T

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        c(modelClass, InitialCreationExtras(0)) as T
}
