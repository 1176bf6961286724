/*
 * Collects the role, server, item and order details for a payment submission. Every field is held
 * as a string, so numeric values such as levels and creation time arrive as text. Unlike
 * PlayInfoBean, it is not Serializable. Each accessor passes its field straight through with no
 * checks or conversion.
 */
package com.lg.starboom.bean;

public class SubmitPlayBean {


    private String GameOrderSn;
    private String RoleId;
    private String RoleName;
    private String ServerId;
    private String PayWith;
    private String RoleVipLv;
    private String RoleLv;
    private String ServerName;
    private String ItemCode;
    private String RoleCreateTime;
    private String CPExtra;
    /**
     * Every new instance starts with Currency "USD" and Source "0", while every other field starts
     * as null.
     */
    private String Currency = "USD";

    private String Source = "0";


    public String getGameOrderSn() {
        return GameOrderSn;
    }

    public void setGameOrderSn(String gameOrderSn) {
        GameOrderSn = gameOrderSn;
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

    public String getPayWith() {
        return PayWith;
    }

    public void setPayWith(String payWith) {
        PayWith = payWith;
    }

    public String getRoleVipLv() {
        return RoleVipLv;
    }

    public void setRoleVipLv(String roleVipLv) {
        RoleVipLv = roleVipLv;
    }

    public String getRoleLv() {
        return RoleLv;
    }

    public void setRoleLv(String roleLv) {
        RoleLv = roleLv;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getRoleCreateTime() {
        return RoleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        RoleCreateTime = roleCreateTime;
    }


    public String getCPExtra() {
        return CPExtra;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed. Without it, the
     * assignment would set the parameter to itself and leave the field unchanged.
     */
    public void setCPExtra(String CPExtra) {
        this.CPExtra = CPExtra;
    }
}
