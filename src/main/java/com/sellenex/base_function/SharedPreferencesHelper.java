/*
 * Wraps one private preferences file for string and boolean values. The constructor opens the file
 * once, and every write commits with apply. getSettingNote and saveSettingNote instead open
 * whatever file is named on each call.
 */
package com.sellenex.base_function;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static final String FILE_NAME = "com.mizar.preferences";
    private SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key never stored.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public void putValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        // A key never stored, or stored with another type's value absent, reads as false.
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /** A value of the preferences file fileName (null when absent). */
    public String getSettingNote(Context context, String fileName, String key) {
        // Unlike getValue, a missing key gives null here.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    public void saveSettingNote(Context context, String fileName, java.util.Map<String, String> values) {
        // Puts every entry into one editor so the whole map is applied together. An empty map
        // applies no change.
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (java.util.Map.Entry<String, String> e : values.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }
}
