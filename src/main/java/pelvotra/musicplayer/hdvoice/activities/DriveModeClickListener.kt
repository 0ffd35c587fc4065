package pelvotra.musicplayer.hdvoice.activities

import android.view.View
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

class DriveModeClickListener(private val activity: DriveModeActivity, private val kind:Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Kind 0 toggles favorite for the current song; any other kind behaves like Back.
        when(kind){
            0->{
                activity.toggleFavorite(PlaybackHelper.currentSong())
            }
            else->{
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }

    }
}
