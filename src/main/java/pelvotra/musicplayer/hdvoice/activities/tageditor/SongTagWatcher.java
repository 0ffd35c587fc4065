/*
 * Watches one text field in SongTagEditorActivity and reports every change to it through
 * enableSave. Each watcher is fixed to one activity and one mode number when it is built. The
 * first two callbacks return without acting, so only afterTextChanged has an effect. Modes 0 to 8
 * have their own cases, but each behaves like the default case, so any int gives the same result.
 */
package pelvotra.musicplayer.hdvoice.activities.tageditor;

import android.text.Editable;
import android.text.TextWatcher;

public final class SongTagWatcher implements TextWatcher {
    /**
     * Set once in the constructor; no callback reads anything from the field beyond this number.
     */
    public final int mode;
    public final SongTagEditorActivity activity;

    /**
     * No range check is made on mode; a value such as 12 takes the default case and still triggers
     * enableSave.
     */
    public SongTagWatcher(SongTagEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Has no effect for any mode, so nothing is reported while a change is still pending.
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
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                return;
        }
    }

    /**
     * Also inert, so a single edit leads to one enableSave call, made from afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                return;
        }
    }

    /**
     * The text in s is ignored; the activity is only told that an edit happened, once for each
     * change the field reports.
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
            case 3:
                activity.enableSave();
                return;
            case 4:
                activity.enableSave();
                return;
            case 5:
                activity.enableSave();
                return;
            case 6:
                activity.enableSave();
                return;
            case 7:
                activity.enableSave();
                return;
            case 8:
                activity.enableSave();
                return;
            default:
                activity.enableSave();
                return;
        }
    }
}
