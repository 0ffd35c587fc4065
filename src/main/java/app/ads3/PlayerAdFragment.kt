/*
 * Player screen fragment that shows a native ad next to the album cover and playback controls, and
 * recolours itself from the cover palette. onViewCreated checks the layout, creates the binding,
 * registers as the cover's colour listener, sets up the toolbar and stores the ad container before
 * calling loadAdDelayed. The delayed load posts AdLoadRunnable, which hands this fragment to its
 * AdLoadListener, while bindAdViews fills an ad layout from a loaded NativeAd. Closing the ad
 * through AdCloseClickListener clears adContainer and restarts the same delay chain. applyColor
 * relies on controlsFragment and binding, which are both set in onViewCreated.
 */
package app.ads3

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import databinding.PlayerAdBinding
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.extensions.ContextExtensions
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment2
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.simple.SimplePlaybackControlsFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song
import pelvotra.musicplayer.hdvoice.util.DeviceUtils
import tint.TintUtils
import app.util.ui.ColorUtils
import themecolor.TextColorHelper
import app.util.ui.ViewUtil
import androidx.viewbinding.ViewBindings

class PlayerAdFragment : BaseFragment2(R.layout.fragment_simple_player) {
    /**
     * Starts null, and nothing in this class assigns it.
     */
    var nativeAd: NativeAd? = null
    /**
     * This is lateinit and set in onViewCreated, so applyColor running before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controlsFragment: SimplePlaybackControlsFragment
    /**
     * Public so that AdCloseClickListener can empty it. It is assigned in onViewCreated only after
     * all required views were found.
     */
    lateinit var adContainer: FrameLayout

    /**
     * Last palette background colour, returned by getBackgroundColor. It is 0 until applyColor
     * runs.
     */
    private var color: Int = 0
    /**
     * Non-null only between onViewCreated and onDestroyView, and the !! uses below assume that
     * window.
     */
    private var binding: PlayerAdBinding? = null

    companion object {
        @JvmStatic
        fun bindAdViews(fragment: PlayerAdFragment, ad: NativeAd, adView: NativeAdLayout) {
            val adTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val adDescription = adView.findViewById<TextView>(R.id.native_ad_body)
            val adAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
            val adIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
            val adMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
            val adSponsored = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val adChoicesContainer = adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
            val adTouchSurface = adView.findViewById<ImageView>(R.id.ad_touch_surface)

            adTitle.text = ad.advertiserName
            adDescription.text = ad.adBodyText
            adAction.text = ad.adCallToAction
            // Falls back to the literal label when the SDK returns no sponsored translation.
            adSponsored.text = ad.sponsoredTranslation ?: "Sponsored"

            val adChoices = AdOptionsView(fragment.requireContext(), ad, adView)

            // Clearing first keeps repeated binds from stacking several AdChoices views in the
            // container.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adChoices)

            // adMedia is passed as the media view and adIcon as the icon view. The list names the
            // children that respond as ad clicks, and adSponsored and adTouchSurface are not in
            // it.
            ad.registerViewForInteraction(
                adView, adMedia, adIcon,
                listOf(adTitle, adDescription, adAction, adIcon, adMedia)
            )

            // The touch surface is made clickable and moved to the top of its parent's child
            // order, above its siblings.
            adTouchSurface.isClickable = true
            adTouchSurface.isFocusable = true
            adTouchSurface.bringToFront()

            adTouchSurface.setOnTouchListener { _, e ->
                if (e.action == android.view.MotionEvent.ACTION_UP) {
                    Log.d("AdDebug", "Touch surface TAP at X=${e.x}, Y=${e.y}")
                }
                // Returning false leaves the event to the view's own handling, so this listener
                // only logs where the finger was released.
                false
            }
        }
    }

    override fun onSongChanged(song: Song) {
        super.onSongChanged(song)

        // Refreshes only when the changed song, compared by id, is also the one PlaybackHelper
        // reports as current.
        if (song.id == PlaybackHelper.getCurrentSong().id) {
            BaseFragment2.refreshUi(this)
        }
    }

    override fun getAccentColor(): Int = ContextExtensions.themeAccentColor(this)

    /**
     * Waits two seconds on the main looper before AdLoadRunnable action 0 requests the ad. The
     * runnable itself checks that the fragment is still added and has a view when the post fires.
     */
    fun loadAdDelayed() {
        Handler(Looper.getMainLooper()).postDelayed(AdLoadRunnable(this, 0), 2000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references, and getToolbar and applyColor would
        // throw if called after this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every required child view must be present before the binding is created
        var missingId = R.id.ad_container
        // The checks run in layout order and the first missing id is kept. For example, a found
        // ad_container with a missing playbackControlsFragment leaves missingId as
        // playbackControlsFragment.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_container) != null) {
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.playbackControlsFragment) != null) {
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.playerAlbumCoverFragment) != null) {
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.playerToolbar)
                    if (toolbar != null) {
                        this.binding = PlayerAdBinding(view, toolbar, 1)

                        val albumCoverFragment =
                            ContextExtensions.findFragment<PlayerAlbumCoverFragment>(this, R.id.playerAlbumCoverFragment)
                        // applyColor reads controlsFragment, which is only assigned on the next
                        // step, so no colour callback can be served before then.
                        albumCoverFragment.colorListener = this

                        controlsFragment = ContextExtensions.findFragment(this, R.id.playbackControlsFragment)

                        this.binding!!.playerToolbar.inflateMenu(R.menu.menu_player_extra)
                        // Action 0 makes the navigation icon act as back.
                        this.binding!!.playerToolbar.setNavigationOnClickListener(AdCloseClickListener(this, 0))
                        this.binding!!.playerToolbar.setOnMenuItemClickListener(this)

                        val accentColor = ContextExtensions.themeAccentColor(this)
                        val requireActivity = requireActivity()

                        ViewUtil.colorizeToolbar(this.binding!!.playerToolbar, accentColor, requireActivity)

                        // getToolbar returns the binding's toolbar, which was created just above.
                        ContextExtensions.applyToolbarStyle(getToolbar())

                        // The container is stored before the delayed load starts, because
                        // AdCloseClickListener empties it later.
                        this.adContainer = view.findViewById(R.id.ad_container)
                        loadAdDelayed()
                        // Returns here on success, and falling out of the nested checks means a
                        // view was missing.
                        return
                    }
                    missingId = R.id.playerToolbar
                } else {
                    missingId = R.id.playerAlbumCoverFragment
                }
            } else {
                missingId = R.id.playbackControlsFragment
            }
        }
        // Reports the missing view by its full resource name rather than the raw integer id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getBackgroundColor(): Int = color

    override fun applyColor(color: PaletteColor) {
        // Stored so that getBackgroundColor returns the palette background from now on.
        this.color = color.backgroundColor

        colorTarget.updateColor(color.backgroundColor)

        val context = controlsFragment.requireContext()
        // Reads the theme's colorBackground from the controls fragment's context. Black stays if
        // reading throws, and 0 is used when the attribute is absent.
        val array = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        var themeBackground = Color.BLACK
        try {
            themeBackground = array.getColor(0, 0)
        } catch (e: Exception) {
            // keep black when the attribute can't be resolved
        }
        // The typed array is recycled after the try whether or not the read succeeded.
        array.recycle()

        // A dark theme background selects the icon colours for dark surfaces. Otherwise the
        // secondary and primary text colours become the inactive and active control colours.
        if (ColorUtils.isDarkColor(themeBackground)) {
            controlsFragment.inactiveColor = TextColorHelper.getIconColorInactive(controlsFragment.requireContext(), true)
            controlsFragment.activeColor = TextColorHelper.getIconColorActive(controlsFragment.requireContext(), true)
        } else {
            controlsFragment.inactiveColor = TextColorHelper.getTextColorSecondary(controlsFragment.requireContext(), false)
            controlsFragment.activeColor = TextColorHelper.getTextColorPrimary(controlsFragment.requireContext(), false)
        }

        // Tablets take the palette accent, and other devices use the controls fragment's default
        // colour.
        val sonora: Int = if (DeviceUtils.isTablet()) {
            color.accentColor
        } else {
            ContextExtensions.getDefaultColor(controlsFragment)
        }

        // colorHolder may be null, so the colour is only pushed when it exists.
        if (controlsFragment.colorHolder != null) {
            controlsFragment.colorHolder!!.setColor(sonora)
        }

        // The flag passed is true when sonora is dark, so the secondary text colour is picked
        // against that shade.
        val contrastingTextColor = TextColorHelper.getTextColorSecondary(
            controlsFragment.requireContext(),
            ColorUtils.isDarkColor(sonora)
        )

        // controlsBinding must be non-null here. The fab is tinted twice, first with
        // contrastingTextColor and false, then with sonora and true, and the title text takes
        // sonora.
        TintUtils.applyTint(this.controlsFragment.controlsBinding!!.fab as FloatingActionButton, contrastingTextColor, false)
        TintUtils.applyTint(this.controlsFragment.controlsBinding!!.fab as FloatingActionButton, sonora, true)
        (this.controlsFragment.controlsBinding!!.titleView as MaterialTextView).setTextColor(sonora)

        // These redraws run after the active, inactive and holder colours above are assigned.
        this.controlsFragment.updateControls()
        this.controlsFragment.updateLabels()
        this.controlsFragment.updateIcons()

        // The toolbar is recoloured with the theme accent, not the palette colour, as in
        // onViewCreated.
        val accentColor = ContextExtensions.themeAccentColor(this)
        val requireActivity = requireActivity()
        ViewUtil.colorizeToolbar(this.binding!!.playerToolbar, accentColor, requireActivity)
    }

    /**
     * Valid only while the binding is set, between onViewCreated and onDestroyView.
     */
    override fun getToolbar(): Toolbar = this.binding!!.playerToolbar
}
