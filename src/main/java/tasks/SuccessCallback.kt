/*
 * A single-method callback that receives a finished task's untyped value.
 */
package tasks

fun interface SuccessCallback {
    fun onResult(value: Any?)
}
