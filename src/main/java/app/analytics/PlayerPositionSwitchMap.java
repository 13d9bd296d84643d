/*
 * Builds, once at class initialisation, a table from each PlayerPosition ordinal to a case number
 * from 1 to 6, so code can index it with position.ordinal() and branch on the result. The class is
 * abstract and holds only static state, and the public array's entries can be changed by anyone
 * holding it.
 */
package app.analytics;

import app.media.MediaType;
import app.tracking.TrackingType;

import com.prirador.live.util.controller.audio.PlayerPosition;

public abstract class PlayerPositionSwitchMap {
    /**
     * Indexed by PlayerPosition.ordinal(). Any member not assigned below keeps the array default
     * of 0, which matches no case number.
     */
    public static final int[] $SwitchMap$com$prirador$live$util$controller$audio$PlayerPosition;

    static {
        int[] positions = new int[PlayerPosition.values().length];
        // Each assignment has its own try, so a NoSuchFieldError for one member leaves only that
        // slot at 0 while the others are still filled. Slots follow ordinal order, not the 1 to 6
        // numbering.
        try {
            positions[PlayerPosition.AudioPlayer.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            positions[PlayerPosition.ExpandedAudioPlayer.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            positions[PlayerPosition.TextToSpeechButton.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            positions[PlayerPosition.TeaserAudioButton.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            positions[PlayerPosition.AppClose.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            positions[PlayerPosition.System.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Stored only after all six slots have been tried, so the static field holds the finished
        // table once class initialisation completes.
        $SwitchMap$com$prirador$live$util$controller$audio$PlayerPosition = positions;
        int[] mediaTypes = new int[MediaType.values().length];
        // Unlike the position table, these fill the fixed indices 0 to 3 directly rather than
        // through ordinal(), storing each index plus one.
        try {
            mediaTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypes[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypes[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] trackingTypes = new int[TrackingType.values().length];
        try {
            trackingTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            trackingTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            trackingTypes[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            trackingTypes[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
