/*
 * Plain holder for one game action event with role and server details. It is filled through
 * setters and read back through getters with no checks, so any field may be null when the game
 * leaves it out.
 */
package com.lg.starboom.bean;

/**
 * A game action event from the game (StarboomManger.gameEvent); every field is text.
 */
public class GameEventBean {
    /**
     * Action names what the game did; the caller decides the values and nothing here checks them.
     */
    private String Action;
    private String RoleId;
    private String RoleName;
    /**
     * Levels are kept as text, so comparing them needs parsing first: as strings, "10" sorts
     * before "9".
     */
    private String RoleLv;
    private String VipLv;
    /**
     * ServerId and ServerName are set separately, and nothing here keeps them consistent.
     */
    private String ServerId;
    private String ServerName;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getRoleLv() {
        return RoleLv;
    }

    public void setRoleLv(String roleLv) {
        RoleLv = roleLv;
    }

    public String getVipLv() {
        return VipLv;
    }

    public void setVipLv(String vipLv) {
        VipLv = vipLv;
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }
}
