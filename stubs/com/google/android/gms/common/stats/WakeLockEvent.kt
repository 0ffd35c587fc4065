// Stand-in for Google Play services' com.google.android.gms.common.stats.WakeLockEvent
// (play-services is not on the class path): the fields that app.parcel.ParcelCreator reads.
package com.google.android.gms.common.stats

data class WakeLockEvent(
    val versionCode: Int,
    val timeMillis: Long,
    val eventType: Int,
    val wakeLockName: String?,
    val wakeLockType: Int,
    val callingPackages: List<String>?,
    val secondaryWakeLockName: String?,
    val elapsedRealtime: Long,
    val deviceState: Int,
    val hostPackage: String?,
    val codePackage: String?,
    val beginPowerPercentage: Float,
    val timeout: Long,
    val tag: String?,
    val acquiredWithTimeout: Boolean
)
