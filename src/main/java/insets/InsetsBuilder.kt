/*
 * A receiver whose spec the setup block must assign before anything reads it.
 */
package insets

/** The receiver of ViewHelper.setupWindowInsets's block, which fills in [spec]. */
class InsetsBuilder {
    lateinit var spec: InsetsSpec
}
