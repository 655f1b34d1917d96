package com.seltelio.dabnation.data;

/**
 * The sound toggle. init must run before setEnabled, since it keeps the store that saves it.
 */
public class SoundSettings {

    public static boolean enabled = true;

    private static PrefsStore preferences;

    /**
     * Loads the stored state; sound is on when nothing is stored yet.
     */
    public static void init(PrefsStore store) {
        preferences = store;
        enabled = store.getBoolean("KEY_SOUND", true);
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        preferences.putBoolean("KEY_SOUND", on);
    }
}
