package androidx.preference

/** Preference.OnPreferenceChangeListener under the optimizer's name: [b] decides each change. */
interface l_2 : Preference.OnPreferenceChangeListener {
    fun b(preference: Preference, newValue: Any?): Boolean

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean = b(preference, newValue)
}
