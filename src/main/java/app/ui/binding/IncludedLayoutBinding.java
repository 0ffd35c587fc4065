/*
 * ViewBinding for an included layout that holds only its root view.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The binding of a layout that another layout includes. */
public final class IncludedLayoutBinding implements ViewBinding {
    /**
     * Public and final, so callers can read it directly as well as through getRoot.
     */
    public final View root;

    public IncludedLayoutBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
