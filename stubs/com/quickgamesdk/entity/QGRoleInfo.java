/*
 * Stand-in for the channel SDK's game role record. The channel SDK is not rebuilt here.
 */
package com.quickgamesdk.entity;

public class QGRoleInfo {
    private String roleId, roleLevel, roleName, serverName, vipLevel, balance, partyName, rolePower;

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

    public void setBalance(String balance) { this.balance = balance; }

    public void setPartyName(String partyName) { this.partyName = partyName; }

    public void setRolePower(String rolePower) { this.rolePower = rolePower; }

    @Override
    public String toString() {
        return "role_id=" + roleId + " role_level=" + roleLevel + " role_name=" + roleName
                + " server_name=" + serverName + " vip_level=" + vipLevel + " balance=" + balance
                + " party_name=" + partyName + " role_power=" + rolePower;
    }
}
