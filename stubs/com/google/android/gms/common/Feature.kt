// Stand-in for Google Play services' com.google.android.gms.common.Feature (play-services is not
// on the class path): the fields that app.parcel.ParcelCreator reads.
package com.google.android.gms.common

/**
 * A plain data class, not Parcelable as Play services' Feature is.
 */
data class Feature(val name: String?, val oldVersion: Int, val version: Long)
