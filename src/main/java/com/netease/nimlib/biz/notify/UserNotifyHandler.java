/*
 * Routes incoming response packets by their numeric packet type to one private handler each,
 * casting the packet to the class that handler expects. Each handler turns the packet's property
 * maps into model objects, stores them through static helpers and, where the data changed, tells
 * observers. The handlers for logout, black-list, user-info and single-record packets, and the
 * session-config handler, also store the packet's timetag. They store it whether or not the packet
 * carried data. The class keeps no fields of its own, so every lasting effect goes through those
 * helpers.
 */
package com.netease.nimlib.biz.notify;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.BizNotifier;
import com.netease.nimlib.biz.NoDisturbConfigImpl;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.sync.SessionConfigPacket;
import com.netease.nimlib.biz.response2.sync.SingleRecordPacket;
import com.netease.nimlib.biz.response2.user.BlackListSyncPacket;
import com.netease.nimlib.biz.response2.user.FriendRemovePacket;
import com.netease.nimlib.biz.response2.user.FriendUpdatePacket;
import com.netease.nimlib.biz.response2.user.LogoutPacket;
import com.netease.nimlib.biz.response2.user.TagUpdatePacket;
import com.netease.nimlib.biz.response2.user.UserInfoUpdatePacket;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.session.SessionCache;
import com.netease.nimlib.session.SessionEventHelper;
import com.netease.nimlib.user.UserDBHelper;
import com.netease.nimlib.user.UserInfo2;
import com.netease.nimlib.user.UserInfoManager;
import com.netease.nimlib.user.UserRelation;
import com.netease.nimlib.user.UserSpecialTag;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class UserNotifyHandler extends BaseHandler {

    @Override
    public void handle(BaseResponse packet) {
        // A type with no case is ignored. Each case casts blindly, so a packet whose class does
        // not match its type number throws ClassCastException.
        switch (packet.getPacketType()) {
            case 109:
                handleLogout((LogoutPacket) packet);
                break;
            case 103:
                handleFriendUpdate((FriendUpdatePacket) packet);
                break;
            case 105:
                handleFriendRemove((FriendRemovePacket) packet);
                break;
            case 110:
                handleTagUpdate((TagUpdatePacket) packet);
                break;
            case 8:
                applyBlackListSync((BlackListSyncPacket) packet);
                break;
            case 115:
                handleUserInfoUpdate((UserInfoUpdatePacket) packet);
                break;
            case 13:
                handleSingleRecord((SingleRecordPacket) packet);
                break;
            case 7:
                handleSessionConfig((SessionConfigPacket) packet);
                break;
        }
    }

    /**
     * Compares the incoming tags with the stored black list, so observers hear only about accounts
     * that really changed. Example: stored [a, b]; tags a not black, b black, c black gives
     * removed [a], added [c], and b is left out because its state is the same.
     */
    private void applyBlackListSync(BlackListSyncPacket res) {
        List<UserSpecialTag> ust = new ArrayList<>(res.getTags().size());
        for (PropertyMap p : res.getTags()) {
            ust.add(UserSpecialTag.fromProperty(p));
        }
        if (!ust.isEmpty()) {
            List<String> blackListAdds = new ArrayList<>();
            List<String> blackListRemoved = new ArrayList<>();
            // The stored list is read before saveUserSpecialTags runs. Reading it afterwards would
            // compare the tags with themselves and find no changes.
            List<String> allBlackList = UserDBHelper.getBlackList();
            Logger.logSync(AppHelper.removeMarkers("onS(ync)Mut*eAn+dBl,ack-Lis.t b/lac0kLi1st 2= ") + allBlackList);
            for (UserSpecialTag userSpecialTag : ust) {
                boolean currentInBlackList = allBlackList.contains(userSpecialTag.getAccount());
                if (userSpecialTag.isBlack() != currentInBlackList) {
                    if (userSpecialTag.isBlack()) {
                        blackListAdds.add(userSpecialTag.getAccount());
                    } else {
                        blackListRemoved.add(userSpecialTag.getAccount());
                    }
                }
            }
            // 持久化本地
            UserDBHelper.saveUserSpecialTags(ust);

            if (!blackListAdds.isEmpty() || !blackListRemoved.isEmpty()) {
                ObserverNotifier.notifyBlackListChanged(new BlackListChangedNotify(blackListAdds, blackListRemoved));
            }
        }

        // Runs even when the packet had no tags, so the timetag still moves forward.
        BizNotifier.saveBlackListTimetag(res.getTimetag());
    }

    /**
     * When the packet has a property, it is saved as the user's own info. The session event helper
     * and the session cache are then refreshed. The timetag is saved whether or not a property
     * came with the packet.
     */
    private void handleLogout(LogoutPacket packet) {
        if (packet.getProperty() != null) {
            UserInfo2 self = UserInfo2.fromProperty(packet.getProperty());
            UserInfoManager.saveUserInfo(self);
            NimCore.onSelfInfoChanged();
            SessionEventHelper.getInstance().refresh();
            SessionCache.getInstance().reload();
        }
        BizNotifier.saveLogoutTimetag(packet.getTimetag());
    }

    private void handleFriendUpdate(FriendUpdatePacket packet) {
        UserInfoManager.updateFriend(packet.getAccount(), packet.getInfo());
    }

    private void handleFriendRemove(FriendRemovePacket packet) {
        UserInfoManager.removeFriend(packet.getAccount(), packet.getOption());
    }

    /**
     * A null tag returns at once, so nothing is written.
     */
    private void handleTagUpdate(TagUpdatePacket packet) {
        if (packet.getTag() == null) {
            return;
        }
        UserInfoManager.updateTag(packet.getTag());
    }

    /**
     * The info is saved before observers are told, so a listener that reads storage sees the new
     * values. The timetag is saved even without a property.
     */
    private void handleUserInfoUpdate(UserInfoUpdatePacket packet) {
        if (packet.getProperty() != null) {
            UserRelation relation = UserRelation.fromProperty(packet.getProperty());
            BizNotifier.saveUserInfo(relation.getUserInfo());
            ObserverNotifier.notifyUserInfoUpdate(relation.getUserInfo());
        }

        BizNotifier.saveUserInfoTimetag(packet.getTimetag());
    }

    /**
     * Does the same work as handleUserInfoUpdate, but reads the record field and its own
     * getTimeTag accessor.
     */
    private void handleSingleRecord(SingleRecordPacket packet) {
        if (packet.getRecord() != null) {
            UserRelation relation = UserRelation.fromProperty(packet.getRecord());
            BizNotifier.saveUserInfo(relation.getUserInfo());
            ObserverNotifier.notifyUserInfoUpdate(relation.getUserInfo());
        }

        BizNotifier.saveUserInfoTimetag(packet.getTimeTag());
    }

    private void handleSessionConfig(SessionConfigPacket packet) {
        BizNotifier.saveSessionConfigTimetag(packet.getTimeTag());
        NoDisturbConfigImpl config = packet.getConfig();
        // a default config is skipped while no sync time is stored yet
        if (BizNotifier.getSessionConfigSyncTime() != 0L || !config.isDefault()) {
            // The configured flag is set only on a config that will be saved.
            config.setConfigured(true);
            BizNotifier.saveSessionConfig(config);
        }
    }
}
