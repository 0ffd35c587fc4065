/*
 * Builds two lookup tables that turn an enum constant's ordinal into a fixed case number.
 * AlbumCoverStyle constants map to 1 to 6 and NowPlayingScreen constants to 1 to 7, in the order
 * listed here. Each array has one slot per enum constant, so any constant not set here keeps slot
 * value 0. Each write has its own NoSuchFieldError catch, so a named constant that is missing at
 * run time leaves only its own slot at 0 and the other writes still run. Code reads a case number
 * as table[constant.ordinal()].
 */
package pelvotra.musicplayer.hdvoice.adapter.album;

import pelvotra.musicplayer.hdvoice.fragments.AlbumCoverStyle;
import pelvotra.musicplayer.hdvoice.fragments.NowPlayingScreen;

public abstract class FragmentSwitchMaps {
    public static final int[] $SwitchMap$pelvotra$musicplayer$hdvoice$fragments$AlbumCoverStyle;
    public static final int[] $SwitchMap$pelvotra$musicplayer$hdvoice$fragments$NowPlayingScreen;

    static {
        // Sized from values().length, so every ordinal has a slot.
        int[] coverStyles = new int[AlbumCoverStyle.values().length];
        try {
            coverStyles[AlbumCoverStyle.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            coverStyles[AlbumCoverStyle.Flat.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            coverStyles[AlbumCoverStyle.Circle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            coverStyles[AlbumCoverStyle.Card.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            coverStyles[AlbumCoverStyle.Full.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            coverStyles[AlbumCoverStyle.FullCard.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all six writes, so readers get the finished table.
        $SwitchMap$pelvotra$musicplayer$hdvoice$fragments$AlbumCoverStyle = coverStyles;
        // Circle, for example, gets 3 in the first table; Tiny gets 3 in this one, and the two
        // numberings are independent.
        int[] screens = new int[NowPlayingScreen.values().length];
        try {
            screens[NowPlayingScreen.Card.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            screens[NowPlayingScreen.Fit.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            screens[NowPlayingScreen.Tiny.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            screens[NowPlayingScreen.Classic.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            screens[NowPlayingScreen.Gradient.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            screens[NowPlayingScreen.Full.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            screens[NowPlayingScreen.Peek.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$pelvotra$musicplayer$hdvoice$fragments$NowPlayingScreen = screens;
    }
}
