/*
 * Applies the theme chosen in settings before the activity builds its views.
 */
package pelvotra.musicplayer.hdvoice.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pelvotra.musicplayer.hdvoice.extensions.getStringOrDefault
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

/** An activity in the theme that the general_theme setting picks, black where the black theme is on. */
open class BaseThemedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val preferences = DeviceUtils.sharedPreferences
        val theme = preferences.getStringOrDefault("general_theme", "auto")
        // The black theme wins over any theme except "light". With black_theme on and
        // general_theme "light", the light theme stays.
        val black = preferences.getBoolean("black_theme", false) && theme != "light"
        // setTheme runs before super.onCreate so that everything inflated afterwards uses the
        // chosen theme.
        setTheme(DeviceUtils.getThemeResource(if (black) "black" else theme))
        super.onCreate(savedInstanceState)
    }
}
