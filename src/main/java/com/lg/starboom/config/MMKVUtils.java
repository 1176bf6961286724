/*
 * Keeps a singleton holding two MMKV key-value stores that open lazily: the device store, read
 * with "Nul" as its fallback, and the purchase store, read with null. Every accessor opens both
 * stores through init on first use. On that first open, init also gives the device a random UUID
 * under devID, and keeps it from then on.
 */
package com.lg.starboom.config;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

/**
 * Two MMKV stores: the device store (settings, tokens, prices; "Nul" for a key never stored) and
 * the store of purchases not yet confirmed by the server (keyed by purchase id).
 */
public class MMKVUtils {
    private static MMKVUtils mmkvUtils;
    private MMKV devMMKV;
    private MMKV playMMKV;

    public static MMKVUtils getInstance() {
        if (mmkvUtils == null) {
            mmkvUtils = new MMKVUtils();
        }
        return mmkvUtils;
    }

    /**
     * GameConfig's application must be set before the first call; a devID already stored is never
     * replaced.
     */
    public void init() {
        MMKV.initialize(GameConfig.getInstance().getApplication());
        devMMKV = MMKV.mmkvWithID("starboom_dev");
        playMMKV = MMKV.mmkvWithID("starboom_play");
        if (getDev("devID").equals("Nul")) {
            setDev("devID", UUID.randomUUID().toString());
        }
    }

    private MMKV dev() {
        if (devMMKV == null) init();
        return devMMKV;
    }

    public MMKV getPlayMMKV() {
        if (playMMKV == null) init();
        return playMMKV;
    }

    public String getDev(String key) {
        return dev().decodeString(key, "Nul");
    }

    public void setDev(String key, String value) {
        dev().encode(key, value);
    }

    public void removedDev(String key) {
        dev().removeValueForKey(key);
    }

    public void setPLaySku(String id, String json) {
        getPlayMMKV().encode(id, json);
    }

    public String getPLaySku(String id) {
        // Returns null, not "Nul", when the purchase id was never stored.
        return getPlayMMKV().decodeString(id, null);
    }

    public void removePlaySku(String id) {
        getPlayMMKV().removeValueForKey(id);
    }
}
