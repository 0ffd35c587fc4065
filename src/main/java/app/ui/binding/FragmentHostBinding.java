/*
 * Holds a FrameLayout root with a fragment container and a toolbar, for two layout variants that
 * differ only in rootKind. getRoot returns the stored FrameLayout for every kind, so the kind
 * value never changes what it returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentHostBinding implements ViewBinding {
    public final FrameLayout root;
    public final FragmentContainerView fragmentContainer;
    public final MaterialToolbar toolbar;
    // Layout variant held by this binding; both variants have a FrameLayout root
    public final int rootKind;

    /**
     * rootKind is stored without checks, so any int is accepted.
     */
    public FragmentHostBinding(FrameLayout rootView,
            FragmentContainerView fragmentContainer,
            MaterialToolbar topAppBar,
            int rootKind) {
         this.rootKind = rootKind;
        this.root = rootView;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = topAppBar;
    }

    @Override
    public View getRoot() {
        switch (rootKind) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
