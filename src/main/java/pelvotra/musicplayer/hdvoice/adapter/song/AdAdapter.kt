/*
 * A single-row adapter holding one native ad. The ad load starts when the holder is created, not
 * when it is bound, so each created holder loads its own ad once.
 */
package pelvotra.musicplayer.hdvoice.adapter.song

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.AdLoadListener
import com.facebook.ads.NativeAd
import pelvotra.musicplayer.hdvoice.R

/** The native ad row shown among the songs; the row loads its own ad. */
class AdAdapter(@JvmField val context: Context) : RecyclerView.Adapter<NativeAdViewHolder>() {
    /**
     * Always exactly one row.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        val holder = NativeAdViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_native_ad, parent, false))
        // The listener gets the ad, the holder and 7. onBindViewHolder then has nothing to do,
        // since the holder is filled through that listener.
        val nativeAd = NativeAd(context, context.getString(R.string.songs_native_ad_id))
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(AdLoadListener(nativeAd, holder, 7)).build())
        return holder
    }

    override fun onBindViewHolder(holder: NativeAdViewHolder, position: Int) {}
}
