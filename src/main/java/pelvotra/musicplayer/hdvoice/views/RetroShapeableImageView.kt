package pelvotra.musicplayer.hdvoice.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView

/** An image view whose shape comes from its shape appearance. */
class RetroShapeableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ShapeableImageView(context, attrs)
