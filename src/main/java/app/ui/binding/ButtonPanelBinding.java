/*
 * Holds direct references to the widgets of a button panel layout, across more than one layout
 * variant, so callers don't repeat view lookups. A constructor fills the fields either for a
 * caller-given variant number or for a fixed card variant. bind(View) finds five required children
 * by ID and builds the variant whose root is a ConstraintLayout. getRoot reads rootKind to cast
 * the shared root field back to that variant's layout class.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBindings;

import pelvotra.musicplayer.hdvoice.views.ListItemView;
import pelvotra.musicplayer.hdvoice.R;

public final class ButtonPanelBinding implements ViewBinding {
    /**
     * Typed Object because variants store different widget types here: a ListItemView in the card
     * variant and an AppCompatImageButton from bind.
     */
    public final Object playButton;
    public final View shareButton;
    public final View deleteButton;
    public final Object editButton;
    public final View menuButton;
    public final ViewGroup root;
    // Layout variant held by this binding; decides the root's type
    public final int rootKind;

    /**
     * Stores the given views unchanged; rootKind must match the real class of rootView, or getRoot
     * throws ClassCastException when it casts.
     */
    public ButtonPanelBinding(ViewGroup rootView,
            Object playButton,
            View shareButton,
            View deleteButton,
            Object editButton,
            View menuButton,
            int rootKind) {
        this.rootKind = rootKind;
        this.root = rootView;
        this.playButton = playButton;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.menuButton = menuButton;
    }

    /**
     * Card variant: fixes rootKind at 0 so getRoot casts root to MaterialCardView, and the
     * ListItemView arguments fill the button fields in parameter order.
     */
    public ButtonPanelBinding(MaterialCardView rootView,
            ListItemView forward,
            ListItemView backward,
            ListItemView info,
            ListItemView expand,
            ListItemView edit,
            ListItemView iconView) {
         this.rootKind = 0;
        this.root = rootView;
        this.playButton = forward;
        this.shareButton = backward;
        this.deleteButton = info;
        this.editButton = expand;
        this.menuButton = edit;
    }

    /**
     * Each lookup runs only when the previous one found a view, and id is updated before each
     * lookup, so on failure id names the first missing child. Results go into the button fields in
     * lookup order, so playButton holds the view with ID nextButton and shareButton holds the
     * floating action button.
     */
    public static ButtonPanelBinding bind(View rootView) {
        int id = R.id.nextButton;
        AppCompatImageButton previous = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
        if (previous != null) {
            id = R.id.playPauseButton;
            FloatingActionButton selectAllFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (selectAllFab != null) {
                id = R.id.previousButton;
                AppCompatImageButton share = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                if (share != null) {
                    id = R.id.repeatButton;
                    AppCompatImageButton submenu = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (submenu != null) {
                        id = R.id.shuffleButton;
                        AppCompatImageButton moreButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (moreButton != null) {
                            return new ButtonPanelBinding(
                                    (ConstraintLayout) rootView,
                                    previous,
                                    selectAllFab,
                                    share,
                                    submenu,
                                    moreButton,
                                    6);
                        }
                    }
                }
            }
        }

        // Example: if nextButton, playPauseButton and previousButton are found but repeatButton is
        // not, id is repeatButton here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Kinds 2 to 5 all give CoordinatorLayout; kind 6, which bind creates, and any unlisted
        // value fall to the default ConstraintLayout cast.
        switch (rootKind) {
            case 0:
                return (MaterialCardView) root;
            case 1:
                return (LinearLayout) root;
            case 2:
                return (CoordinatorLayout) root;
            case 3:
                return (CoordinatorLayout) root;
            case 4:
                return (CoordinatorLayout) root;
            case 5:
                return (CoordinatorLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
