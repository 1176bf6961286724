/*
 * Request holder for a reward query: an action and a numeric type, plus the role and server it is
 * for. The two Google fields stay null unless the caller fills them.
 */
package com.lg.starboom.bean;

/**
 * A reward request (api/award/index); type 5 also carries the Google purchase.
 */
public class QueryRewardsBean {
    private String Action;
    /**
     * Type is an int that defaults to 0, so a request built without setType goes out as type 0.
     */
    private int Type;
    private String RoleId;
    private String RoleName;
    private String ServerId;
    private String ServerName;
    /**
     * Signature and purchase are kept as the raw strings the store returned. Changing either one
     * would detach the purchase from its signature.
     */
    private String GoogleSignature;
    private String GooglePurchase;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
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

    public String getGoogleSignature() {
        return GoogleSignature;
    }

    public void setGoogleSignature(String googleSignature) {
        GoogleSignature = googleSignature;
    }

    public String getGooglePurchase() {
        return GooglePurchase;
    }

    public void setGooglePurchase(String googlePurchase) {
        GooglePurchase = googlePurchase;
    }
}
