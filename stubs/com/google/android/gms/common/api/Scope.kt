// Stand-in for Google Play services' com.google.android.gms.common.api.Scope (play-services is not
// on the class path): the fields that app.parcel.ParcelCreator reads.
package com.google.android.gms.common.api

/**
 * A plain data class, not Parcelable as Play services' Scope is.
 */
data class Scope(val versionCode: Int, val scopeUri: String?)
