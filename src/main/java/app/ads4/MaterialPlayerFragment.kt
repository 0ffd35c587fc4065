/*
 * Runs the Material now-playing screen. onViewCreated checks each required view, builds the
 * binding, wires the toolbar and child fragments, and schedules the first native ad load.
 * onPaletteColorChanged repaints the controls, toolbar and background from the palette, and
 * animates the background when dynamic colour is on. bindAdView fills a native ad layout,
 * registers its clickable views and gives the close button AdCloseTouchListener kind 9. Song,
 * metadata and service callbacks all refresh state through BaseFragment.updateSongState.
 * playbackControlsFragment and binding are set in onViewCreated, so palette and toolbar calls must
 * come after it.
 */
package app.ads4

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import app.util.ui.ViewUtil
import app.animation.ColorBackgroundUpdater
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.slider.Slider
import app.ads.AdCloseTouchListener
import com.google.android.material.textview.MaterialTextView
import palette.PaletteColor
import app.ui.binding.PlayerLayoutBinding
import theme.DarkModeChecker
import themecolor.TextColorHelper
import androidx.viewbinding.ViewBindings
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.material.MaterialControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

/**
 * Player screen that also hosts a native ad in adContainer and reloads it on a timer.
 */
class MaterialPlayerFragment : BaseFragment(R.layout.fragment_material_player) {


    /**
     * Set once per view in onViewCreated; onPaletteColorChanged reads it.
     */
    lateinit var playbackControlsFragment: MaterialControlsFragment
    private var binding: PlayerLayoutBinding? = null
    /**
     * Assigned near the end of onViewCreated, right before the first ad load is scheduled.
     */
    lateinit var adContainer: FrameLayout
    var nativeAd: NativeAd? = null
    /**
     * Kept so that the next palette change can cancel an animation that is still running.
     */
    private var colorAnimator: ValueAnimator? = null
    /**
     * Stays 0 until the first onPaletteColorChanged, so currentThemeColor returns 0 before then.
     */
    private var themeColor: Int = 0



    override fun onSongChanged(song: Song) {
        super.onSongChanged(song)
        // Refreshes only when the changed song is the one now playing.
        if (song.id == PlaybackHelper.getCurrentSong().id) {
            BaseFragment.updateSongState(this)
        }
    }



    override fun getAccentColor(): Int {
        // The accent is the same control colour that tints the toolbar in onViewCreated.
        return ContextExtensions.controlColor(this)
    }

    /**
     * Each call posts a new runnable, so repeated calls can queue several loads. DelayedTask mode
     * 0 checks isAdded before loading.
     */
    fun scheduleAdLoad() {
        // The load runs 2000 ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(DelayedTask(this, 0), 2000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // getToolbar and onPaletteColorChanged dereference binding with !!, so they must only run
        // between onViewCreated and onDestroyView.
        binding = null
    }

    /**
     * Metadata changes and service reconnects refresh the song state without the id check that
     * onSongChanged applies.
     */
    override fun onPlayingMetaChanged() {
        BaseFragment.updateSongState(this)
    }

    override fun onServiceConnected() {
        BaseFragment.updateSongState(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each required view is checked in turn; the id of the first missing one is reported
        var id = R.id.colorBackground
        val colorBackground = ViewBindings.findChildViewById<View>(view, R.id.colorBackground)
        if (colorBackground != null) {
            // id is only advanced past colorBackground here. The inner checks set it in their else
            // branches, so it always names the first view that was not found.
            id = R.id.adContainer
            // id already names adContainer at this point, so a missing container needs no else
            // branch.
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.adContainer) != null) {
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.playerControlsFragment) != null) {
                    if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.playerAlbumCoverFragment) != null) {
                        val playerToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.playerToolbar)
                        if (playerToolbar != null) {
                            // The binding holds only the root, the background and the toolbar. The
                            // two fragment containers are only checked for presence here.
                            binding = PlayerLayoutBinding(view, colorBackground, playerToolbar, 2)

                            // The controls fragment is stored for onPaletteColorChanged. The cover
                            // fragment reports back to this fragment through its listener.
                            playbackControlsFragment = ContextExtensions.findChildFragment<MaterialControlsFragment>(this, R.id.playerControlsFragment)
                            val coverFragment = ContextExtensions.findChildFragment<PlayerAlbumCoverFragment>(this, R.id.playerAlbumCoverFragment)
                            coverFragment.listener = this

                            binding!!.playerToolbar.apply {
                                inflateMenu(R.menu.menu_player)
                                setNavigationOnClickListener(SearchAdClickListener(this@MaterialPlayerFragment, 0))
                                setOnMenuItemClickListener(this@MaterialPlayerFragment)
                                // The icons get the control colour here; onPaletteColorChanged
                                // recolours them later.
                                ViewUtil.colorizeToolbar(this, ContextExtensions.controlColor(this@MaterialPlayerFragment), requireActivity())
                            }

                            // getToolbar returns this same playerToolbar, so it is tinted a second
                            // time through ContextExtensions.
                            ContextExtensions.tintToolbar(getToolbar())
                            // Must be assigned before any ad load or close click, since both touch
                            // this lateinit field.
                            adContainer = view.findViewById(R.id.adContainer)
                            scheduleAdLoad()
                            // Returning skips the throw below, which is reached only when a
                            // required view is missing.
                            return
                        }
                        id = R.id.playerToolbar
                    } else {
                        id = R.id.playerAlbumCoverFragment
                    }
                } else {
                    id = R.id.playerControlsFragment
                }
            }
        }
        // Every id checked above comes from R, so getResourceName can always find a name for it.
        val resourceName = view.resources.getResourceName(id)
        // getResourceName yields "package:type/entry", so the message names the missing view's id.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    companion object {
        @JvmStatic
        fun bindAdView(fragment: MaterialPlayerFragment, ad: NativeAd, adView: NativeAdLayout) {
            // Each ad view is looked up by id. An absent id gives null, and the property
            // assignments below then throw.
            val adTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val adBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val adCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)



            val adMedia = adView.findViewById<MediaView>(R.id.ad_media)
            val adIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
            val adMarker = adView.findViewById<TextView>(R.id.native_ad_Marker)
            val adOptionsContainer = adView.findViewById<RelativeLayout>(R.id.ad_options_container)

            // The close button. A release on it goes through AdCloseTouchListener kind 9 to
            // SearchAdClickListener mode 1.
            val tackingDone = adView.findViewById<ImageView>(R.id.nav_ad_marker_button)

            adTitle.text = ad.advertiserName
            adBody.text = ad.adBodyText
            adCallToAction.text = ad.adCallToAction
            // Falls back to a fixed label when the ad provides no translated one.
            adMarker.text = ad.sponsoredTranslation?:"Sponsored"
            // AdOptionsView is built from this ad and its layout, so the options icon belongs to
            // this ad.
            val adOptionsView = AdOptionsView(fragment.requireContext(), ad, adView)
            // Cleared first so rebinding the same layout never stacks several AdOptionsView
            // instances.
            adOptionsContainer.removeAllViews()
            adOptionsContainer.addView(adOptionsView)



            // Only the views in the list respond as ad clicks. The marker text and the options
            // container are left out.
            ad.registerViewForInteraction(
                adView,
                adMedia,
                adIcon,
                              listOf(adTitle, adBody,adCallToAction,adMedia,adIcon))

            // Clickable so the view consumes the down event, which lets the release reach the
            // touch listener.
            tackingDone.isClickable = true
            tackingDone.isFocusable = true
            // Raised above its siblings so this button, not the media or listed views, receives
            // its touches.
            tackingDone.bringToFront()
            tackingDone.setOnTouchListener(AdCloseTouchListener(fragment,9))

        }
    }


    override fun onPaletteColorChanged(color: PaletteColor) {
        // Relies on playbackControlsFragment set in onViewCreated; an earlier call throws on the
        // uninitialized lateinit.
        val controls = playbackControlsFragment
        // requireContext throws if the controls fragment is not attached.
        val context: Context = controls.requireContext()
        // Dark mode uses the primary text colours with false, and light mode uses the secondary
        // ones with true.
        if (DarkModeChecker.isDarkMode(context)) {
            controls.controlsColor = TextColorHelper.primaryTextColor(controls.requireContext(), false)
            controls.disabledControlsColor = TextColorHelper.primaryDisabledTextColor(controls.requireContext(), false)
        } else {
            controls.controlsColor = TextColorHelper.secondaryTextColor(controls.requireContext(), true)
            controls.disabledControlsColor = TextColorHelper.secondaryDisabledTextColor(controls.requireContext(), true)
        }
        // Repeat and shuffle are refreshed right after the colour fields change, and again after
        // the text colour is applied below.
        controls.updateRepeatState()
        controls.updateShuffleState()
        // OR-ing in 0xff000000 forces full opacity, e.g. 0x80FFFFFF becomes 0xFFFFFFFF.
        val textColor = (if (DeviceUtils.usesDynamicColor()) controls.controlsColor else ContextExtensions.defaultTextColor(controls)) or 0xff000000.toInt()
        (controls.controlsBinding!!.titleText as MaterialTextView).setTextColor(textColor)
        // The slider and any tintable child get the same opaque colour as the title.
        ContextExtensions.tintSlider(controls.controlsBinding!!.progressSlider as Slider, textColor)
        controls.tintableFragment?.tint(textColor)
        controls.updateRepeatState()
        controls.updateShuffleState()
        // SRC_IN keeps the play/pause icon's shape and replaces its colour with controlsColor.
        val mode = PorterDuff.Mode.SRC_IN
        (controls.controlsBinding!!.playPauseButton as AppCompatImageButton).setColorFilter(controls.controlsColor, mode)
        controls.updatePlayPauseColor()

        // Kept so currentThemeColor reports the latest palette color.
        themeColor = color.value
        // The colour updater gets the raw palette value, not the opacity-forced textColor.
        getColorUpdater().updateColor(color.value)
        val coloredMenuBackground = ContextExtensions.controlColor(this)
        val dialog = requireActivity()
        // The toolbar uses the control colour, not the palette colour.
        ViewUtil.colorizeToolbar(binding!!.playerToolbar, coloredMenuBackground, dialog)
        if (DeviceUtils.usesDynamicColor()) {
            val targetColor = color.value
            // Cancelling first keeps an older animation from overwriting the new target color.
            colorAnimator?.cancel()
            // Animates from the current color to the palette color over 1000 ms.
            colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), ContextExtensions.getCurrentColor(this), targetColor)
            // Kind 7 makes ColorBackgroundUpdater paint colorBackground as a gradient from each
            // animated colour into the surface colour.
            colorAnimator?.addUpdateListener(ColorBackgroundUpdater(this, 7))
            colorAnimator?.setDuration(1000)?.start()
        }
    }

    override fun currentThemeColor(): Int {
        return themeColor
    }

    override fun getToolbar(): Toolbar {
        return binding!!.playerToolbar
    }

}
