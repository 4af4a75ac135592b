/*
 * Stand-in for the channel SDK's third-party login record of the signed-in account. The channel
 * SDK is not rebuilt here.
 */
package com.quickgamesdk.entity;

public class QGUserExtInfo {
    private final String oauthId;
    private final int oauthType;

    public QGUserExtInfo(String oauthId, int oauthType) {
        this.oauthId = oauthId;
        this.oauthType = oauthType;
    }

    public String getOauthId() { return oauthId; }

    public int getOauthType() { return oauthType; }
}
