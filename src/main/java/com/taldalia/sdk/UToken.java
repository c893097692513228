/*
 * The immutable account identifiers from a successful aggregated login; TaldaLiaSDK keeps the
 * latest one as uToken and passes it to the game.
 */
package com.taldalia.sdk;

/**
 * The player's TaldaLia account, as the aggregated login answers it.
 */
public class UToken {

    private final int userID;
    /**
     * Filled from the answer's sdkUserID field; the login tests expect it to equal the platform's
     * open id.
     */
    private final String UID;
    private final String username;
    private final String sdkUsername;

    public UToken(int userID, String UID, String username, String sdkUsername) {
        this.userID = userID;
        this.UID = UID;
        this.username = username;
        this.sdkUsername = sdkUsername;
    }

    public int getUserID() {
        return userID;
    }

    public String getUID() {
        return UID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }
}
