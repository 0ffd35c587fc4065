package pelvotra.musicplayer.hdvoice.activities

import android.view.View
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

class DriveModeClickListener(private val activity: DriveModeActivity, private val initialTypeTag:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tag 0 toggles favorite for the current song; any other tag behaves like Back.
        when(initialTypeTag){
            0->{
                activity.toggleFavorite(PlaybackHelper.currentSong())
            }
            else->{
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }

    }
}
