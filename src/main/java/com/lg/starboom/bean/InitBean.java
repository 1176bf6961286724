/*
 * Serializable holder for startup data. It carries a sandbox flag, a countryIso string and a
 * version string, plus forced-update fields: a pop-up switch, an int update version, two jump
 * URLs, title, remind, reward-title and button texts, and a reward config string. Each accessor
 * reads or writes its field unchanged. The inner UpdateCofigRw pairs an icon string with a text
 * string.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class InitBean implements Serializable {

    /**
     * isSandbox and ForcedUpdatePopUpSwitch are ints with no range check; they read 0 until set.
     */
    private int isSandbox;
    private int ForcedUpdatePopUpSwitch;
    /**
     * Version is a String while ForcedUpdateVersion is an int, so a caller comparing them must
     * convert one of them.
     */
    private String Version;
    private int ForcedUpdateVersion;
    private String ForcedUpdateStoreJumpUrl;
    private String ForcedUpdateCsJumpUrl;
    private String countryIso;
    private String ForcedUpdateRemindText;
    /**
     * The reward config is kept as raw text; nothing here parses it into UpdateCofigRw objects.
     */
    private String ForcedUpdateRewardConfig;
    private String ForcedUpdateTitle;
    private String ForcedUpdateRewardTitle;
    private String ForcedUpdateButtonText;

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public int getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }

    public int getForcedUpdatePopUpSwitch() {
        return ForcedUpdatePopUpSwitch;
    }

    public void setForcedUpdatePopUpSwitch(int ForcedUpdatePopUpSwitch) {
        this.ForcedUpdatePopUpSwitch = ForcedUpdatePopUpSwitch;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public int getForcedUpdateVersion() {
        return ForcedUpdateVersion;
    }

    public void setForcedUpdateVersion(int ForcedUpdateVersion) {
        this.ForcedUpdateVersion = ForcedUpdateVersion;
    }

    public String getForcedUpdateStoreJumpUrl() {
        return ForcedUpdateStoreJumpUrl;
    }

    public void setForcedUpdateStoreJumpUrl(String ForcedUpdateStoreJumpUrl) {
        this.ForcedUpdateStoreJumpUrl = ForcedUpdateStoreJumpUrl;
    }

    public String getForcedUpdateCsJumpUrl() {
        return ForcedUpdateCsJumpUrl;
    }

    public void setForcedUpdateCsJumpUrl(String ForcedUpdateCsJumpUrl) {
        this.ForcedUpdateCsJumpUrl = ForcedUpdateCsJumpUrl;
    }

    public String getForcedUpdateRemindText() {
        return ForcedUpdateRemindText;
    }

    public void setForcedUpdateRemindText(String ForcedUpdateRemindText) {
        this.ForcedUpdateRemindText = ForcedUpdateRemindText;
    }

    public String getForcedUpdateRewardConfig() {
        return ForcedUpdateRewardConfig;
    }

    public void setForcedUpdateRewardConfig(String ForcedUpdateRewardConfig) {
        this.ForcedUpdateRewardConfig = ForcedUpdateRewardConfig;
    }

    public String getForcedUpdateTitle() {
        return ForcedUpdateTitle;
    }

    public void setForcedUpdateTitle(String forcedUpdateTitle) {
        ForcedUpdateTitle = forcedUpdateTitle;
    }

    public String getForcedUpdateRewardTitle() {
        return ForcedUpdateRewardTitle;
    }

    public void setForcedUpdateRewardTitle(String forcedUpdateRewardTitle) {
        ForcedUpdateRewardTitle = forcedUpdateRewardTitle;
    }

    public String getForcedUpdateButtonText() {
        return ForcedUpdateButtonText;
    }

    public void setForcedUpdateButtonText(String forcedUpdateButtonText) {
        ForcedUpdateButtonText = forcedUpdateButtonText;
    }

    /**
     * This is a non-static inner class: each instance holds a hidden reference to an InitBean and
     * is created as outer.new UpdateCofigRw(). It does not implement Serializable itself.
     */
    public class UpdateCofigRw {

        /**
         * Both fields read null until set; no accessor checks them.
         */
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
