/*
 * Wraps one DynamicColorsOptions builder; the copy constructor shares that builder rather than
 * copying it.
 */
package themes

import com.google.android.material.color.DynamicColorsOptions

/**
 * Material's DynamicColorsOptions and its builder under one name: ThemeCallbackOptions() is the
 * builder and ThemeCallbackOptions(builder) the options it builds.
 */
class ThemeCallbackOptions private constructor(private val builder: DynamicColorsOptions.Builder) {
    constructor() : this(DynamicColorsOptions.Builder())
    constructor(builder: ThemeCallbackOptions) : this(builder.builder)

    /**
     * Built anew on every read, so each call reflects the builder's current state.
     */
    val options: DynamicColorsOptions get() = builder.build()
}
