package pelvotra.musicplayer.hdvoice.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row of the permission screen that holds its texts and button as children. */
class PermissionItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
