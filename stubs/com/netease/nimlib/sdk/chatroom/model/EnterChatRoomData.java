// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree
// (the app's chat room controllers build it from a room id; the SDK's chatroom package, ChatRoomManager, ChatRoomConnector,
// ChatRoomHelper, ChatRoomStateStore and TraceAddressStore, read the enter settings below and switch it to independent
// mode with setIndependentMode).
package com.netease.nimlib.sdk.chatroom.model;

import android.text.TextUtils;

import com.netease.nimlib.sdk.antispam.model.AntiSpamConfig;
import com.netease.nimlib.sdk.auth.ChatRoomAuthProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The request to enter a chat room. */
public class EnterChatRoomData implements Serializable {
    private final String roomId;
    private String nick;
    private String avatar;
    private Map<String, Object> extension;
    private String appKey;
    private String account;
    private String token;
    private boolean independentMode;
    private IndependentModeCallback independentModeCallback;
    private boolean anonymousMode;
    private String tags;
    private String notifyTargetTags;
    private Map<String, Object> notifyExtension;
    private Integer loginAuthType;
    private String loginExt;
    private AntiSpamConfig antiSpamConfig;
    private ChatRoomSpatialLocation chatRoomSpatialLocation;
    private ChatRoomAuthProvider chatRoomAuthProvider;

    /**
     * Hands the link addresses of a room entered in independent mode (without the IM login), for the account (null when
     * the room is entered anonymously under the IM login's rules).
     */
    public interface IndependentModeCallback {
        List<String> getChatRoomLinkAddresses(String roomId, String account);
    }

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    /** A request names a room. */
    public boolean isValid() {
        return !TextUtils.isEmpty(roomId);
    }

    /** Enters the room without the IM login: the callback hands its link addresses; account and token log in to it. */
    public void setIndependentMode(IndependentModeCallback callback, String account, String token, boolean anonymousMode) {
        this.independentMode = true;
        this.independentModeCallback = callback;
        this.account = account;
        this.token = token;
        this.anonymousMode = anonymousMode;
    }

    public boolean isIndependentMode() {
        return independentMode;
    }

    public IndependentModeCallback getIndependentModeCallback() {
        return independentModeCallback;
    }

    public boolean isAnonymousMode() {
        return anonymousMode;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    /** The app key to enter with; null uses the SDK's own. */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getNotifyTargetTags() {
        return notifyTargetTags;
    }

    public void setNotifyTargetTags(String notifyTargetTags) {
        this.notifyTargetTags = notifyTargetTags;
    }

    public Map<String, Object> getNotifyExtension() {
        return notifyExtension;
    }

    public void setNotifyExtension(Map<String, Object> notifyExtension) {
        this.notifyExtension = notifyExtension;
    }

    /** The login auth type to send; null sends none. */
    public Integer getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(Integer loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    public String getLoginExt() {
        return loginExt;
    }

    public void setLoginExt(String loginExt) {
        this.loginExt = loginExt;
    }

    /** The anti-spam business the room login names; null names none. */
    public AntiSpamConfig getAntiSpamConfig() {
        return antiSpamConfig;
    }

    public void setAntiSpamConfig(AntiSpamConfig antiSpamConfig) {
        this.antiSpamConfig = antiSpamConfig;
    }

    /** Where the member stands in the room's space (sent when SDKOptions.enableChatRoomLocation is on); null for none. */
    public ChatRoomSpatialLocation getChatRoomSpatialLocation() {
        return chatRoomSpatialLocation;
    }

    public void setChatRoomSpatialLocation(ChatRoomSpatialLocation chatRoomSpatialLocation) {
        this.chatRoomSpatialLocation = chatRoomSpatialLocation;
    }

    /** The token source of this login, asked for login auth type 1 when the SDK options' provider gives no token. */
    public ChatRoomAuthProvider getChatRoomAuthProvider() {
        return chatRoomAuthProvider;
    }

    public void setChatRoomAuthProvider(ChatRoomAuthProvider chatRoomAuthProvider) {
        this.chatRoomAuthProvider = chatRoomAuthProvider;
    }
}
