/*
 * Collects the actions that now-playing screens trigger, each taking the hosting activity; it must
 * be MainActivity wherever the player panel is touched. Navigation first collapses the player
 * panel. It then asks the fragment_container's nav controller for a destination, passing the
 * current song's album or artist id under the argument names the detail screens read. The menu
 * handler maps each player menu id to a destination, an activity or the equalizer, and the many
 * click aliases reduce to going to the album or the artist.
 */
package pelvotra.musicplayer.hdvoice.fragments.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.audiofx.AudioEffect
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.navigation.Navigation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.ShareInstagramStory
import pelvotra.musicplayer.hdvoice.activities.tageditor.SongTagEditorActivity
import pelvotra.musicplayer.hdvoice.activities.tageditor.TagEditorDefaults
import pelvotra.musicplayer.hdvoice.activities.DriveModeActivity
import pelvotra.musicplayer.hdvoice.activities.MainActivity
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper

/** Opens the current song's album in the main screen. */
fun goToAlbum(activity: Activity) =
    showDestination(activity, R.id.albumDetailsFragment, Bundle().apply { putLong("extra_album_id", PlaybackHelper.currentSong.albumId) })

/** Opens the current song's artist in the main screen. */
fun goToArtist(activity: Activity) =
    showDestination(activity, R.id.artistDetailsFragment, Bundle().apply { putLong("extra_artist_id", PlaybackHelper.currentSong.artistId) })

/**
 * activity must be a MainActivity, because closeOverlay casts it before navigating.
 */
private fun showDestination(activity: Activity, destination: Int, args: Bundle?) {
    // Collapsing first lets the destination show in the main screen under the panel.
    BaseFragmentHelper.closeOverlay(activity)
    Navigation.findNavController(activity, R.id.fragment_container).navigate(destination, args)
}

/** The actions of the now-playing screens, under the names their listeners call. */
object BaseFragmentHelper {

    /**
     * The aliases below all reduce to onTitleClicked, which opens the album, or onArtistClicked,
     * which opens the artist.
     */
    fun onTitleClicked(activity: Activity) = goToAlbum(activity)

    fun onArtistClicked(activity: Activity) = goToArtist(activity)

    fun performPrimaryAction(activity: Activity) = onTitleClicked(activity)

    fun performSecondaryAction(activity: Activity) = onArtistClicked(activity)

    fun handlePrimaryClick(activity: Activity) = onTitleClicked(activity)

    fun handleSecondaryClick(activity: Activity) = onArtistClicked(activity)

    fun handleFirstAction(activity: Activity) = onTitleClicked(activity)

    fun handleSecondAction(activity: Activity) = onArtistClicked(activity)

    fun openPrimaryDetails(activity: Activity) = onTitleClicked(activity)

    fun openSecondaryDetails(activity: Activity) = onArtistClicked(activity)

    /** Expands the main screen's player panel. */
    fun openOverlay(activity: Activity) {
        (activity as MainActivity).bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Collapses the main screen's player panel. */
    fun closeOverlay(activity: Activity) {
        (activity as MainActivity).bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Opens the system equalizer on the playing session, or says that there is none. */
    fun showEqualizer(activity: Activity) {
        // The audio session id tells the equalizer which playback to act on; the package name and
        // music content type go with it in the standard control-panel intent.
        val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
            .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, PlaybackHelper.audioSessionId())
            .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, activity.packageName)
            .putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
        // If no app handles the intent, startActivity throws ActivityNotFoundException, which
        // becomes a short toast.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.no_equalizer, Toast.LENGTH_SHORT).show()
        }
    }

    /** Lists the player menu's items in a dialog; a pick runs like the toolbar item. */
    fun showPlaybackMenu(activity: Activity) {
        // A MenuBuilder lets the player menu be inflated without a toolbar so that its items can
        // be read.
        val menu = MenuBuilder(activity).also { activity.menuInflater.inflate(R.menu.menu_player, it) }
        // Items keep menu order, so the dialog's which index maps straight back to its item.
        val items = (0 until menu.size()).map { menu.getItem(it) }
        MaterialAlertDialogBuilder(activity)
            .setItems(items.map { it.title }.toTypedArray()) { _, which -> onMenuItemSelected(activity, items[which].itemId) }
            .show()
    }

    /** Runs a now-playing menu item (menu_player, menu_now_playing, menu_player_extra). */
    fun onMenuItemSelected(activity: Activity, itemId: Int): Boolean {
        // Handled ids fall through to return true; unknown ids return false.
        when (itemId) {
            // The queue and lyrics get no arguments but, like the album and artist, collapse the
            // panel first.
            R.id.action_playing_queue -> showDestination(activity, R.id.playing_queue_fragment, null)
            R.id.action_lyrics -> showDestination(activity, R.id.lyrics_fragment, null)
            R.id.action_go_to_album -> goToAlbum(activity)
            R.id.action_go_to_artist -> goToArtist(activity)
            R.id.action_equalizer -> showEqualizer(activity)
            R.id.action_drive_mode -> activity.startActivity(Intent(activity, DriveModeActivity::class.java))
            // The story and tag editor screens get the current song's id; drive mode gets nothing.
            R.id.action_share_story -> activity.startActivity(
                Intent(activity, ShareInstagramStory::class.java).putExtra(ShareInstagramStory.EXTRA_SONG_ID, PlaybackHelper.currentSong.id)
            )
            R.id.action_tag_editor -> activity.startActivity(
                Intent(activity, SongTagEditorActivity::class.java).putExtra(TagEditorDefaults.defaults.EXTRA_ID, PlaybackHelper.currentSong.id)
            )
            else -> return false
        }
        return true
    }
}
