// Stand-in for Google Play services' com.google.android.gms.common.zzq (play-services is not on
// the class path): the fields that app.parcel.ParcelCreator reads.
package com.google.android.gms.common

data class zzq(val result: Boolean, val message: String?, val status: Int, val secondStatus: Int)
