/*
 * Gathers a snapshot of the device build, the installed app version and a few app settings, and
 * formats them as a text report. The build and settings fields are read once, when the object is
 * built. The init block fills versionCode and versionName from the package manager. toString joins
 * everything into one line per fact.
 */
package app.debuginfo

import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.pm.PackageInfoCompat
import java.util.Arrays
import java.util.Locale
import pelvotra.musicplayer.hdvoice.activities.bugreport.BugReportActivity
import pelvotra.musicplayer.hdvoice.extensions.getStringOrDefault
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

class DeviceInfo(context: BugReportActivity) {

    val supportedAbis = Build.SUPPORTED_ABIS
    val supportedAbis32Bit = Build.SUPPORTED_32_BIT_ABIS
    val supportedAbis64Bit = Build.SUPPORTED_64_BIT_ABIS
    val brand = Build.BRAND
    val buildDisplay = Build.DISPLAY
    val buildIncremental = Build.VERSION.INCREMENTAL
    val device = Build.DEVICE
    val hardware = Build.HARDWARE
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val product = Build.PRODUCT
    val releaseVersion = Build.VERSION.RELEASE
    val sdkVersion = Build.VERSION.SDK_INT
    /**
     * Set in init: -1 when the package lookup fails, so the report still prints a number.
     */
    val versionCode: Long
    /**
     * Null when the package lookup fails; the report then prints "null".
     */
    val versionName: String?

    val baseTheme = DeviceUtils.sharedPreferences.getStringOrDefault("general_theme", "auto")
    val nowPlayingTitle = context.getString(DeviceUtils.nowPlayingScreen().titleRes)
    val adaptiveColors = DeviceUtils.isAdaptiveColor()
    /**
     * Comes from the per-app locales set through AppCompat, unlike the system language that
     * toString reads from Locale.getDefault.
     */
    val languageTag = AppCompatDelegate.getApplicationLocales().toLanguageTags()

    init {
        // A NameNotFoundException becomes null, so a failed lookup never stops the report from
        // being built.
        val pInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) { null }
        if (pInfo != null) {
            // On P and later the long version code is read through PackageInfoCompat; older
            // releases only have the int versionCode, which is widened to Long.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfoCompat.getLongVersionCode(pInfo)
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode.toLong()
            }
            versionName = pInfo.versionName
        } else {
            versionCode = -1
            versionName = null
        }
    }

    override fun toString(): String {
        // Arrays.toString turns the ABI arrays into text such as "[arm64-v8a, armeabi-v7a]"
        // instead of array identities.
        val abis = Arrays.toString(supportedAbis)
        val abis32 = Arrays.toString(supportedAbis32Bit)
        val abis64 = Arrays.toString(supportedAbis64Bit)
        val langs = Locale.getDefault().toLanguageTag()
        // trimIndent strips the shared indentation and the blank first and last lines, so each
        // "Label: value" line starts at column zero.
        return """
            App version: $versionName
            App version code: $versionCode
            Android build version: $buildIncremental
            Android release version: $releaseVersion
            Android SDK version: $sdkVersion
            Android build ID: $buildDisplay
            Device brand: $brand
            Device manufacturer: $manufacturer
            Device name: $device
            Device model: $model
            Device product name: $product
            Device hardware name: $hardware
            ABIs: $abis
            ABIs (32bit): $abis32
            ABIs (64bit): $abis64
            Base theme: $baseTheme
            Now playing theme: $nowPlayingTitle
            Adaptive: $adaptiveColors
            System language: $langs
            In-App Language: $languageTag
            """.trimIndent()
    }

}
