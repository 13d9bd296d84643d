/*
 * Builds, once when the class loads, an int table indexed by LoadState ordinal. Its non-zero
 * entries, 1 to 4, serve as the case labels for switch statements over that enum.
 */
package app.compose;

import app.bookmarks.LoadState;

import player.PlayerState;

/**
 * Lookup table used by switch statements over enum ordinals.
 */
public abstract class PlayerStateSwitchMap {

    public static final int[] $SwitchMap$app$bookmarks$LoadState;

    static {
        // The table is sized from the enum's constant count, so every ordinal is a valid index.
        // Any slot left at zero matches no case label and falls to the switch's default branch.
        int[] loadStateMap = new int[LoadState.values().length];
        try {
            loadStateMap[5] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loadStateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loadStateMap[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            loadStateMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        int[] playerStateMap = new int[PlayerState.values().length];
        try {
            playerStateMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            playerStateMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$bookmarks$LoadState = loadStateMap;
    }
}
