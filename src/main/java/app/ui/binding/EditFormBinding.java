/*
 * Binds a single form layout with a CoordinatorLayout root, several text input fields and an app
 * bar. Each widget is kept in a field typed to its exact class, so no casts are needed. There is
 * no layout variant, so getRoot returns the stored root directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditFormBinding implements ViewBinding {

    public final TextInputLayout appBar;
    public final TextInputLayout descriptionText;
    public final TextInputEditText expandedFragmentPlaceholder;
    public final TextInputEditText outsideArea;
    public final TextInputLayout songName;
    public final AppBarLayout titleText;
    public final AppCompatImageView toolbar;
    public final CoordinatorLayout rootView;
    public final TextInputEditText subtitleText;
    public final View albumInfoText;
    public final MaterialToolbar expandedViewDetailPlaceholder;
    public final TextInputLayout playAnimationView;
    public final TextInputEditText durationInfoText;

    /**
     * Parameter order differs from field order. appBar, a TextInputLayout, is the eighth argument,
     * while the AppBarLayout goes in as titleText and the AppCompatImageView as toolbar, so
     * callers must pass views in this parameter order.
     */
    public EditFormBinding(CoordinatorLayout rootView, TextInputLayout descriptionText, TextInputEditText expandedFragmentPlaceholder, TextInputEditText outsideArea, TextInputLayout songName, AppBarLayout titleText, AppCompatImageView toolbar, TextInputLayout appBar, TextInputEditText subtitleText, View albumInfoText, MaterialToolbar expandedViewDetailPlaceholder, TextInputLayout playAnimationView, TextInputEditText durationInfoText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.expandedFragmentPlaceholder = expandedFragmentPlaceholder;
        this.outsideArea = outsideArea;
        this.songName = songName;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.subtitleText = subtitleText;
        this.albumInfoText = albumInfoText;
        this.expandedViewDetailPlaceholder = expandedViewDetailPlaceholder;
        this.playAnimationView = playAnimationView;
        this.durationInfoText = durationInfoText;
    }

    @Override
    public View getRoot() {
        // Nothing checks rootView for null, so a null first constructor argument makes this return
        // null.
        return this.rootView;
    }
}
