package com.google.android.material.slider

/** The slider that [a_2] hears. */
typealias g_2 = Slider
