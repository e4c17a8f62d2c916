// Stand-in for the NetEase IM SDK's login answer record com.netease.nimlib.push.LoginInfo (vendored SDK; the class is
// not in the tree and no registry serves it; not the sdk.auth.LoginInfo the app signs in with). Written from its
// callers: push.response.LoginResponse builds it from the login answer's property map (fromProperty) and stores the
// push settings of the answer's trailing push map on it (setPushConfig, setPushOption: tags 110 and 111 there);
// push.AuthManager keeps its address as the route address of a successful login; push.login.LoginResponseHandler
// stamps its session id on the TraceManager, hands it to ClientStore and builds the mix push state (push type, pushed
// flag 1 = pushed, last device id) from it. The tags of the login answer map read here are our own numbers (nothing in
// the tree names them; the token is at 103, which LoginResponseHandler reads itself): no vendor server is reached, so
// only our stand-ins write that map.
package com.netease.nimlib.push;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.io.Serializable;

/** What the server answered a login with: the route address, the session id and the mix push state. */
public class LoginInfo implements Serializable {
    /** Own tags of the login answer map (see the file comment). */
    public static final int TAG_ADDRESS = 104;
    public static final int TAG_SESSION_ID = 105;
    public static final int TAG_PUSH_TYPE = 106;
    public static final int TAG_PUSHED = 107;
    public static final int TAG_LAST_DEVICE_ID = 108;

    private String address;
    private String sessionId;
    private int pushType;
    private int pushedFlag;
    private String lastDeviceId;
    private int pushConfig;
    private int pushOption;

    public static LoginInfo fromProperty(PropertyMap property) {
        LoginInfo info = new LoginInfo();
        if (property != null) {
            info.address = property.getString(TAG_ADDRESS);
            info.sessionId = property.getString(TAG_SESSION_ID);
            info.pushType = property.getInt(TAG_PUSH_TYPE);
            info.pushedFlag = property.getInt(TAG_PUSHED);
            info.lastDeviceId = property.getString(TAG_LAST_DEVICE_ID);
        }
        return info;
    }

    /** The address the server routed this login to (kept as the route address after a successful login). */
    public String getAddress() {
        return address;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getPushType() {
        return pushType;
    }

    /** 1 when the mix push token was pushed to the server. */
    public int getPushedFlag() {
        return pushedFlag;
    }

    public String getLastDeviceId() {
        return lastDeviceId;
    }

    public int getPushConfig() {
        return pushConfig;
    }

    public void setPushConfig(int pushConfig) {
        this.pushConfig = pushConfig;
    }

    public int getPushOption() {
        return pushOption;
    }

    public void setPushOption(int pushOption) {
        this.pushOption = pushOption;
    }
}
