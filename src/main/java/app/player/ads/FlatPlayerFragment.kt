/*
 * Drives the flat now-playing screen. onViewCreated checks each required child view in a fixed
 * order, builds binding, wires the toolbar, finds the controls and album cover child fragments,
 * assigns adContainer and schedules an ad load. onDestroyView clears binding again. applyPalette
 * stores the new background in color, which getTextColor and getAccentColor read. It also
 * recolours the controls fragment's views and the toolbar and, with adaptive colours, fades the
 * background through colorAnimator. bindAdView fills an ad layout from a loaded NativeAd.
 * applyPalette and getToolbar depend on onViewCreated having reached its success path, with no
 * onDestroyView since.
 */
package app.player.ads

import tint.TintUtils

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView

import app.ui.binding.PlayerLayoutBinding
import app.util.ui.ColorUtils
import app.util.ui.ViewHelper

import app.animation.ColorBackgroundUpdater
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.appbar.MaterialToolbar
import app.ads.AdCloseTouchListener
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings

import palette.PaletteColor

import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.fragments.base.BasePlayerFragment
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.flat.FlatPlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song
import pelvotra.musicplayer.hdvoice.util.DeviceUtils

import theme.DarkModeChecker

import app.util.ui.ViewUtil

/**
 * Now-playing screen that shows a native ad beside the playback controls and the album cover.
 */
class FlatPlayerFragment : BasePlayerFragment(R.layout.fragment_flat_player) {

    /**
     * The running background fade, kept so the next adaptive palette can cancel it. It stays null
     * until animatePalette first runs.
     */
    var colorAnimator: ValueAnimator? = null
    /**
     * Assigned only on onViewCreated's success path and never cleared by onDestroyView. After a
     * view is destroyed it still refers to the controls fragment found for that view until the
     * next successful onViewCreated.
     */
    lateinit var controlsFragment: FlatPlaybackControlsFragment
    /**
     * The last palette's background colour. It starts at 0, so before any palette getAccentColor
     * returns 0, and getTextColor computes luminance 0, which makes dark false.
     */
    var color: Int = 0
    /**
     * Non-null only from onViewCreated's success path until onDestroyView. Every binding!! read
     * outside that window throws NullPointerException.
     */
    var binding: PlayerLayoutBinding? = null

    lateinit var adContainer: FrameLayout

    var nativeAd: NativeAd? = null

    override fun onSongChanged(song: Song) {
        // The base class handles every change before the current-song check below limits this
        // fragment's own refresh.
        super.onSongChanged(song)
        // The shared song state is refreshed only when the changed song is the one now playing.
        if (song.id == PlaybackHelper.currentSong.id) {
            BasePlayerFragment.updateCurrentSongState(this)
        }
    }

    override fun getTextColor(): Int {
        // Weighted luminance in 0..1 that ignores alpha. White gives 1.0, so 1 - 1.0 < 0.4 and
        // dark is true. Mid grey 128 gives about 0.50, so dark is false. Dark holds only above
        // luminance 0.6.
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        val dark = (1 - luminance) < 0.4
        // color affects the result only through dark. Without adaptive colours the palette is
        // ignored and the icon colour is returned.
        return if (DeviceUtils.useAdaptiveColors()) {
            ViewHelper.getTextColorSecondary(requireContext(), dark)
        } else {
            ContextExtensions.iconColor(this)
        }
    }

    /**
     * Each call posts its own load, so two calls within 2 s request two ads.
     */
    fun loadAdDelayed() {
        // The Handler is bound to the main looper, so AdLoadRunnable kind 0 runs on the UI thread
        // about 2000 ms after this call returns.
        Handler(Looper.getMainLooper()).postDelayed(AdLoadRunnable(this, 0), 2000L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getToolbar and applyPalette throw on binding!! until the view is created
        // again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind the required child views; a missing one fails with its resource name
        var missingId = R.id.colorBackground
        // colorBackground is checked first. If it is absent, missingId still holds its id and the
        // throw at the end names it.
        val backgroundView = ViewBindings.findChildViewById<View>(view, R.id.colorBackground)
        if (backgroundView != null) {
            // A missing included view is tolerated. Only its inner LinearLayout is required when
            // the included view exists.
            val includedView = ViewBindings.findChildViewById<View>(view, R.id.include_play_menu)
            if (includedView != null) {
                if (ViewBindings.findChildViewById<LinearLayout>(includedView, R.id.dummy_container) == null) {
                    val resourceName = includedView.resources.getResourceName(R.id.dummy_container)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // This also works as a type check: an included view that is not a RelativeLayout
                // throws ClassCastException here.
                includedView as RelativeLayout
            }
            // missingId is set before each check and overwritten in the else branches, so it names
            // the first required view not found. For example, with colorBackground and
            // native_ad_container present but playback_controls_fragment absent, the middle else
            // stores that id and the throw reports it.
            missingId = R.id.native_ad_container
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.native_ad_container) != null) {
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.playback_controls_fragment) != null) {
                    if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.player_album_cover_fragment) != null) {
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.playerToolbar)
                        if (toolbar != null) {
                            // Only this full-success path sets binding, controlsFragment and
                            // adContainer and returns. Every other path ends in the throw below.
                            binding = PlayerLayoutBinding(view, backgroundView, toolbar, 1)

                            binding!!.playerToolbar.inflateMenu(R.menu.menu_now_playing)
                            binding!!.playerToolbar.setNavigationOnClickListener(NavAdClickListener(this, 0))
                            binding!!.playerToolbar.setOnMenuItemClickListener(this)

                            val iconColor = ContextExtensions.iconColor(this)
                            val activity = requireActivity()
                            // Toolbar icons get the theme icon colour right away. applyPalette
                            // colours them again after each palette.
                            ViewUtil.colorizeToolbar(binding!!.playerToolbar, iconColor, activity)

                            // controlsFragment is lateinit. applyPalette reads it, so a palette
                            // delivered before this line would throw
                            // UninitializedPropertyAccessException.
                            controlsFragment = ContextExtensions.findFragment(this, R.id.playback_controls_fragment) as FlatPlaybackControlsFragment
                            // Both casts throw ClassCastException if the child at that id is
                            // another fragment type.
                            val albumCoverFragment = ContextExtensions.findFragment(this, R.id.player_album_cover_fragment) as PlayerAlbumCoverFragment
                            albumCoverFragment.coverListener = this

                            ContextExtensions.styleToolbar(binding!!.playerToolbar)

                            // adContainer must be set before an ad can be shown or the close
                            // button can clear it.
                            adContainer = view.findViewById(R.id.native_ad_container)

                            // Scheduled last, after every field the ad path uses is set. The ad
                            // request itself happens 2 s later.
                            loadAdDelayed()
                            return
                        }
                        missingId = R.id.playerToolbar
                    } else {
                        missingId = R.id.player_album_cover_fragment
                    }
                } else {
                    missingId = R.id.playback_controls_fragment
                }
            }
        }
        // Reached whenever any check above failed. getResourceName turns the id into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Returns the stored background colour, not the palette's accent. The value is 0 until the
     * first palette.
     */
    override fun getAccentColor(): Int {
        return color
    }

    override fun applyPalette(palette: PaletteColor) {
        // Stored before any view work, so getTextColor and getAccentColor already see this palette
        // while the rest of the method runs.
        color = palette.backgroundColor
        val controls = controlsFragment
        val context = controls.requireContext()
        // Dark mode takes the primary text colours with false, and light mode the secondary ones
        // with true. Both controlsColor and disabledControlsColor are set in either branch.
        if (DarkModeChecker.isDarkMode(context)) {
            controls.controlsColor = ViewHelper.getTextColorPrimary(controls.requireContext(), false)
            controls.disabledControlsColor = ViewHelper.getTextColorPrimaryDisabled(controls.requireContext(), false)
        } else {
            controls.controlsColor = ViewHelper.getTextColorSecondary(controls.requireContext(), true)
            controls.disabledControlsColor = ViewHelper.getTextColorSecondaryDisabled(controls.requireContext(), true)
        }
        // With adaptive colours the palette accent is used as delivered, alpha included.
        val accent = if (DeviceUtils.useAdaptiveColors()) {
            palette.accentColor
        } else {
            // The OR forces full alpha, so a translucent accent such as 0x3300AAFF becomes
            // 0xFF00AAFF before the light/dark test.
            ContextExtensions.accentColor(controls) or 0xff000000.toInt()
        }
        // Each text colour is picked against the background it sits on: the accent for the title,
        // and the 0.9-adjusted accent for the subtitle and info labels.
        val accentIsLight = ColorUtils.isColorLight(accent)
        val shiftedAccent = ColorUtils.adjustBrightness(0.9f, accent)
        // The title's text colour follows the lightness of accent, and the subtitle's follows that
        // of shiftedAccent, so the two tests can disagree for the same palette.
        val accentTextColor = ViewHelper.getTextColorSecondary(controls.context, accentIsLight)
        val shiftedTextColor = ViewHelper.getTextColorPrimary(controls.context, ColorUtils.isColorLight(shiftedAccent))
        // The same button is tinted twice: first with the text colour and false, then with the
        // accent and true. Keep both calls together and in this order.
        TintUtils.applyTint(controls.binding!!.playPauseButton as AppCompatImageButton, accentTextColor, false)
        TintUtils.applyTint(controls.binding!!.playPauseButton as AppCompatImageButton, accent, true)
        (controls.binding!!.titleLabel as MaterialTextView).setBackgroundColor(accent)
        (controls.binding!!.titleLabel as MaterialTextView).setTextColor(accentTextColor)
        (controls.binding!!.subtitleLabel as MaterialTextView).setBackgroundColor(shiftedAccent)
        (controls.binding!!.subtitleLabel as MaterialTextView).setTextColor(shiftedTextColor)
        (controls.binding!!.infoLabel as MaterialTextView).setBackgroundColor(shiftedAccent)
        (controls.binding!!.infoLabel as MaterialTextView).setTextColor(shiftedTextColor)
        controls.colorHolder?.applyColor(accent)
        // binding!! on the controls fragment throws if that fragment's view no longer exists.
        val seekBar = controls.binding!!.progressSeekBar as AppCompatSeekBar
        // Thumb, progress and track all take the same accent, so the unplayed part cannot be told
        // apart by colour.
        seekBar.thumbTintList = ColorStateList.valueOf(accent)
        seekBar.progressTintList = ColorStateList.valueOf(accent)
        seekBar.progressBackgroundTintList = ColorStateList.valueOf(accent)
        // Both refreshes come after controlsColor and disabledControlsColor were assigned above,
        // so they use the new values.
        controls.updateControlsColor()
        controls.updateButtonsColor()
        // colorHost receives the raw background on every palette, whether or not the fade below
        // runs.
        colorHost().updateColor(palette.backgroundColor)
        val iconColor = ContextExtensions.iconColor(this)
        val activity = requireActivity()
        // iconColor is computed from the fragment, not from this palette, so this repeats the
        // colouring done in onViewCreated.
        ViewUtil.colorizeToolbar(binding!!.playerToolbar, iconColor, activity)
        // The background is animated only with adaptive colours. Otherwise only colorHost is
        // updated.
        if (DeviceUtils.useAdaptiveColors()) {
            animatePalette(palette.backgroundColor)
        }
    }

    private fun animatePalette(targetColor: Int) {
        // Cancelling first keeps an earlier transition from overwriting the new target while both
        // run.
        colorAnimator?.cancel()
        // Always starts at TRANSPARENT rather than the colour now shown, so each palette change
        // fades in from clear.
        colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), Color.TRANSPARENT, targetColor)
        // ColorBackgroundUpdater kind 6 receives every interpolated ARGB value.
        colorAnimator?.addUpdateListener(ColorBackgroundUpdater(this, 6))
        colorAnimator?.setDuration(1000L)?.start()
    }

    override fun getToolbar(): Toolbar {
        return binding!!.playerToolbar
    }

    companion object {
        /**
         * Static, so Java code can call it through the class. fragment supplies only the context
         * for AdOptionsView and the adChoices touch listener.
         */
        @JvmStatic
        fun bindAdView(fragment: FlatPlayerFragment, ad: NativeAd, adView: NativeAdLayout) {
            // Each view is found by id inside adView. If an id is absent from the layout, the
            // assignments below throw NullPointerException.
            val title = adView.findViewById<TextView>(R.id.native_ad_title)
            val body = adView.findViewById<TextView>(R.id.native_ad_body)
            val callToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
            val iconView = adView.findViewById<MediaView>(R.id.native_ad_icon)
            val mediaView = adView.findViewById<MediaView>(R.id.native_ad_media)
            val sponsored = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val optionsContainer = adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
            val adChoices = adView.findViewById<ImageView>(R.id.choices)
            title.text = ad.advertiserName
            body.text = ad.adBodyText
            callToAction.text = ad.adCallToAction
            // Falls back to a fixed label when no translated sponsored text is provided.
            sponsored.text = ad.sponsoredTranslation ?: "Sponsored"
            // A new AdOptionsView is built for this ad and layout on each bind.
            val aov = AdOptionsView(fragment.requireContext(), ad, adView)
            // Clearing first keeps repeated binds from stacking several options views.
            optionsContainer.removeAllViews()
            optionsContainer.addView(aov)
            // The sponsored label and the adChoices icon are left out, so tapping them does not
            // count as an ad click.
            val clickableViews = listOf<View>(
                title,
                body,
                callToAction,
                iconView,
                mediaView
            )
            // mediaView and iconView are passed as the ad's media and icon, and they are also in
            // clickableViews.
            ad.registerViewForInteraction(
                adView,
                mediaView,
                iconView,
                clickableViews
            )
            // Set explicitly so the ImageView takes touches, which AdCloseTouchListener kind 8
            // then receives along with the fragment.
            adChoices.isClickable = true
            adChoices.isFocusable = true
            // Raised above its siblings so it draws on top and gets touches before overlapping
            // views.
            adChoices.bringToFront()
            adChoices.setOnTouchListener(AdCloseTouchListener(fragment, 8))
        }
    }
}
