/*
 * Keeps seven view references for four editor-style layout variants, each built by its own
 * constructor that fixes rootKind. All fields are typed View because each variant puts a different
 * widget in a given field. The layout root lives in closeButton for kinds 0, 2 and 3 but in
 * container for kind 1, and getRoot reads rootKind to pick that field and cast it to the variant's
 * root class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import pelvotra.musicplayer.hdvoice.views.RetroShapeableImageView;
import pelvotra.musicplayer.hdvoice.views.VerticalTextView;

public final class EditorBinding implements ViewBinding {
    public final View closeButton;
    public final View saveButton;
    public final View previewImage;
    public final View progressBar;
    public final View captionText;
    public final View container;
    public final View iconView;
    // Layout variant held by this binding; decides the root's type
    public final int rootKind;


    /**
     * Kind 0: the CoordinatorLayout root goes into closeButton and the toolbar into progressBar.
     */
    public EditorBinding(CoordinatorLayout rootView,
            AppCompatImageView image,
            LinearLayout content,
            MaterialButton button,
            MaterialTextView title,
            MaterialTextView text,
            MaterialToolbar toolbar) {
         this.rootKind = 0;
        this.closeButton = rootView;
        this.iconView = image;
        this.container = content;
        this.saveButton = button;
        this.captionText = title;
        this.previewImage = text;
        this.progressBar = toolbar;
    }

    /**
     * Kind 3: the edit text goes into container and the thumbnail FloatingActionButton into
     * captionText; getRoot reaches this kind through its default branch.
     */
    public EditorBinding(CoordinatorLayout rootView,
            ShapeableImageView headerImage,
            TextInputEditText editName,
            TextInputLayout textInput_editName,
            FloatingActionButton editThumbnail,
            MaterialToolbar topAppBar,
            RetroShapeableImageView previewImage) {
         this.rootKind = 3;
        this.closeButton = rootView;
        this.iconView = headerImage;
        this.container = editName;
        this.saveButton = textInput_editName;
        this.captionText = editThumbnail;
        this.progressBar = topAppBar;
        this.previewImage = previewImage;
    }

    /**
     * Kind 2: the root is a ConstraintLayout, the ProgressBar is stored in container and the
     * MaterialToolbar in progressBar.
     */
    public EditorBinding(ConstraintLayout rootView,
            VerticalTextView saveIcon,
            MaterialToolbar previewText,
            ProgressBar captionText,
            VerticalTextView saveText,
            VerticalTextView progressBar,
            VerticalTextView textInput_editName) {
         this.rootKind = 2;
        this.closeButton = rootView;
        this.iconView = saveIcon;
        this.progressBar = previewText;
        this.container = captionText;
        this.saveButton = saveText;
        this.captionText = progressBar;
        this.previewImage = textInput_editName;
    }

    /**
     * Kind 1 is the only variant that stores its root in container, a LinearLayout, leaving
     * closeButton to hold an image view.
     */
    public EditorBinding(LinearLayout rootView,
            AppCompatImageView navigationIcon,
            AppCompatImageView menuView,
            AppCompatImageView senseChartImage,
            AppCompatImageView flag,
            MaterialTextView dotsText,
            CircularProgressIndicator actualText) {
         this.rootKind = 1;
        this.container = rootView;
        this.iconView = navigationIcon;
        this.closeButton = menuView;
        this.saveButton = senseChartImage;
        this.previewImage = flag;
        this.captionText = dotsText;
        this.progressBar = actualText;
    }

    @Override
    public View getRoot() {
        // Each case must read the field that holds the root for its kind; reading closeButton for
        // kind 1 would return an image view instead of the layout.
        switch (rootKind) {
            case 0:
                return (CoordinatorLayout) closeButton;
            case 1:
                return (LinearLayout) container;
            case 2:
                return (ConstraintLayout) closeButton;
            default:
                return (CoordinatorLayout) closeButton;
        }
    }
}
