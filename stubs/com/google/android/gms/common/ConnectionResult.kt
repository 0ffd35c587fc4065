// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (play-services
// is not on the class path): the fields that app.parcel.ParcelCreator reads, and its CREATOR.
package com.google.android.gms.common

import android.app.PendingIntent
import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * Not itself Parcelable, unlike Play services' ConnectionResult, though it carries a CREATOR.
 */
data class ConnectionResult(
    val versionCode: Int,
    val statusCode: Int,
    val pendingIntent: PendingIntent?,
    val message: String?
) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any?> = ParcelCreator(18)
    }
}
