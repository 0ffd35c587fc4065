package androidx.preference

/** Preference.OnPreferenceClickListener under the optimizer's name: [a] handles each click. */
interface m_2 : Preference.OnPreferenceClickListener {
    fun a(preference: Preference?)

    override fun onPreferenceClick(preference: Preference): Boolean {
        a(preference)
        return true
    }
}
