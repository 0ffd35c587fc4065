/*
 * Wraps three views of a card header layout and returns the correct root for whichever layout
 * variant rootKind names. The general constructor stores the root in headerImage, while the card
 * constructor stores it in cardView with kind 7, and getRoot reads from whichever field holds it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardHeaderBinding implements ViewBinding {
    public final View cardView;
    public final View headerImage;
    public final View subtitleText;
    // Layout variant held by this binding; decides the root's type
    public final int rootKind;

    /**
     * For kinds other than 7, pass the layout's root view as headerImage, since getRoot returns
     * that field cast to the variant's class.
     */
    public CardHeaderBinding(View headerImage, View cardView, View subtitleText, int rootKind) {
        this.rootKind = rootKind;
        this.headerImage = headerImage;
        this.cardView = cardView;
        this.subtitleText = subtitleText;
    }

    public CardHeaderBinding(MaterialCardView actionIcon,
            AppCompatImageView iconView,
            MaterialTextView saveBack) {
         this.rootKind = 7;
        this.cardView = actionIcon;
        this.headerImage = iconView;
        this.subtitleText = saveBack;
    }

    @Override
    public View getRoot() {
        // Kind 7 is the only case that reads cardView; kind 5 returns headerImage with no cast, so
        // any View type works there.
        switch (rootKind) {
            case 0:
                return (CoordinatorLayout) headerImage;
            case 1:
                return (CoordinatorLayout) headerImage;
            case 2:
                return (RelativeLayout) headerImage;
            case 3:
                return (CollapsingToolbarLayout) headerImage;
            case 4:
                return (LinearLayout) headerImage;
            case 5:
                return headerImage;
            case 6:
                return (LinearLayout) headerImage;
            case 7:
                return (MaterialCardView) cardView;
            case 8:
                return (LinearLayout) headerImage;
            default:
                return (ConstraintLayout) headerImage;
        }
    }
}
