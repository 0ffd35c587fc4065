/*
 * Mutable page settings whose ids and colours default to 0 and whose title defaults to null.
 */
package slide

/** One page of an intro.BaseActivity: its texts, image, colours and layout; [build] freezes it. */
data class DialogConfig(
    @JvmField var title: String? = null,
    @JvmField var titleRes: Int = 0,
    @JvmField var descriptionRes: Int = 0,
    @JvmField var imageRes: Int = 0,
    @JvmField var backgroundColor: Int = 0,
    @JvmField var secondaryColor: Int = 0,
    @JvmField var layoutRes: Int = 0
) {
    /**
     * A copy: later edits here leave the built value unchanged.
     */
    fun build(): DialogConfig = copy()
}
