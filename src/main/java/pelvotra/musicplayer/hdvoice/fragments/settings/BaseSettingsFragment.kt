/*
 * Lets this package's settings screens name the base class without importing it.
 */
package pelvotra.musicplayer.hdvoice.fragments.settings

typealias BaseSettingsFragment = pelvotra.musicplayer.hdvoice.fragments.base.BaseSettingsFragment
