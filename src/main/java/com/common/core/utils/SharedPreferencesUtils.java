/*
 * Each get call wraps a new instance around the named private preferences file, and the platform
 * hands back the same preferences object for the same name, so wrappers share values. Writes use
 * apply: memory changes at once and the disk write follows asynchronously, so a read right after a
 * write sees the new value.
 */
package com.common.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one private SharedPreferences file.
 */
public final class SharedPreferencesUtils {

    private final SharedPreferences mSharedPreferences;

    private SharedPreferencesUtils(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * The app's default file ("&lt;package&gt;_preferences").
     */
    public static SharedPreferencesUtils get(Context context) {
        return get(context, context.getPackageName() + "_preferences");
    }

    public static SharedPreferencesUtils get(Context context, String name) {
        return new SharedPreferencesUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        // apply reports no failure; a null value acts like remove.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // defValue is returned when the key is absent; a non-string value stored under the key
        // throws ClassCastException.
        return mSharedPreferences.getString(key, defValue);
    }

    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }
}
