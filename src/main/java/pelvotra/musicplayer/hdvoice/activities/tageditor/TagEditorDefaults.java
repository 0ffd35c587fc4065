/*
 * Holds one shared DefaultTagHolder, created when this class is first initialised.
 */
package pelvotra.musicplayer.hdvoice.activities.tageditor;

public abstract class TagEditorDefaults {
    public static final DefaultTagHolder defaults = new DefaultTagHolder();
}
