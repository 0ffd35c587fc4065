/*
 * Holds references for a permissions or list screen in several layout variants. These are a
 * ConstraintLayout one with permission items and an animation, an insets-aware one with text and
 * buttons, an app-bar one that includes a nested binding, and a CoordinatorLayout one built by
 * bind. Each constructor writes its arguments into the same seven fields by position, so a field's
 * widget type depends on rootKind. bind checks seven required children in order and builds kind 5,
 * and getRoot casts root by that kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;

import pelvotra.musicplayer.hdvoice.views.BaselineGridTextView;
import pelvotra.musicplayer.hdvoice.views.PermissionItem;
import pelvotra.musicplayer.hdvoice.views.insets.InsetsConstraintLayout;
import pelvotra.musicplayer.hdvoice.views.insets.InsetsRecyclerView;
import pelvotra.musicplayer.hdvoice.R;

public final class PermissionsBinding implements ViewBinding {

    /**
     * Typed Object because kind 3 stores an IncludedLayoutBinding here, which is a binding rather
     * than a View.
     */
    public final Object emptyState;
    public final View actionButton;
    public final View appBar;
    public final View footerText;
    public final View headerText;
    public final View listView;
    public final View contentLayout;
    // Layout variant held by this binding; decides the root's type
    public final int rootKind;
    public final View root;

    /**
     * General form: stores each argument unchanged, and rootKind must agree with rootView's class
     * for getRoot's cast to succeed.
     */
    public PermissionsBinding(ViewGroup rootView,
            View appBar,
            View actionButton,
            View emptyState,
            TextView headerText,
            View listView,
            View contentLayout,
            View footerText,
            int rootKind) {
        this.rootKind = rootKind;
        this.root = rootView;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.emptyState = emptyState;
        this.headerText = headerText;
        this.listView = listView;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    /**
     * Kind 0: the PermissionItem views fill appBar, actionButton, emptyState and headerText, the
     * BaselineGridTextView goes to listView and the LottieAnimationView to contentLayout.
     */
    public PermissionsBinding(ConstraintLayout rootView,
            PermissionItem actionArrowImage,
            BaselineGridTextView title,
            PermissionItem item1,
            PermissionItem header,
            LottieAnimationView item,
            PermissionItem backButton,
            TextView leftIcon) {
         this.rootKind = 0;
        this.root = rootView;
        this.appBar = actionArrowImage;
        this.listView = title;
        this.actionButton = item1;
        this.emptyState = header;
        this.contentLayout = item;
        this.headerText = backButton;
        this.footerText = leftIcon;
    }

    /**
     * Kind 2: the RecyclerView named list goes to actionButton and the one named container to
     * listView, the grant button becomes headerText and the reset button contentLayout.
     */
    public PermissionsBinding(InsetsConstraintLayout inset,
            MaterialTextView captionText,
            MaterialTextView successText,
            MaterialTextView disableText,
            MaterialTextView resetText,
            RecyclerView list,
            MaterialTextView coverText,
            MaterialButton grantButton,
            RecyclerView container,
            MaterialTextView aboutText,
            MaterialTextView cancelText,
            MaterialButton resetButton,
            MaterialTextView footerText) {
         this.rootKind = 2;
        this.root = inset;
        this.appBar = captionText;
        this.actionButton = list;
        this.emptyState = coverText;
        this.headerText = grantButton;
        this.listView = container;
        this.contentLayout = resetButton;
        this.footerText = footerText;
    }

    /**
     * Kind 3: getRoot returns root uncast, so rootView can be any View, and the included binding
     * is held in emptyState.
     */
    public PermissionsBinding(View rootView,
            AppBarLayout appBar,
            MaterialCardView card,
            BaselineGridTextView title,
            IncludedLayoutBinding includedLayout,
            AppCompatImageView image,
            BaselineGridTextView subtitle,
            MaterialToolbar toolbar) {
         this.rootKind = 3;
        this.root = rootView;
        this.appBar = appBar;
        this.actionButton = card;
        this.listView = title;
        this.emptyState = includedLayout;
        this.headerText = image;
        this.contentLayout = subtitle;
        this.footerText = toolbar;
    }

    /**
     * The lookups run in a fixed order and each needs the previous one to succeed. id is updated
     * before each lookup, so after a failure it holds the ID of the first child not found.
     */
    public static PermissionsBinding bind(View view) {
        int id = R.id.appBarLayout;
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appbar != null) {
            // This cast runs once appBarLayout is found; if the view passed in isn't a
            // CoordinatorLayout, it throws ClassCastException instead of the missing-view error.
            CoordinatorLayout rootView = (CoordinatorLayout) view;
            // Uses the platform's android.R.id.empty rather than an app resource ID.
            id = android.R.id.empty;
            LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (empty != null) {
                id = R.id.emptyEmoji;
                MaterialTextView headerText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                if (headerText != null) {
                    id = R.id.emptyText;
                    // Required for bind to succeed, like every other lookup in this chain.
                    MaterialTextView listTitle = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (listTitle != null) {
                        id = R.id.progressIndicator;
                        CircularProgressIndicator loading =
                                (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
                        if (loading != null) {
                            id = R.id.recyclerView;
                            InsetsRecyclerView mainRecycler =
                                    (InsetsRecyclerView) ViewBindings.findChildViewById(view, id);
                            if (mainRecycler != null) {
                                id = R.id.toolbar;
                                MaterialToolbar topAppBar =
                                        (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                if (topAppBar != null) {
                                    // Arguments land by position: the root also fills
                                    // actionButton, the emoji text becomes headerText, the
                                    // progress indicator becomes listView, the recycler becomes
                                    // contentLayout and the toolbar becomes footerText. Kind 5
                                    // makes getRoot use its CoordinatorLayout default.
                                    return new PermissionsBinding(rootView, appbar,
                                            rootView, empty, headerText, loading,
                                            mainRecycler, topAppBar, 5);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if the progress indicator is missing, id was last set to progressIndicator, so
        // the message ends with that resource's full name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Kind 1 gives LinearLayout, kinds 0 and 4 give ConstraintLayout, kind 2 the insets-aware
        // ConstraintLayout, kind 3 an uncast View, and kind 5 or any other value
        // CoordinatorLayout.
        switch (rootKind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (LinearLayout) root;
            case 2:
                return (InsetsConstraintLayout) root;
            case 3:
                return root;
            case 4:
                return (ConstraintLayout) root;
            default:
                return (CoordinatorLayout) root;
        }
    }
}
