// Stand-in for Google Play services' com.google.android.gms.common.zzo (play-services is not on
// the class path): the fields that app.parcel.ParcelCreator reads.
package com.google.android.gms.common

import android.os.IBinder

data class zzo(
    val packageName: String?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val binder: IBinder?,
    val thirdFlag: Boolean
)
