// Stand-in for Google Play services' com.google.android.gms.common.api.Status (play-services is
// not on the class path): the fields that app.parcel.ParcelCreator reads.
package com.google.android.gms.common.api

import android.app.PendingIntent
import com.google.android.gms.common.ConnectionResult

/**
 * A plain data class, not Parcelable as Play services' Status is.
 */
data class Status(
    val versionCode: Int,
    val statusCode: Int,
    val statusMessage: String?,
    val pendingIntent: PendingIntent?,
    val connectionResult: ConnectionResult?
)
