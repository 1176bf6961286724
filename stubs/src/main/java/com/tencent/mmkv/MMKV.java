package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** Stand-in for Tencent MMKV: each store (default or by id) is a SharedPreferences file of the context given to initialize. */
public class MMKV {
    private static Context context;
    private final SharedPreferences sp;

    private MMKV(String id) {
        // Fails with a NullPointerException when initialize was not called first, where MMKV
        // itself throws an IllegalStateException.
        sp = context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static String initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        return context.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return new MMKV("default");
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(id);
    }

    public boolean encode(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String def) {
        Object v = sp.getAll().get(key);
        return v instanceof String ? (String) v : def;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int def) {
        Object v = sp.getAll().get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean def) {
        Object v = sp.getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public void removeValueForKey(String key) {
        sp.edit().remove(key).commit();
    }

    /** Null when the store is empty, as MMKV answers. */
    public String[] allKeys() {
        Set<String> keys = sp.getAll().keySet();
        return keys.isEmpty() ? null : keys.toArray(new String[0]);
    }

    public boolean containsKey(String key) {
        return sp.contains(key);
    }

    public void clearAll() {
        sp.edit().clear().commit();
    }
}
