/*
 * On a star tap, stores a 1-based rating in the IntRef and redraws every star, taking each image
 * from the filled or unfilled array at that star's index.
 */
package pelvotra.musicplayer.hdvoice.fragments.about

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class StarRatingListener(
    val rating: Ref.IntRef,
    val starIndex: Int,
    val stars: List<ImageView>,
    val starImagesFilled: Array<Int>,
    val starImagesUnfilled: Array<Int>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Example: tapping the third star (starIndex 2) gives rating 3, so stars 0 to 2 show
        // filled images.
        rating.element = starIndex + 1
        // Stars up to the selected rating are shown filled, the rest unfilled
        val size = stars.size
        for (i in 0 until size) {
            // Both image arrays need at least as many entries as stars, because get(i) throws for
            // a missing index.
            stars[i].setImageResource(
                (if (i < rating.element) starImagesFilled else starImagesUnfilled).get(i)
            )
        }
    }
}
