/*
 * Shows the current song for drive mode and keeps the screen in step with the player. A receiver
 * for metadata and play-state broadcasts calls updateSong, and a runnable on the main looper
 * refreshes the slider and times once a second while the activity is resumed. Button clicks go
 * straight to PlaybackHelper, and a user drag on the slider seeks through DriveModeSeekListener,
 * which calls back into updateProgressViews. onCreate loads an interstitial only when the time
 * stored under last_ad_show_time is at least AD_INTERVAL_MS old, and onInterstitialFinished or
 * onDestroy releases it.
 */
package pelvotra.musicplayer.hdvoice.activities

import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.cover.AudioFileModel
import app.ui.binding.DetailScreenBinding
import com.bumptech.glide.Glide
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.slider.Slider
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.base.BaseThemedActivity
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song
import pelvotra.musicplayer.hdvoice.service.MusicService
import pelvotra.musicplayer.hdvoice.util.MusicUtil

/**
 * The current song with large controls for driving, a native ad, and an interstitial on opening
 * when none was shown for [AD_INTERVAL_MS].
 */
class DriveModeActivity : BaseThemedActivity() {
    /**
     * Set in onCreate before any other member reads it. Each field holds the view found under the
     * id passed at the same position in the constructor call, so the field names alone do not say
     * which view a field is.
     */
    lateinit var binding: DetailScreenBinding
    var nativeAd: NativeAd? = null
    var interstitialAd: InterstitialAd? = null
    var loadingDialog: Dialog? = null
    /**
     * Set to true in onCreate when the interstitial load starts.
     */
    var isAdLoading = false
    /**
     * Lazy because the activity context can only be used after construction. It is first read in
     * onCreate for last_ad_show_time.
     */
    val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    /**
     * A getter over binding, so it only works once onCreate has set binding.
     */
    val adContainer: ViewGroup get() = binding.contentFrame
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1000 ms, so a single post keeps it running until onPause removes it.
     * onResume posts it again on each return to the foreground.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            updateProgressViews(PlaybackHelper.songProgressMillis(), PlaybackHelper.songDurationMillis())
            handler.postDelayed(this, 1000)
        }
    }
    /**
     * Any broadcast matching the filter built in onCreate repaints the whole song view, whichever
     * action it carries.
     */
    private val songReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateSong()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent because setContentView attaches the root afterwards.
        val view = layoutInflater.inflate(R.layout.activity_drive_mode, null)
        binding = DetailScreenBinding(
            view as ConstraintLayout, view.findViewById(R.id.album), view.findViewById(R.id.close),
            view.findViewById(R.id.container), view.findViewById(R.id.nextButton),
            view.findViewById(R.id.playPauseButton), view.findViewById(R.id.previousButton),
            view.findViewById(R.id.progressSlider), view.findViewById(R.id.repeatButton),
            view.findViewById(R.id.shuffleButton), view.findViewById(R.id.songCurrentProgress),
            view.findViewById(R.id.songFavourite), view.findViewById(R.id.songText),
            view.findViewById(R.id.songTitle), view.findViewById(R.id.songTotalTime)
        )
        setContentView(binding.root)
        (binding.appBar as ImageView).setImageResource(R.drawable.ic_close)
        binding.avatarImage.setImageResource(R.drawable.ic_skip_previous)
        (binding.collapsingToolbar as ImageView).setImageResource(R.drawable.ic_skip_next)
        (binding.playButton as ImageView).setImageResource(R.drawable.ic_repeat)
        (binding.nextButton as ImageView).setImageResource(R.drawable.ic_shuffle)

        // updateFavorite paints this view as the favourite icon. Its clicks go to
        // DriveModeClickListener with code 0.
        binding.loadingSpinner.setOnClickListener(DriveModeClickListener(this, 0))
        // This view shows the close icon. Its clicks go to DriveModeClickListener with code 1.
        binding.appBar.setOnClickListener(DriveModeClickListener(this, 1))
        // The play/pause toggle. updateSong repaints its icon when the PLAY_STATE_CHANGED
        // broadcast arrives.
        binding.infoContainer.setOnClickListener {
            if (PlaybackHelper.isPlaying()) PlaybackHelper.pause() else PlaybackHelper.play()
        }
        binding.avatarImage.setOnClickListener { PlaybackHelper.playPreviousSong() }
        binding.collapsingToolbar.setOnClickListener { PlaybackHelper.playNextSong() }
        binding.playButton.setOnClickListener { PlaybackHelper.cycleRepeatMode() }
        binding.nextButton.setOnClickListener { PlaybackHelper.toggleShuffleMode() }
        (binding.volumeSlider as Slider).addOnChangeListener(DriveModeSeekListener(this))

        // Metadata changes and play-state changes both reach the same receiver, so a track change
        // and a pause each refresh the title, icon and cover.
        val filter = IntentFilter(MusicService.META_CHANGED).apply { addAction(MusicService.PLAY_STATE_CHANGED) }
        // Because the receiver is not exported, other apps cannot deliver broadcasts to it.
        // onDestroy unregisters it, so the two calls must stay paired.
        ContextCompat.registerReceiver(this, songReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Fills the views once at start, since no broadcast has arrived yet.
        updateSong()
        handler.postDelayed(DriveModeDelayedTask(this, 0), 1000)
        // When no ad was ever shown, the stored value defaults to 0, the difference is the full
        // current time, and the load runs. If an ad was shown 30 s ago, 30000 is less than 60000,
        // so no load starts.
        if (System.currentTimeMillis() - sharedPreferences.getLong("last_ad_show_time", 0) >= AD_INTERVAL_MS) {
            isAdLoading = true
            interstitialAd = InterstitialAd(this, getString(R.string.placement_drive_interstitial)).also {
                it.loadAd(it.buildLoadAdConfig().withAdListener(InterstitialAdDispatcher(this, 0)).build())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the once-a-second progress refresh. onPause stops it.
        handler.post(progressUpdater)
    }

    override fun onPause() {
        // Removes every queued run of progressUpdater, so no updates run while the activity is not
        // in the foreground.
        handler.removeCallbacks(progressUpdater)
        super.onPause()
    }

    override fun onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(songReceiver)
        // A null token clears every pending callback and message on this handler, including the
        // DriveModeDelayedTask posted in onCreate.
        handler.removeCallbacksAndMessages(null)
        // Each of these is released only if it was set. Null fields are skipped.
        loadingDialog?.dismiss()
        nativeAd?.destroy()
        interstitialAd?.destroy()
        super.onDestroy()
    }

    private fun updateSong() {
        // Read fresh on every call, so the views always show whichever song the player holds now.
        val song = PlaybackHelper.currentSong
        binding.albumText.text = song.title
        binding.artistText.text = song.artistName
        (binding.infoContainer as ImageView).setImageResource(
            if (PlaybackHelper.isPlaying()) R.drawable.ic_pause else R.drawable.ic_play_arrow
        )
        // The favourite icon depends on the song, so it is refreshed along with the title.
        updateFavorite(song)
        // Loads the cover from the song's data path through AudioFileModel. If the load fails,
        // default_avatar is shown instead.
        Glide.with(this).load(AudioFileModel(song.data)).error(R.drawable.default_avatar).into(binding.coverImage)
    }

    private fun updateFavorite(song: Song) {
        (binding.loadingSpinner as ImageView).setImageResource(
            if (MusicUtil.isFavorite(song)) R.drawable.ic_favorite else R.drawable.ic_favorite_border
        )
    }

    /**
     * Flips the stored favourite state and then repaints the icon from that stored state.
     */
    fun toggleFavorite(song: Song) {
        MusicUtil.toggleFavorite(song)
        updateFavorite(song)
    }

    /** Shows the position of [progress] in [total] milliseconds on the slider and the time views. */
    fun updateProgressViews(progress: Int, total: Int) {
        val slider = binding.volumeSlider as Slider
        // valueTo is kept at least 1 so it stays above the slider's start of 0. A duration of 0
        // gives a range of 0 to 1.
        slider.valueTo = maxOf(total, 1).toFloat()
        // The value is clamped into the range. With a total of 3000, a progress of 5000 shows as
        // 3000 and a progress of -1 shows as 0.
        slider.value = progress.coerceIn(0, maxOf(total, 0)).toFloat()
        // Elapsed time goes to titleText and the total goes to toolbar.
        binding.titleText.text = readableTime(progress)
        (binding.toolbar as TextView).text = readableTime(total)
    }

    /**
     * Minutes are not wrapped into hours. 125000 ms gives 2:05, 3725000 ms gives 62:05, and
     * negative input shows 0:00.
     */
    private fun readableTime(millis: Int) = maxOf(millis, 0).let { "%d:%02d".format(it / 60000, it / 1000 % 60) }

    /** The interstitial was closed: it is done with. */
    fun onInterstitialFinished() {
        // The ad is destroyed before the reference is dropped, so its resources are released and a
        // later check sees null.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    companion object {
        /**
         * Sixty seconds between interstitials. This is compared against last_ad_show_time in
         * onCreate.
         */
        const val AD_INTERVAL_MS = 60_000L

        /** Fills the drive mode's native ad layout with [ad] and registers its clickable views. */
        fun bindAdView(activity: DriveModeActivity, ad: NativeAd, adView: NativeAdLayout) {
            // Delegates the whole binding to showNativeAd.
            showNativeAd(ad, adView)
        }
    }
}
