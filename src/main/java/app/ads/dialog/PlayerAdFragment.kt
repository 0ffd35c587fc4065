/*
 * Player screen fragment that binds the colour-player layout, wires up the toolbar and the album
 * cover callbacks, and recolours the playback controls on each palette change. It reveals the new
 * background with a circular animation. It also runs a native-ad cycle: onViewCreated calls
 * scheduleAdLoad(), which posts DialogAdLoadRunnable kind 0 after 2 s. That runnable loads an ad,
 * and populateAdView fills a NativeAdLayout for the loaded ad. The close branch of
 * AdDialogClickListener clears adContainer and reschedules. binding and adContainer exist only
 * between onViewCreated and onDestroyView.
 */
package app.ads.dialog

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import app.ui.binding.PlayerLayoutBinding
import app.ui.tasks.DispatchRunnable
import palette.PaletteColor
import tint.TintUtils
import app.util.ui.ViewUtil
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.appbar.MaterialToolbar
import app.ads.AdCloseTouchListener
import androidx.viewbinding.ViewBindings
import kotlin.math.max
import kotlin.math.min
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.applyColor
import pelvotra.musicplayer.hdvoice.extensions.applyStatusBarPadding
import pelvotra.musicplayer.hdvoice.extensions.childFragmentById
import pelvotra.musicplayer.hdvoice.extensions.toolbarIconColor
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.color.ColorPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song

class PlayerAdFragment : BaseFragment(R.layout.fragment_color_player) {

    /**
     * Set in onViewCreated and nulled in onDestroyView. Every binding!! in this class throws a
     * NullPointerException outside that window.
     */
    var binding: PlayerLayoutBinding? = null
    /**
     * Assigned near the end of onViewCreated. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adContainer: FrameLayout
    var nativeAd: NativeAd? = null

    lateinit var playbackControlsFragment: ColorPlaybackControlsFragment
    /**
     * Both colours stay 0 until the first onColorChanged. paletteColor and navigationColor report
     * them.
     */
    private var backgroundColor: Int = 0
    private var accentColor: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id_ad_disco = R.id.id_ad_disco
        val id_ad_container = R.id.id_ad_container
        val playerPlaybackControlsFragment = R.id.playerPlaybackControlsFragment
        val playerAlbumCoverFragment = R.id.playerAlbumCoverFragment
        val playerToolbar = R.id.playerToolbar

        val discolayer: View? = ViewBindings.findChildViewById(view, id_ad_disco)
        val adContainer: FrameLayout? = ViewBindings.findChildViewById(view, id_ad_container)
        val controls: FragmentContainerView? = ViewBindings.findChildViewById(view, playerPlaybackControlsFragment)
        val album: FragmentContainerView? = ViewBindings.findChildViewById(view, playerAlbumCoverFragment)
        val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, playerToolbar)
        // All five views are checked before any is used. The first missing one, in this order,
        // names the error: if both the ad container and the toolbar are absent, the message names
        // id_ad_container.
        if (discolayer == null || adContainer == null || controls == null || album == null || toolbar == null) {
            val missingId = when {
                discolayer == null -> id_ad_disco
                adContainer == null -> id_ad_container
                controls == null -> playerPlaybackControlsFragment
                album == null -> playerAlbumCoverFragment
                else -> playerToolbar
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        this.binding = PlayerLayoutBinding(view, discolayer, toolbar, 0)
        // The cast throws ClassCastException if the child fragment in that container is of another
        // type.
        playbackControlsFragment =
            childFragmentById(playerPlaybackControlsFragment) as ColorPlaybackControlsFragment

        // Setup toolbar
        binding!!.playerToolbar.apply {
            inflateMenu(R.menu.menu_player_extra)
            // Kind 0 sends a back press through the activity's dispatcher.
            setNavigationOnClickListener(AdDialogClickListener(this@PlayerAdFragment, 0))
            setOnMenuItemClickListener(this@PlayerAdFragment)
            ViewUtil.colorizeToolbar(this,
                toolbarIconColor(this@PlayerAdFragment), requireActivity())
        }

        // Setup AlbumCoverFragment
        val coverFragment = childFragmentById(playerAlbumCoverFragment) as PlayerAlbumCoverFragment
        coverFragment.callbacks = this
        applyStatusBarPadding(playerToolbar())

        // Prepare the ad container and schedule the ad
        this.adContainer = view.findViewById(id_ad_container)
        // The first ad load starts 2,000 ms after the view is created.
        scheduleAdLoad()
    }

    override fun playerToolbar(): Toolbar {
        return binding!!.playerToolbar
    }

    override val paletteColor: Int
        get() = accentColor

    override val navigationColor: Int
        get() = backgroundColor

    override fun onColorChanged(color: PaletteColor) {
        // A colour handed over before the screen is in its window (at once, from Glide's memory
        // cache) waits until it is: the reveal below cannot start on a detached view.
        if (!requireView().isAttachedToWindow) {
            requireView().post { onColorChanged(color) }
            return
        }
        viewModel.updateColor(color.backgroundColor)
        accentColor = color.secondaryTextColor

        // Recolor the playback controls
        val controls = playbackControlsFragment
        TintUtils.tint(controls.binding!!.playPauseButton, color.primaryTextColor, true)
        TintUtils.tint(controls.binding!!.playPauseButton, color.backgroundColor, false)
        applyColor(controls.binding!!.progressSlider, color.primaryTextColor)
        controls.binding!!.title.setTextColor(color.primaryTextColor)
        controls.binding!!.text.setTextColor(color.secondaryTextColor)
        controls.binding!!.songCurrentProgress.setTextColor(color.secondaryTextColor)
        controls.binding!!.songTotalTime.setTextColor(color.secondaryTextColor)
        controls.binding!!.songInfo.setTextColor(color.secondaryTextColor)
        controls.colorHolder?.setTintColor(color.primaryTextColor)
        controls.lastPlaybackControlsColor = color.secondaryTextColor
        // The same color at 25% opacity
        controls.lastDisabledPlaybackControlsColor =
            (min(255, max(0, (0.25f * 255).toInt())) shl 24) + (controls.lastPlaybackControlsColor and 0xffffff)
        controls.updateRepeatState()
        controls.updateShuffleState()
        controls.updatePrevNextColor()

        backgroundColor = color.backgroundColor
        binding!!.colorBackground.setBackgroundColor(color.backgroundColor)

        // Reveal the new background from the center of the play/pause button
        val revealView = binding!!.colorBackground
        val location = IntArray(2)
        playbackControlsFragment.binding!!.playPauseButton.getLocationOnScreen(location)
        val x = playbackControlsFragment.binding!!.playPauseButton.measuredWidth / 2 + location[0]
        val y = playbackControlsFragment.binding!!.playPauseButton.measuredHeight / 2 + location[1]
        // This is the distance from the screen origin to the button's centre in screen
        // coordinates. For example, x = 300 and y = 400 give a radius of 500.
        val finalRadius = Math.sqrt((y * y + x * x).toFloat().toDouble()).toFloat()
        val width = playbackControlsFragment.binding!!.playPauseButton.measuredWidth
        val height = playbackControlsFragment.binding!!.playPauseButton.measuredHeight
        val animator: Animator = ViewAnimationUtils.createCircularReveal(
            revealView, x, y, (if (width > height) height else width).toFloat(), finalRadius
        )
        animator.duration = 300
        animator.interpolator = AccelerateInterpolator()
        animator.addListener(ColorRevealListener(this, 0, color))
        animator.start()

        binding!!.playerToolbar.post(DispatchRunnable(this, 9, color))
    }

    override fun onSongChanged(song: Song) {
        super.onSongChanged(song)
        // The song state is refreshed only when the changed song is the one currently playing.
        if (song.id == PlaybackHelper.currentSong.id) {
            BaseFragment.refreshSongState(this)
        }
    }

    fun scheduleAdLoad() {
        // Each call posts its own runnable and none is cancelled. Repeated calls therefore queue
        // several loads, each of which checks isAdded and view before loading.
        Handler(Looper.getMainLooper()).postDelayed(DialogAdLoadRunnable(this, 0), 2000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases whatever ad this fragment holds before the binding is dropped.
        nativeAd?.destroy()
        binding = null
    }

    companion object {
        @JvmStatic
        fun populateAdView(context: PlayerAdFragment, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout) {
            // Each view is looked up by id inside the ad layout. If an id is absent, its first use
            // below throws.
            val adTitle = nativeAdLayout.findViewById<TextView>(R.id.native_ad_title)
            val adBody = nativeAdLayout.findViewById<TextView>(R.id.native_ad_body)
            val adCallToAction = nativeAdLayout.findViewById<Button>(R.id.native_ad_call_to_action)
            val adIcon = nativeAdLayout.findViewById<MediaView>(R.id.native_ad_icon)
            val adMedia = nativeAdLayout.findViewById<MediaView>(R.id.native_ad_media)
            val adSocialContext = nativeAdLayout.findViewById<TextView>(R.id.native_ad_social_context)
            val adOptionsContainer = nativeAdLayout.findViewById<RelativeLayout>(R.id.ad_choices_container)
            val closeButton = nativeAdLayout.findViewById<ImageView>(R.id.native_ad_close)

            adTitle.text = nativeAd.advertiserName
            adBody.text = nativeAd.adBodyText
            adCallToAction.text = nativeAd.adCallToAction
            adSocialContext.text = nativeAd.run {
                // A fixed label is used when the ad gives no translated sponsored text.
                sponsoredTranslation ?: "Sponsored"
            }

            // Add the AdOptionsView for ad choices
            val adOptionsView = AdOptionsView(context.requireContext(), nativeAd, nativeAdLayout)
            // Clearing the container first stops repeated calls from stacking several
            // AdOptionsViews.
            adOptionsContainer.removeAllViews()
            adOptionsContainer.addView(adOptionsView)
            // Important: Register view for interaction
            nativeAd.registerViewForInteraction(
                nativeAdLayout,
                adMedia,
                adIcon,
                listOf(adTitle, adBody, adCallToAction, adIcon, adMedia)
            )
            closeButton.isClickable = true
            closeButton.isFocusable = true
            // Placed above its siblings so it draws over the media and receives touches first.
            closeButton.bringToFront()
            // Track touches on the close button
            closeButton.setOnTouchListener(AdCloseTouchListener(context, 5))
        }
    }
}
