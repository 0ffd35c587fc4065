/*
 * Pairs a root view with one content reference for a range of layout variants, from scroll views
 * and cards to toolbars and a status bar view. getRoot casts root to the class matching rootKind,
 * so the kind given to the general constructor must agree with root's real type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import pelvotra.musicplayer.hdvoice.views.BaselineGridTextView;
import pelvotra.musicplayer.hdvoice.views.StatusBarView;

public final class ScrollContentBinding implements ViewBinding {
    public final View root;
    public final Object contentView;
    // Layout variant held by this binding; decides the root's type
    public final int rootKind;

    /**
     * Argument order differs here: rootKind comes first, unlike the general constructors of the
     * other bindings in this package.
     */
    public ScrollContentBinding(int rootKind, View root, Object contentView) {
        this.rootKind = rootKind;
        this.root = root;
        this.contentView = contentView;
    }

    /**
     * Kind 6: keeps the title as contentView, and getRoot casts root back to ConstraintLayout.
     */
    public ScrollContentBinding(ConstraintLayout rootView,
            AppCompatImageView icon,
            BaselineGridTextView title,
            MaterialTextView subtitle) {
         this.rootKind = 6;
        this.root = rootView;
        this.contentView = title;
    }

    @Override
    public View getRoot() {
        // Kind 3 returns root uncast, while kind 8 and any unlisted value fall to the
        // StatusBarView cast.
        switch (rootKind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (MaterialCardView) root;
            case 2:
                return (NestedScrollView) root;
            case 3:
                return root;
            case 4:
                return (FrameLayout) root;
            case 5:
                return (CoordinatorLayout) root;
            case 6:
                return (ConstraintLayout) root;
            case 7:
                return (MaterialToolbar) root;
            default:
                return (StatusBarView) root;
        }
    }
}
