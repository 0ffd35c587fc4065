/*
 * Holds arbitrary keyed values for a view model initializer; EmptyCreationExtras is one shared
 * instance whose map starts empty.
 */
package app.viewmodel

/** Extra values handed to a view model's initializer. */
abstract class CreationExtras {
    val map: MutableMap<Any, Any?> = mutableMapOf()
}

object EmptyCreationExtras : CreationExtras()
