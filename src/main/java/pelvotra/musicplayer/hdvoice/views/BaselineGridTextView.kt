package pelvotra.musicplayer.hdvoice.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/** A text view of the app's layouts that sits on the baseline grid. */
class BaselineGridTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialTextView(context, attrs)
