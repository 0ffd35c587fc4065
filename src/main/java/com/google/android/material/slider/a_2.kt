package com.google.android.material.slider

/** Slider's change listener under the name the app's listener uses: l is onValueChange. */
interface a_2 : Slider.OnChangeListener {
    fun l(slider: g_2, value: Float, fromUser: Boolean)

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) = l(slider, value, fromUser)
}
