/*
 * Holds a set of configuration values: an on/off switch, a popup count and five string ids. Every
 * string getter replaces a null or empty value with "0" and writes that "0" back into the field,
 * so after the first read the object itself holds "0". The two int fields default to 0. Setters
 * store whatever they are given, including null, with no checks.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class NaverCfgBean implements Serializable{
    private int NaverSwitch;
    private String NaverLoungeId;
    private String NaverClientId;
    private String NaverClientSecret;
    private int NaverPopupCnt;
    private String NaverPostId;
    private String NaverNoticeId;

    public int getNaverSwitch() {
        return NaverSwitch;
    }

    public void setNaverSwitch(int naverSwitch) {
        NaverSwitch = naverSwitch;
    }

    public String getNaverLoungeId() {
        // The null test must come first, because || short-circuits and equals is then never called
        // on a null reference. Example: after setNaverLoungeId(""), getNaverLoungeId() returns "0"
        // and the field now holds "0". A caller cannot tell a stored "0" from a value that was
        // never set.
        if (NaverLoungeId == null || NaverLoungeId.equals("")) {
            NaverLoungeId = "0";
        }
        return NaverLoungeId;
    }

    public void setNaverLoungeId(String naverLoungeId) {
        NaverLoungeId = naverLoungeId;
    }

    public String getNaverClientId() {
        if (NaverClientId == null || NaverClientId.equals("")) {
            NaverClientId = "0";
        }
        return NaverClientId;
    }

    public void setNaverClientId(String naverClientId) {
        NaverClientId = naverClientId;
    }

    public String getNaverClientSecret() {
        if (NaverClientSecret == null || NaverClientSecret.equals("")) {
            NaverClientSecret = "0";
        }
        return NaverClientSecret;
    }

    public void setNaverClientSecret(String naverClientSecret) {
        NaverClientSecret = naverClientSecret;
    }

    public int getNaverPopupCnt() {
        return NaverPopupCnt;
    }

    public void setNaverPopupCnt(int naverPopupCnt) {
        NaverPopupCnt = naverPopupCnt;
    }

    public String getNaverPostId() {
        if (NaverPostId == null || NaverPostId.equals("")) {
            NaverPostId = "0";
        }
        return NaverPostId;
    }

    public void setNaverPostId(String naverPostId) {
        NaverPostId = naverPostId;
    }

    public String getNaverNoticeId() {
        if (NaverNoticeId == null || NaverNoticeId.equals("")) {
            NaverNoticeId = "0";
        }
        return NaverNoticeId;
    }

    public void setNaverNoticeId(String naverNoticeId) {
        NaverNoticeId = naverNoticeId;
    }
}
