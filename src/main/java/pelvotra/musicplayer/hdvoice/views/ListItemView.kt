package pelvotra.musicplayer.hdvoice.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row of a settings or menu list that holds its icon and texts as children. */
class ListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
