/*
 * Builds the Classic now-playing screen: it binds the views, routes title, artist and toolbar
 * clicks to AdClickListener modes, and sets up the queue sheet with a rounded
 * MaterialShapeDrawable and a BottomSheetBehavior whose SheetCallback reports sheet movement.
 * onSongChanged refreshes the text and the queue adapter, and when the sheet is collapsed it
 * scrolls the queue to the next song. applyColor repaints the texts and the child controls
 * fragment from a palette. Ad loads run 2 s later through AdLoadRunnable, and bindAdView fills the
 * native ad layout and gives its touch surface the close listener. binding exists only between
 * onViewCreated and onDestroyView, which every !! use relies on.
 */
package app.ads

import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ui.ColorUtils
import app.util.ui.ViewUtil
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import palette.PaletteColor
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.activities.MainActivity
import pelvotra.musicplayer.hdvoice.extensions.childFragmentById
import pelvotra.musicplayer.hdvoice.extensions.surfaceColor
import pelvotra.musicplayer.hdvoice.extensions.toolbarIconColor
import pelvotra.musicplayer.hdvoice.fragments.base.BaseFragment
import pelvotra.musicplayer.hdvoice.fragments.player.PlayerAlbumCoverFragment
import pelvotra.musicplayer.hdvoice.fragments.player.peek.PeekPlayerControlFragment
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song

/**
 * The Classic now-playing screen (also known as AdSheetHost): cover, song, controls and a native
 * ad, with the playing queue in a sheet that slides up over them. While the sheet moves, the main
 * screen's player panel cannot be dragged.
 */
class AdSheetFragment : BaseFragment(R.layout.fragment_classic_player) {

    /**
     * Set in onViewCreated and cleared in onDestroyView. onSongChanged, onPanelCollapsed and
     * applyColor dereference it with !!, so they throw outside that span.
     */
    var binding: ClassicPlayerBinding? = null
    /**
     * Assigned at the end of onViewCreated, before the 2 s delayed ad load can run.
     */
    lateinit var adContainer: FrameLayout
    var nativeAd: NativeAd? = null
    /**
     * Kept so onSongChanged can check whether the sheet is collapsed.
     */
    var playerSheetBehavior: BottomSheetBehavior<MaterialCardView>? = null

    /** The queue sheet's background: its top corners round off as the sheet collapses. */
    lateinit var shapeDrawable: MaterialShapeDrawable
    private lateinit var controlsFragment: PeekPlayerControlFragment
    /**
     * Created with the fragment rather than the view, so it survives view recreation and keeps the
     * last queue it was given.
     */
    private val queueAdapter = QueueSheetAdapter()

    /**
     * The cast throws if the fragment is hosted by any other activity type.
     */
    val mainActivity: MainActivity get() = requireActivity() as MainActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ClassicPlayerBinding.bind(view)
        this.binding = binding
        binding.playerToolbar.inflateMenu(R.menu.menu_player)
        binding.playerToolbar.setNavigationOnClickListener(AdClickListener(this, 2))
        binding.playerToolbar.setOnMenuItemClickListener(this)
        ViewUtil.colorizeToolbar(binding.playerToolbar, toolbarIconColor(this), requireActivity())
        binding.title.isSelected = true
        binding.title.setOnClickListener(AdClickListener(this, 0))
        binding.text.setOnClickListener(AdClickListener(this, 1))
        // The controls fragment is a child declared in the layout, so it can be looked up only
        // once the view exists. applyColor reads this lateinit field, so it must not run before
        // this line.
        controlsFragment = childFragmentById(R.id.playerPlaybackControlsFragment) as PeekPlayerControlFragment
        (childFragmentById(R.id.playerAlbumCoverFragment) as PlayerAlbumCoverFragment).callbacks = this

        // Only the top two corners are rounded; the bottom corners keep the default square shape.
        val corner = resources.getDimension(R.dimen.queue_sheet_corner_radius)
        shapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, corner)
                .setTopRightCorner(CornerFamily.ROUNDED, corner)
                .build()
        )
        shapeDrawable.fillColor = ColorStateList.valueOf(surfaceColor())
        binding.cardView.background = shapeDrawable
        binding.cardView.setOnTouchListener(AdTouchListener(this, 0))
        playerSheetBehavior = BottomSheetBehavior.from(binding.cardView).apply {
            addBottomSheetCallback(SheetCallback(this@AdSheetFragment))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = queueAdapter

        adContainer = view.findViewById(R.id.adContainer)
        scheduleAdLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSongChanged(song: Song) {
        binding!!.title.text = song.title
        binding!!.text.text = song.artistName
        queueAdapter.songs = PlaybackHelper.playingQueue
        // When the song changes with the sheet collapsed, the list is re-aimed at the new next
        // song. An expanded sheet keeps its scroll position.
        if (playerSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) onPanelCollapsed()
        BaseFragment.refreshSongState(this)
    }

    /** The collapsed sheet shows the queue from the song after the current one. */
    fun onPanelCollapsed() {
        // Any running fling is stopped first so it cannot move the list after the jump. The jump
        // puts the next song at the top: for example, with position 3, index 4 is scrolled to
        // offset 0.
        binding!!.recyclerView.stopScroll()
        (binding!!.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(PlaybackHelper.position + 1, 0)
    }

    /** Loads the next ad 2 s from now. */
    fun scheduleAdLoad() {
        // Each call creates its own Handler and posts its own runnable, so repeated calls queue
        // repeated loads.
        Handler(Looper.getMainLooper()).postDelayed(AdLoadRunnable(this, 0), 2000)
    }

    override fun applyColor(color: PaletteColor) {
        viewModel.updateColor(color.backgroundColor)
        // Copied to a local so the null check is done once for all the view updates below.
        val binding = binding!!
        binding.colorBackground.setBackgroundColor(color.backgroundColor)
        binding.title.setTextColor(color.primaryTextColor)
        binding.text.setTextColor(color.secondaryTextColor)
        val controls = controlsFragment
        // One tint is shared by the seek bar's thumb and its progress track.
        val tint = ColorStateList.valueOf(color.primaryTextColor)
        (controls.binding!!.skip as SeekBar).apply {
            thumbTintList = tint
            progressTintList = tint
        }
        controls.binding!!.songCurrentProgress.setTextColor(color.secondaryTextColor)
        controls.binding!!.songTotalTime.setTextColor(color.secondaryTextColor)
        controls.colorHolder?.setTintColor(color.primaryTextColor)
        controls.activeColor = color.primaryTextColor
        controls.inactiveColor = ColorUtils.adjustAlpha(0.3f, color.primaryTextColor)
        // These update calls come after the colour fields are set, so they repaint with the new
        // active and inactive colours.
        controls.updatePlayPauseColor()
        controls.updatePrevNextColor()
        controls.updateControlColors()
        controls.updateStateColors()
        // The toolbar icons take the secondary text colour, which replaces the toolbarIconColor
        // set in onViewCreated.
        ViewUtil.colorizeToolbar(binding.playerToolbar, color.secondaryTextColor, requireActivity())
    }

    companion object {
        /** Fills the ad layout with [ad]; its close icon removes the ad for a while. */
        @JvmStatic
        fun bindAdView(fragment: AdSheetFragment, ad: NativeAd, adView: NativeAdLayout) {
            // showNativeAd fills the standard ad fields first. The touch surface is then raised
            // above them so that its close listener receives the touches.
            showNativeAd(ad, adView)
            adView.findViewById<ImageView>(R.id.ad_touch_surface).apply {
                // Made clickable so the view consumes the down event and the release can reach
                // AdTouchListener.
                isClickable = true
                bringToFront()
                setOnTouchListener(AdTouchListener(fragment, 1))
            }
        }
    }
}
