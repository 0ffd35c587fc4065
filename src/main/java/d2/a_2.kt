package d2

import android.view.ViewGroup

/** The size of an extended floating action button: b and c are its start and end paddings. */
interface a_2 {
    fun getWidth(): Int

    fun getHeight(): Int

    fun b(): Int

    fun c(): Int

    fun i(): ViewGroup.LayoutParams
}
