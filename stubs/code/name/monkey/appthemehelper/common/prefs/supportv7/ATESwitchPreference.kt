// Stand-in for the app-theme-helper's ATESwitchPreference (not served by any registry here): a
// plain switch preference.
package code.name.monkey.appthemehelper.common.prefs.supportv7

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat

class ATESwitchPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchPreferenceCompat(context, attrs)
