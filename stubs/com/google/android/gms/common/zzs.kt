// Stand-in for Google Play services' com.google.android.gms.common.zzs (play-services is not on
// the class path): the fields that app.parcel.ParcelCreator reads.
package com.google.android.gms.common

import android.os.IBinder

data class zzs(val packageName: String?, val binder: IBinder?, val firstFlag: Boolean, val secondFlag: Boolean)
