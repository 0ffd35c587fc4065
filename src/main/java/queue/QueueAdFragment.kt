/*
 * Shows a snapshot of the playing queue as two-line rows and loads a native ad when its view is
 * created. Tapping a row asks PlaybackHelper to play that queue index. The ad's load result goes
 * to AdLoadListener, which also receives this fragment, and the static bindAdView hands an ad and
 * its layout to showNativeAd.
 */
package queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdLoadListener
import app.animation.MultiTypeItemAnimator
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import pelvotra.musicplayer.hdvoice.R
import pelvotra.musicplayer.hdvoice.fragments.player.showNativeAd
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper
import pelvotra.musicplayer.hdvoice.model.Song

/** The playing queue: the queued songs, a tap plays that song, and a native ad (type 1). */
class QueueAdFragment : Fragment(R.layout.fragment_playing_queue) {
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var adContainer: FrameLayout
    var nativeAd: NativeAd? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = MultiTypeItemAnimator()
            // toList copies the queue, so later queue changes do not reach this list until the
            // view is created again.
            adapter = QueueAdapter(PlaybackHelper.playingQueue.toList())
        }
        adContainer = view.findViewById(R.id.ad_container)
        val ad = NativeAd(requireContext(), getString(R.string.queue_native_ad_id))
        // Loading is asynchronous; the listener gets the ad, this fragment and the type 1.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(AdLoadListener(ad, this, 1)).build())
    }

    private class QueueAdapter(val songs: List<Song>) : RecyclerView.Adapter<SongHolder>() {
        /**
         * Uses the platform two-line row, whose text1 and text2 the holder reads.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SongHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: SongHolder, position: Int) {
            holder.title.text = songs[position].title
            holder.artist.text = songs[position].artistName
        }

        override fun getItemCount() = songs.size
    }

    private class SongHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val artist: TextView = view.findViewById(android.R.id.text2)

        init {
            // The index is read at tap time and matches the queue index, because the list is a
            // full snapshot in queue order.
            view.setOnClickListener { PlaybackHelper.playSongAt(bindingAdapterPosition) }
        }
    }

    companion object {
        @JvmStatic
        fun bindAdView(fragment: QueueAdFragment, nativeAd: NativeAd, layout: NativeAdLayout) = showNativeAd(nativeAd, layout)
    }
}
