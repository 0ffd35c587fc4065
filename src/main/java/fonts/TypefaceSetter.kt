package fonts

import android.graphics.Typeface

fun interface TypefaceSetter {
    fun setTypeface(typeface: Typeface)
}
