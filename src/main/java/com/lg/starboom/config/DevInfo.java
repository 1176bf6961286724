/*
 * Builds a fresh map of device fields on each call: the stored device id, a fixed OS name, the
 * model, the default locale's language, and the app's package name and version code. It reads the
 * application from GameConfig, so initApplication must have run first.
 */
package com.lg.starboom.config;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/** Device fields sent with every request. */
public class DevInfo {
    private static DevInfo devInfo;

    public static DevInfo getInstance() {
        if (devInfo == null) {
            devInfo = new DevInfo();
        }
        return devInfo;
    }

    public HashMap<String, Object> getHashMap() {
        Context context = GameConfig.getInstance().getApplication();
        HashMap<String, Object> map = new HashMap<>();
        // Read from storage, not generated here. If devID was never stored, whatever getDev
        // returns for a missing key goes out.
        map.put("DevId", MMKVUtils.getInstance().getDev("devID"));
        map.put("Os", "android");
        map.put("Model", Build.MODEL);
        map.put("Lang", getLanguage());
        map.put("PackageName", getPackname(context));
        map.put("VersionCode", getVersionCode(context));
        return map;
    }

    public String getLanguage() {
        // Only the language part, with no country: an en_US locale gives "en".
        return Locale.getDefault().getLanguage();
    }

    public String getPackname(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            // versionCode is the deprecated int field. A failed lookup yields 0 instead of an
            // exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
