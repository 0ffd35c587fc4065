package app.viewmodel

/**
 * 初始化创建额外
 *
 */
class InitialCreationExtras : CreationExtras {

    /**
     * The Int is ignored, and creation starts from EmptyCreationExtras.
     */
    constructor(i: Int) : this(EmptyCreationExtras)

    constructor(initialExtras: CreationExtras) {
        map.putAll(initialExtras.map)
    }

}
