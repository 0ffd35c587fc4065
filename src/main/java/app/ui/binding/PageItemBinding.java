/*
 * Holds up to four references for many page and item layout variants, each identified by rootKind.
 * Three constructors fix kinds 11, 5 and 7, and the general one takes any kind. inflate creates
 * the item_page layout inside a ViewPager and binds it as kind 13. getRoot uses rootKind to cast
 * root, so the kind given must match the root's real class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.jetradarmobile.snowfall.SnowfallView;

import pelvotra.musicplayer.hdvoice.views.BaselineGridTextView;
import pelvotra.musicplayer.hdvoice.R;

public final class PageItemBinding implements ViewBinding {
    /**
     * Typed Object because variants put a button, a text view or a plain View here.
     */
    public final Object actionButton;
    public final Object iconView;
    public final View root;
    public final View subtitleText;
    // Layout variant held by this binding; decides the root's type
    public final int rootKind;

    public PageItemBinding(View root, Object actionButton, View subtitleText, Object iconView, int rootKind) {
        this.rootKind = rootKind;
        this.root = root;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
    }

    /**
     * Kind 11: the image view ends up in subtitleText and view_artist in iconView, while the
     * button fills actionButton.
     */
    public PageItemBinding(ConstraintLayout root,
            MaterialButton playback_controls,
            AppCompatImageView view_length,
            MaterialTextView view_artist,
            BaselineGridTextView view_duration,
            MaterialTextView view_title) {
         this.rootKind = 11;
        this.root = root;
        this.subtitleText = view_length;
        this.iconView = view_artist;
        this.actionButton = playback_controls;
    }

    /**
     * Kind 5 leaves root uncast in getRoot, so root may be any View.
     */
    public PageItemBinding(View root,
            MaterialToolbar toolbar,
            MaterialTextView title,
            MaterialTextView subtitle) {
         this.rootKind = 5;
        this.root = root;
        this.iconView = toolbar;
        this.actionButton = title;
        this.subtitleText = subtitle;
    }

    /**
     * Kind 7: the snowfall view is stored in subtitleText and the background in actionButton, and
     * getRoot returns root without a cast.
     */
    public PageItemBinding(View root,
            View background,
            MaterialToolbar toolbar,
            SnowfallView snowfall) {
         this.rootKind = 7;
        this.root = root;
        this.actionButton = background;
        this.iconView = toolbar;
        this.subtitleText = snowfall;
    }

    public static PageItemBinding inflate(LayoutInflater inflater,
            ViewPager parent) {
        // attachToRoot is false, so inflation uses the ViewPager's layout params without
        // attaching; the next line then adds the view to the pager explicitly.
        View root = inflater.inflate(R.layout.item_page,
                parent, false);
        parent.addView(root);
        // id is reassigned before each lookup so that, on failure, it names the first missing
        // child, checked in the order icon, progressText, title.
        int id = R.id.icon;
        AppCompatImageView view_length = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (view_length != null) {
            id = R.id.progressText;
            MaterialTextView view_artist = (MaterialTextView) ViewBindings.findChildViewById(root, id);
            if (view_artist != null) {
                id = R.id.title;
                MaterialTextView view_timer = (MaterialTextView) ViewBindings.findChildViewById(root, id);
                if (view_timer != null) {
                    // Arguments land by position: icon goes to actionButton, progressText to
                    // subtitleText and title to iconView. Kind 13 makes getRoot cast root to
                    // ConstraintLayout.
                    return new PageItemBinding(
                            (ConstraintLayout) root,
                            view_length,
                            view_artist,
                            view_timer,
                            13);
                }
            }
        }
        // Reached when any of the three lookups fails, by which point the root view has already
        // been added to the pager.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Kinds 5, 7 and 8 return root uncast, and any value below 0 or above 13 falls to the
        // CoordinatorLayout cast.
        switch (rootKind) {
            case 0:
                return (CoordinatorLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (LinearLayout) root;
            case 3:
                return (FrameLayout) root;
            case 4:
                return (CoordinatorLayout) root;
            case 5:
                return root;
            case 6:
                return (FrameLayout) root;
            case 7:
                return root;
            case 8:
                return root;
            case 9:
                return (ConstraintLayout) root;
            case 10:
                return (LinearLayout) root;
            case 11:
                return (ConstraintLayout) root;
            case 12:
                return (LinearLayout) root;
            case 13:
                return (ConstraintLayout) root;
            default:
                return (CoordinatorLayout) root;
        }
    }
}
