package tint

object TintHelper {
    fun setTint(view: android.view.View, color: Int, background: Boolean) =
        TintUtils.applyTint(view, color, background)
}
