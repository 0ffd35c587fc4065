package compat

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

object VersionCompat {
    fun getLongVersionCode(info: PackageInfo): Long = PackageInfoCompat.getLongVersionCode(info)
}
