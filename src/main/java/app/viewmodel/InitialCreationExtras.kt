/*
 * Builds a creation-extras map holding a copy of another CreationExtras' entries; the Int
 * constructor ignores its argument and starts from EmptyCreationExtras.
 */
package app.viewmodel

/**
 * Initial creation extras
 *
 */
class InitialCreationExtras : CreationExtras {

    constructor(i: Int) : this(EmptyCreationExtras)

    constructor(initialExtras: CreationExtras) {
        map.putAll(initialExtras.map)
    }

}
