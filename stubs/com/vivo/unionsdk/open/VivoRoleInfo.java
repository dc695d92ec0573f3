/*
 * Stand-in for vivo's role data.
 */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    final String text;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        text = "roleId=" + roleId + " roleLevel=" + roleLevel + " roleName=" + roleName + " serverId=" + serverId
                + " serverName=" + serverName;
    }
}
