/*
 * Fills a native ad layout from a NativeAd and registers it for clicks. Texts go to the title,
 * body and call-to-action views, and the social line falls back to a fixed label. The options view
 * is rebuilt, and the media, icon and text views are handed to registerViewForInteraction.
 */
package pelvotra.musicplayer.hdvoice.fragments.player

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import pelvotra.musicplayer.hdvoice.R

/** Fills native_ad_layout with [ad]: its texts, its options and the views that take its clicks. */
fun showNativeAd(ad: NativeAd, layout: NativeAdLayout) {
    val title = layout.findViewById<TextView>(R.id.native_ad_title)
    val body = layout.findViewById<TextView>(R.id.native_ad_body)
    val action = layout.findViewById<Button>(R.id.native_ad_call_to_action)
    val icon = layout.findViewById<MediaView>(R.id.native_ad_icon)
    val media = layout.findViewById<MediaView>(R.id.native_ad_media)
    // The findViewById lookups may return null, so each text is set only where its view exists.
    title?.text = ad.advertiserName
    body?.text = ad.adBodyText
    action?.text = ad.adCallToAction
    layout.findViewById<TextView>(R.id.native_ad_social_context)?.text = ad.sponsoredTranslation ?: "Sponsored"
    layout.findViewById<RelativeLayout>(R.id.ad_choices_container)?.apply {
        // Older options views are removed first, so a reused layout shows only one.
        removeAllViews()
        addView(AdOptionsView(layout.context, ad, layout))
    }
    ad.registerViewForInteraction(layout, media, icon, listOf(title, body, action, icon, media))
}
