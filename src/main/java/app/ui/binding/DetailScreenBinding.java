/*
 * Keeps references to the widgets of a detail screen in two layout variants. One is rooted in a
 * CoordinatorLayout with an app bar and a list, and the other in a ConstraintLayout with image
 * controls and a slider. Each constructor fixes rootKind and maps its arguments to the shared
 * fields by position, not by name. getRoot then casts rootLayout according to that kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import pelvotra.musicplayer.hdvoice.views.insets.InsetsRecyclerView;

public final class DetailScreenBinding implements ViewBinding {
    public final ViewGroup rootLayout;
    public final View appBar;
    public final AppCompatImageView coverImage;
    public final View collapsingToolbar;
    public final View infoContainer;
    public final AppCompatImageView avatarImage;
    /**
     * Holds a MaterialButton in kind 1 and a Slider in kind 0, so code that needs slider methods
     * must check rootKind before casting.
     */
    public final View volumeSlider;
    public final View playButton;
    public final MaterialTextView titleText;
    /**
     * Holds a TextInputEditText in kind 1 and an AppCompatImageView in kind 0.
     */
    public final View nextButton;
    public final View loadingSpinner;
    /**
     * Typed ViewGroup because it receives an InsetsRecyclerView in kind 1 and a FrameLayout in
     * kind 0.
     */
    public final ViewGroup contentFrame;
    public final TextView artistText;
    public final TextView albumText;
    public final View toolbar;
    // Layout variant held by this binding; decides the root's type
    public final int rootKind;

    /**
     * Kind 1: argument names don't match the fields they fill. For example, backButton goes to
     * playButton and nextButton goes to volumeSlider, so follow the assignments below when passing
     * views.
     */
    public DetailScreenBinding(CoordinatorLayout rootView,
            AppBarLayout appBar,
            AppCompatImageView actionIcon,
            CollapsingToolbarLayout drawerLayout,
            LinearLayout disableIcon,
            MaterialTextView actionText,
            ShapeableImageView actionImage,
            MaterialButton backButton,
            TextInputEditText actionImageDetail,
            CircularProgressIndicator previewAlbumImage,
            InsetsRecyclerView previewList,
            MaterialButton nextButton,
            TextView signOutView,
            TextView playButton,
            MaterialToolbar toolbar) {
         this.rootKind = 1;
        this.rootLayout = rootView;
        this.appBar = appBar;
        this.coverImage = actionIcon;
        this.collapsingToolbar = drawerLayout;
        this.infoContainer = disableIcon;
        this.titleText = actionText;
        this.avatarImage = actionImage;
        this.playButton = backButton;
        this.nextButton = actionImageDetail;
        this.loadingSpinner = previewAlbumImage;
        this.contentFrame = previewList;
        this.volumeSlider = nextButton;
        this.artistText = signOutView;
        this.albumText = playButton;
        this.toolbar = toolbar;
    }

    /**
     * Kind 0: the image views named drawerLayout and collapsingToolbar land in collapsingToolbar
     * and infoContainer, and sectionSubtitle, a MaterialTextView, lands in toolbar.
     */
    public DetailScreenBinding(ConstraintLayout rootView,
            AppCompatImageView coverImage,
            AppCompatImageView appBar,
            FrameLayout fragmentContainerView3,
            AppCompatImageView drawerLayout,
            AppCompatImageView collapsingToolbar,
            AppCompatImageView more,
            Slider volume,
            AppCompatImageView info,
            AppCompatImageView previous,
            MaterialTextView titleText,
            AppCompatImageView more_to_section,
            MaterialTextView artistText,
            MaterialTextView albumText,
            MaterialTextView sectionSubtitle) {
         this.rootKind = 0;
        this.rootLayout = rootView;
        this.coverImage = coverImage;
        this.appBar = appBar;
        this.contentFrame = fragmentContainerView3;
        this.collapsingToolbar = drawerLayout;
        this.infoContainer = collapsingToolbar;
        this.avatarImage = more;
        this.volumeSlider = volume;
        this.playButton = info;
        this.nextButton = previous;
        this.titleText = titleText;
        this.loadingSpinner = more_to_section;
        this.artistText = artistText;
        this.albumText = albumText;
        this.toolbar = sectionSubtitle;
    }

    @Override
    public View getRoot() {
        // Only kind 0 gives a ConstraintLayout; kind 1 and any other value are cast to
        // CoordinatorLayout.
        switch (rootKind) {
            case 0:
                return (ConstraintLayout) rootLayout;
            default:
                return (CoordinatorLayout) rootLayout;
        }
    }
}
