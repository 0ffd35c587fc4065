package pelvotra.musicplayer.hdvoice.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/** A text view of the tag editor's layouts. */
class VerticalTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialTextView(context, attrs)
