/*
 * An immutable bundle describing one role event, which the game submits through
 * TaldaLiaUserAdapter.submitExtraData. Only dataType is a number. The ids, power and creation time
 * are strings, so the game formats them as it likes and nothing here checks them.
 */
package com.taldalia.sdk;

/**
 * Role data the game submits; dataType 1 select server, 2 create role, 3 role login, 4 level up,
 * 5 exit, 6 rename, 7 tutorial done, 8 achievement.
 */
public class UserExtraData {

    /**
     * A value outside 1 to 8 is stored as given, because the constructor checks nothing.
     */
    private final int dataType;
    private final String partyMasterID;
    private final String roleID;
    private final String roleName;
    private final String power;
    private final String roleCreateTime;
    private final String serverID;
    private final String serverName;

    public UserExtraData(int dataType, String partyMasterID, String roleID, String roleName, String power,
                         String roleCreateTime, String serverID, String serverName) {
        this.dataType = dataType;
        this.partyMasterID = partyMasterID;
        this.roleID = roleID;
        this.roleName = roleName;
        this.power = power;
        this.roleCreateTime = roleCreateTime;
        this.serverID = serverID;
        this.serverName = serverName;
    }

    public int getDataType() {
        return dataType;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPower() {
        return power;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }
}
