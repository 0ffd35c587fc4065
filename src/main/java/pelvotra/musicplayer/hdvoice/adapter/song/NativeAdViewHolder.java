/*
 * Shows one native ad as a row of the song list instead of a song. The constructor looks up the
 * ad's child views and removes the row's click handlers; onClick does nothing and onLongClick
 * consumes the press without acting. bindAd copies the ad's advertiser name, body, call to action
 * and sponsored label into those views. It then puts an AdOptionsView in its container and
 * registers the layout, media view and text views with the ad so the SDK handles interaction.
 */
package pelvotra.musicplayer.hdvoice.adapter.song;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import pelvotra.musicplayer.hdvoice.R;

public final class NativeAdViewHolder extends SongBaseViewHolder {
    public final TextView titleView;
    public final TextView bodyView;
    public final Button ctaButton;
    public final MediaView mediaView;
    public final NativeAdLayout adLayout;
    public final RelativeLayout adChoicesContainer;
    public final TextView sponsoredView;
    public final AdAdapter adapter;
    public NativeAd nativeAd;

    /**
     * Any id missing from the inflated layout leaves its field null; bindAd checks each view
     * before writing to it.
     */
    public NativeAdViewHolder(AdAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;

        adLayout = view.findViewById(R.id.ad_container);
        titleView = view.findViewById(R.id.native_ad_title);
        bodyView = view.findViewById(R.id.native_ad_body);
        ctaButton = view.findViewById(R.id.native_ad_call_to_action);
        mediaView = view.findViewById(R.id.native_ad_icon);
        adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        sponsoredView = view.findViewById(R.id.native_ad_social_context);

        // Clears the row's click and long-click listeners so taps are left to the ad's registered
        // views.
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
    }

    /**
     * All work runs inside one try block; any exception is printed and swallowed, and the steps
     * after the failing one are skipped.
     */
    public void bindAd(NativeAd nativeAd) {
        TextView textView = this.titleView;

        NativeAdLayout layout = this.adLayout;
        try {
            // Built first, so if constructing it throws, none of the text is set.
            AdOptionsView adOptionsView = new AdOptionsView(this.adapter.context, nativeAd, layout);
            RelativeLayout relativeLayout = this.adChoicesContainer;

            // Emptied before adding, so rebinding a reused holder leaves one options view, not a
            // growing stack of them.
            if (relativeLayout != null) {
                relativeLayout.removeAllViews();
            }
            if (relativeLayout != null) {
                relativeLayout.addView(adOptionsView);
            }
            if (textView != null) {
                textView.setText(nativeAd.getAdvertiserName());
            }

            TextView textView2 = this.bodyView;
            if (textView2 != null) {
                textView2.setText(nativeAd.getAdBodyText());
            }

            TextView callToAction = this.ctaButton;
            if (callToAction != null) {
                callToAction.setText(nativeAd.getAdCallToAction());
            }
            TextView textView3 = this.sponsoredView;
            if (textView3 != null) {
                String sponsoredTranslation = nativeAd.getSponsoredTranslation();

                // Uses the literal "Sponsored" when the ad gives no translated label.
                textView3.setText(sponsoredTranslation != null ? sponsoredTranslation : "Sponsored");
            }

            // These views become the ad's clickable areas when registered below.
            ArrayList<View> views = CollectionsKt.arrayListOf(new View[]{textView, textView2, callToAction, this.mediaView});

            if (layout != null) {
                // Drops any earlier registration before registering again, as a reused holder may
                // still be tied to a previous ad.
                nativeAd.unregisterView();
                nativeAd.registerViewForInteraction(layout, this.mediaView, views);
                // The container itself stops taking clicks and focus after registration.
                layout.setClickable(false);
                layout.setFocusable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty, so a tap on the row performs no song action.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Returns true, consuming the long press without starting selection.
     */
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
