/*
 * Groups small helpers behind a singleton. They cover the request signature built from a parameter
 * map and the sign key, Base64 and MD5 encoding, and a pay-tips flag kept in the MMKV device
 * store. The last helper is an alert dialog that shows the open-service page in a WebView.
 */
package com.lg.starboom.config;

import android.app.AlertDialog;
import android.util.Base64;
import android.webkit.WebView;

import com.lg.starboom.R;
import com.lg.starboom.bean.OpenServiceBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** Request sign, encodings, the pay-tips flag and the open-service web dialog. */
public class Utils {
    private static Utils utils;

    public static Utils getInstance() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    /** MD5 of "k1=v1&k2=v2...&key=SignKey" over the non-null entries but Sign, sorted by key. */
    public String getSign(Map<String, Object> map) {
        // A TreeMap orders keys by natural String order, which is case-sensitive, so keys starting
        // with an uppercase letter sort before lowercase ones.
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // Leaving out Sign lets a map that already holds its signature be signed again with
            // the same result.
            if (!"Sign".equals(e.getKey()) && e.getValue() != null) {
                sorted.put(e.getKey(), e.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            // Example: {Uid=5, Amount=100, Sign=x, Note=null} becomes "Amount=100&Uid=5&key="
            // followed by the sign key, and that string is what gets hashed.
            sb.append(e.getKey()).append('=').append(String.valueOf(e.getValue())).append('&');
        }
        sb.append("key=").append(GameConfig.getInstance().getBaseKeyBean().getSignKey());
        return md5(sb.toString());
    }

    public String stringEncode(String str) {
        // NO_WRAP keeps the output on one line, with no newline inserted every 76 characters.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x always gives two hex
                // digits; the 16-byte digest yields 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** "Nul" until the player ticks "don't show the pay tips again". */
    public String getTimeTips() {
        return MMKVUtils.getInstance().getDev("TimeTips");
    }

    public void setTimeTips() {
        MMKVUtils.getInstance().setDev("TimeTips", "1");
    }

    public void cleatTimeTips() {
        MMKVUtils.getInstance().removedDev("TimeTips");
    }

    /**
     * GameConfig's activity must be current; the OK button has no listener and only closes the
     * dialog.
     */
    public void showWebDialog(OpenServiceBean openServiceBean) {
        WebView webView = new WebView(GameConfig.getInstance().getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(openServiceBean.getOpenServicePopupH5Url());
        new AlertDialog.Builder(GameConfig.getInstance().getActivity())
                .setView(webView)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
