/*
 * Watches one text field in AlbumTagEditorActivity and tells it when that field changes, so the
 * activity can act on unsaved edits. Only the last of the three TextWatcher callbacks does
 * anything.
 */
package pelvotra.musicplayer.hdvoice.activities.tageditor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Calls activity.enableSave() after every edit of the field it watches; mode does not change the behaviour.
 */
public final class AlbumTagWatcher implements TextWatcher {
    public final int mode;
    public final AlbumTagEditorActivity activity;

    /**
     * The activity reference is held for the watcher's lifetime; mode is stored without checks,
     * and any value outside 0 to 2 falls to the default case.
     */
    public AlbumTagWatcher(AlbumTagEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Does nothing whatever the mode, because edits are only reported once the Editable has been
     * updated.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    /**
     * The Editable is never read, so the activity learns that the field changed but not its new
     * text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                activity.enableSave();
                return;
            case 1:
                activity.enableSave();
                return;
            case 2:
                activity.enableSave();
                return;
            default:
                activity.enableSave();
                return;
        }
    }
}
