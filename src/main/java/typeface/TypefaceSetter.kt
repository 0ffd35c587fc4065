package typeface

import android.graphics.Typeface

fun interface TypefaceSetter {
    fun applyTypeface(typeface: Typeface)
}
