/*
 * Stand-in for the customer-service chat SDK's session record. The chat service, with its own
 * server and screen, is not rebuilt here.
 */
package com.qk.plugin.customservice;

public class CustomServiceBean {
    private String uid, username, nickNameId, nickName, nickNameNote, vipLevel, sessionId;
    private String channelCode, deviceName, title, platform, appId;
    private int mainColor;

    public void setUid(String uid) { this.uid = uid; }

    public void setUsername(String username) { this.username = username; }

    public void setNickNameId(String nickNameId) { this.nickNameId = nickNameId; }

    public void setNickName(String nickName) { this.nickName = nickName; }

    public void setNickNameNote(String nickNameNote) { this.nickNameNote = nickNameNote; }

    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public void setChannelCode(String channelCode) { this.channelCode = channelCode; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public void setMainColor(int mainColor) { this.mainColor = mainColor; }

    public void setTitle(String title) { this.title = title; }

    public void setPlatform(String platform) { this.platform = platform; }

    public void setAppId(String appId) { this.appId = appId; }

    @Override
    public String toString() {
        return "uid=" + uid + " username=" + username + " nick_name_id=" + nickNameId + " nick_name=" + nickName
                + " nick_name_note=" + nickNameNote + " vip_level=" + vipLevel + " session_id=" + sessionId
                + " channel_code=" + channelCode + " device_name=" + deviceName + " main_color=" + mainColor
                + " title=" + title + " platform=" + platform + " app_id=" + appId;
    }
}
