package com.seltelio.dabnation.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's saved values (coins, best score, owned characters, settings) in one
 * SharedPreferences file. Each put is written at once.
 */
public class PrefsStore {

    private SharedPreferences preferences;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("dabnation", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
