package pelvotra.musicplayer.hdvoice.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pelvotra.musicplayer.hdvoice.extensions.getStringOrDefault
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

/** An activity in the theme that the general_theme setting picks. */
open class BaseThemedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(DeviceUtils.getThemeResource(DeviceUtils.sharedPreferences.getStringOrDefault("general_theme", "auto")))
        super.onCreate(savedInstanceState)
    }
}
