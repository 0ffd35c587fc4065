// Stand-in for Facebook Audience Network's com.facebook.ads.internal.util.parcelable.WrappedParcelable
// (the SDK is not served here): a parcelled payload of bytes, made from a Parcel.
package com.facebook.ads.internal.util.parcelable

import android.os.Parcel

class WrappedParcelable(parcel: Parcel) {
    val bytes: ByteArray? = parcel.createByteArray()
}
