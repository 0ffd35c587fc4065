package androidx.core.view

/** ViewPropertyAnimatorCompat under the names the item animator uses. */
class n0(private val animator: ViewPropertyAnimatorCompat) {
    fun a(alpha: Float) {
        animator.alpha(alpha)
    }

    fun b() = animator.cancel()

    fun c(duration: Long) {
        animator.setDuration(duration)
    }

    fun d(listener: ViewPropertyAnimatorListener?) {
        animator.setListener(listener)
    }

    fun f() = animator.start()

    fun g(translationX: Float) {
        animator.translationX(translationX)
    }

    fun h(translationY: Float) {
        animator.translationY(translationY)
    }
}
