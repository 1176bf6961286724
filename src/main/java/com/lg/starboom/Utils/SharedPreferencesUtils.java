package com.lg.starboom.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    /**
     * All methods here share this one preferences file, so clear wipes every key any of them
     * stored.
     */
    private static final String FILE_NAME = "share_date";

    public static void setParam(Context context, String key, String object) {
        // Fails fast on a null value
        object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, object);
        editor.commit();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        // Fails fast on a null default
        defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
        // The default must be a String or this cast throws ClassCastException; getString also
        // throws if the key holds a non-string value.
        return sp.getString(key, (String) defaultObject);
    }

    public static void clear(Context context) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(FILE_NAME, 0).edit();
        sharedata.clear().commit();
    }

    public static void clearAll(Context context, String key) {
        // Removes only the given key; all other entries in the file stay.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor editor = sp.edit();

        editor.remove(key);
        editor.commit();
    }
}
