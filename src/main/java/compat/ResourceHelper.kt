package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ResourceHelper {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
