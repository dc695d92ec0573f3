/*
 * The game's role data, reported to the channel.
 */
package com.obmenia;

/**
 * Public fields read back unchanged by the getters; roleLevel is text here, unlike the int in
 * PayParams, and the test's "30" reaches vivo's role report as written.
 */
public class UserExtraData {
    public String roleID;
    public String roleLevel;
    public String roleName;
    public String serverID;
    public String serverName;

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }
}
