// Stand-in for ucrop's com.yalantis.ucrop.model.AspectRatio (ucrop is not served here): a crop
// ratio's title, x and y, read from a Parcel in that order.
package com.yalantis.ucrop.model

import android.os.Parcel

/**
 * Not Parcelable, unlike uCrop's AspectRatio.
 */
class AspectRatio(parcel: Parcel) {
    val aspectRatioTitle: String? = parcel.readString()
    val aspectRatioX: Float = parcel.readFloat()
    val aspectRatioY: Float = parcel.readFloat()
}
