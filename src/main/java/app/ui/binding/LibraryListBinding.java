/*
 * Binds a list screen's container, list, title and two further views for several layout variants,
 * and getRoot casts the container to the variant's class based on rootKind. The general
 * constructor takes the kind explicitly, while the shorter one fixes kind 2 with a
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pelvotra.musicplayer.hdvoice.views.insets.InsetsRecyclerView;

public final class LibraryListBinding implements ViewBinding {
    public final ViewGroup container;
    public final View editModeButtons;
    public final View list;
    public final View sidebar;
    public final TextView title;
    // Layout variant held by this binding; decides the root's type
    public final int rootKind;

    public LibraryListBinding(ViewGroup container, View sidebar, View editModeButtons, View list, TextView title, int rootKind) {
        this.rootKind = rootKind;
        this.container = container;
        this.sidebar = sidebar;
        this.editModeButtons = editModeButtons;
        this.list = list;
        this.title = title;
    }

    /**
     * Here sidebar receives the cancel button and editModeButtons the save button, so callers
     * reading those fields get MaterialButtons in kind 2.
     */
    public LibraryListBinding(ConstraintLayout container, InsetsRecyclerView list, TextView title, MaterialButton cancelButton, MaterialButton saveButton) {
        this.rootKind = 2;
        this.container = container;
        this.list = list;
        this.title = title;
        this.sidebar = cancelButton;
        this.editModeButtons = saveButton;
    }

    @Override
    public View getRoot() {
        // Kinds 0, 2 and 4 give ConstraintLayout, kind 1 gives LinearLayout, and kind 3 plus any
        // other value give FrameLayout.
        switch (rootKind) {
            case 0:
                return (androidx.constraintlayout.widget.ConstraintLayout) container;
            case 1:
                return (android.widget.LinearLayout) container;
            case 2:
                return (androidx.constraintlayout.widget.ConstraintLayout) container;
            case 3:
                return (android.widget.FrameLayout) container;
            case 4:
                return (androidx.constraintlayout.widget.ConstraintLayout) container;
            default:
                return (android.widget.FrameLayout) container;
        }
    }
}
