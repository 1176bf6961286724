/*
 * Serializable holder for a game id, app id, sign key, config URL, version and package name; each
 * accessor reads or writes its field unchanged, with no checks.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class BaseKeyBean implements Serializable {

    /**
     * The int ids read 0 and the strings read null until a setter runs, so callers cannot tell an
     * unset id from an explicit 0.
     */
    private int GameId;
    private int AppId;
    private String SignKey;
    private String ConfigURL;
    private String version;
    private String PackageName;

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int GameId) {
        this.GameId = GameId;
    }

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int AppId) {
        this.AppId = AppId;
    }

    public String getSignKey() {
        return SignKey;
    }

    public void setSignKey(String SignKey) {
        this.SignKey = SignKey;
    }

    public String getConfigURL() {
        return ConfigURL;
    }

    public void setConfigURL(String ConfigURL) {
        this.ConfigURL = ConfigURL;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

}
