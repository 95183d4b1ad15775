/*
 * Lazily created singleton over the private "user" SharedPreferences file obtained from
 * App.getInstance(). The put and remove methods each apply one change with commit, which writes
 * synchronously before returning, while the getters return the given default when the key is
 * absent.
 */
package com.tms.tmsAndroid.ui.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tms.tmsAndroid.App;

public class UserPreferences {

    private static UserPreferences instance = null;

    private SharedPreferences preferences;

    private UserPreferences() {
        preferences = App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so concurrent first calls create just one instance; App.getInstance() must
     * already be available.
     */
    public static synchronized UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    public void putInt2(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void remove2(String key) {
        preferences.edit().remove(key).commit();
    }

}
