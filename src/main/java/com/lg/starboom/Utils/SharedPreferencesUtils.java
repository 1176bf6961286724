/*
 * Wraps one private SharedPreferences file, "share_date", that holds string values. setParam
 * writes a key, getParam reads it with a fallback, remove deletes one key and clear empties the
 * file. Each call looks the file up again, and each write goes through commit, which saves the
 * change before returning.
 */
package com.lg.starboom.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_date";

    public static void setParam(Context context, String key, String value) {
        // Fails fast on a null value
        value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * defaultObject must be a String, or the cast throws ClassCastException; it is returned when
     * the key is absent.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // Fails fast on a null default
        defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, (String) defaultObject);
    }

    public static void clear(Context context) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        sharedata.clear().commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.remove(key);
        editor.commit();
    }
}
