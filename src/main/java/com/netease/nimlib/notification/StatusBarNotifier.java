/*
 * Builds per-message status-bar notifications whose ids come from message server ids, and records
 * the uuid for each server id it gives out so those notifications can be cancelled later.
 * getNotificationId fills that record; cancelAll and the ack path of handleCancel cancel under
 * NotificationTag.DEFAULT and remove entries as they go. Ack-based cancellation reloads the
 * recorded messages from the database by uuid and cancels only those whose session has an ack at
 * or after the message time. Under do-not-disturb, the display text becomes the hidden-content
 * string and the summary becomes the app label.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;


import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.NimCore;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatusBarNotifier extends BaseNotifier {

    /**
     * Maps each recorded server id to a message uuid; entries leave only through cancellation, and
     * a later message with the same server id replaces the stored uuid.
     */
    private final Map<Long, String> uuidByServerId = new HashMap<>();

    public StatusBarNotifier(final Context context) {
        super(context);
    }

    @Override
    public CharSequence buildDisplayText(IMMessage lastMessage, String contentTitle, Map<String, IMMessage> sessionMessageCache, boolean doNotDisturb) {
        final CharSequence displayText;
        // Do-not-disturb hides what the message says, so the status text is never built in that
        // case.
        if (doNotDisturb) {
            displayText = getStrings().status_bar_hidden_message_content;
        } else {
            displayText = buildStatusText(lastMessage, contentTitle);
        }
        return displayText;
    }

    @Override
    public String buildSummary(IMMessage lastMessage, int messageCount, Map<String, IMMessage> sessionMessageCache, String contentTitle, boolean doNotDisturb) {
        final String summary;
        if (doNotDisturb) {
            // With do-not-disturb on, the app label takes the place of the conversation title, so
            // the summary does not show who wrote.
            summary = getAppLabel();
        } else {
            summary = contentTitle;
        }
        return summary;
    }

    /**
     * A null message gives id 0, which is also the request code used by content intents built
     * without a message.
     */
    private int notificationIdOf(final IMMessage recentContact) {
        return recentContact != null ? toNotificationId(recentContact.getServerId()) : 0;
    }

    @Override
    public int getNotificationId(final IMMessage recentContact) {
        // The entry is recorded before the id is returned, so every id handed out can be found
        // again by cancelAll and handleCancel.
        if (recentContact != null) {
            uuidByServerId.put(recentContact.getServerId(), recentContact.getUuid());
        }
        return notificationIdOf(recentContact);
    }

    /**
     * Keeps the low 32 bits of the server id and drops the sign; example: 4294967297 casts to 1,
     * and -5 becomes 5.
     */
    private int toNotificationId(final long serverId) {
        return Math.abs((int) serverId);
    }

    @Override
    public PendingIntent createContentIntent(Map<String, IMMessage> notificationMessage) {
        final IMMessage message;
        Intent mainIntent = new Intent();
        mainIntent.setComponent(MessageNotifier2.getLaunchComponent());

        // Only the first value in the map's iteration order is attached, wrapped in a one-element
        // list.
        if (notificationMessage != null && notificationMessage.size() > 0) {
            message = (IMMessageImpl) notificationMessage.values().toArray()[0];
            ArrayList<IMMessage> tempMessages = new ArrayList<>();
            tempMessages.add(message);
            final StatusBarNotificationConfig config = NimCore.getOptions().statusBarNotificationConfig;
            // A missing config or extra type falls back to MESSAGE, which takes the default branch
            // and attaches the list itself; JSON_ARR_STR instead attaches messagesToJson of that
            // list under a different key.
            NotificationExtraTypeEnum extraType = (config != null && config.notificationExtraType != null)
                        ? config.notificationExtraType
                        : NotificationExtraTypeEnum.MESSAGE;
            switch (extraType) {
                case JSON_ARR_STR:
                    mainIntent.putExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_S1ESS2ION3_CO4NTE5NT"), messagesToJson(tempMessages));
                    break;
                default:
                    mainIntent.putExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"), tempMessages);
                    break;
            }

        } else {
            message = null;
        }

        // SINGLE_TOP together with CLEAR_TOP reuses a running instance of the target activity and
        // clears the activities above it; NEW_TASK lets the activity start from a context that is
        // not an activity.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"));
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Logger.logDebug(AppHelper.removeMarkers("Unf(old)edN*oti+fic,ati-on"),
                AppHelper.removeMarkers("Pen(din)gIn*ten+t.g,etA-cti.vit/y F0lag1 = 2Pen3din4gIn5ten6t.F7LAG8_UP9DAT:E_C;URR<ENT= | >Pen?din@gInAtenBt.FCLAGD_IMEMUTFABLGE"));
        // The request code is the message's notification id, so messages with different ids get
        // separate pending intents; FLAG_UPDATE_CURRENT replaces the extras of a matching one, and
        // FLAG_IMMUTABLE stops whoever receives it from changing it.
        return PendingIntent.getActivity(context,
                notificationIdOf(message),
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void handleCancel(NotificationManager manager, CancelRequest proxy) {
        int action = proxy.getType();
        // Type 0 cancels everything recorded and type 2 cancels by session acknowledgement; any
        // other type does nothing.
        switch (action) {
            case 0:
                cancelAll(manager);
                break;
            case 2:
                // With nothing recorded there is nothing to cancel, so the database query is
                // skipped.
                if (CollectionUtils.isEmpty(uuidByServerId.keySet())) {
                    Logger.logDebug(AppHelper.removeMarkers("Unf(old)edN*oti+fic,ati-on"),
                            AppHelper.removeMarkers("rem(ove) no*tif+ica,tio-n w.ith/ no0 no1tif2ica3tio4n"));
                    return;
                }

                List<SessionAckInfo> ackList = proxy.getAckInfos();
                if (CollectionUtils.isEmpty(ackList)) {
                    return;
                }

                // The recorded uuids are looked up in the database, so session id, session type
                // and time come from the stored messages.
                List<IMMessage> pendings = MsgDBHelper.queryMsgListByUuid(CollectionUtils.mapToList(uuidByServerId.values(), true, uuid -> uuid));
                List<IMMessage> qualified = CollectionUtils.filter(pendings, m -> matchesSession(ackList, m));
                // Each cancelled notification's entry is removed, so later cancel requests skip
                // it.
                for (IMMessage m : qualified) {
                    long serverId = m.getServerId();
                    manager.cancel(NotificationTag.DEFAULT.value(), toNotificationId(serverId));
                    uuidByServerId.remove(serverId);
                }
        }
    }

    public void cancelAll(final NotificationManager manager) {
        // keySet is a live view of the map, so itr.remove below deletes entries from
        // uuidByServerId while iterating without a ConcurrentModificationException.
        Set<Long> serverIdSet = uuidByServerId.keySet();
        if (CollectionUtils.isEmpty(serverIdSet)) {
            Logger.logDebug(AppHelper.removeMarkers("Unf(old)edN*oti+fic,ati-on"), AppHelper.removeMarkers("cle(arN)oti*fic+ati,ons- wi.th /no 0not1ifi2cat3ion"));
            return;
        }

        for (final Iterator<Long> itr = serverIdSet.iterator(); itr.hasNext(); ) {
            final long serverId = itr.next();
            manager.cancel(NotificationTag.DEFAULT.value(), toNotificationId(serverId));
            itr.remove();
        }

        Logger.logDebug(AppHelper.removeMarkers("Unf(old)edN*oti+fic,ati-on"), AppHelper.removeMarkers("cle(arN)oti*fic+ati,ons"));
    }

    @Override
    public void configureNotification(Notification notification, int notificationId) {

    }

    /**
     * Used as the filter predicate in handleCancel; it passes the raw list on to the typed helper.
     */
    public static Boolean matchesSession(List ackList, final IMMessage message) {
        return matchesAnySession(ackList, message);
    }

    private static Boolean matchesAnySession(List<SessionAckInfo> ackList, final IMMessage pending) {
        if (pending == null) {
            return Boolean.FALSE;
        }

        String pendingSessionId = pending.getSessionId();
        SessionTypeEnum pendingSessionType = pending.getSessionType();
        // A message with no session id or no session type never matches any ack.
        if (TextUtils.isEmpty(pendingSessionId) || pendingSessionType == null) {
            return Boolean.FALSE;
        }

        // The result is true as soon as one ack in the list covers the message.
        final long pendingMsgTime = pending.getTime();

        // match any session
        return CollectionUtils.anyMatch(ackList, info -> isAckedBy(pendingSessionId, pendingSessionType, pendingMsgTime, info));
    }

    /**
     * An ack covers a message when its session id and type match and its time is not earlier than
     * the message time; example: a message at 1000 is covered by an ack at 1000 or 1200 but not by
     * one at 999.
     */
    private static Boolean isAckedBy(String sessionId, SessionTypeEnum sessionType, long msgTime, SessionAckInfo info) {
        return info != null
                && sessionId.equals(info.getSessionId())
                && sessionType == info.getSessionType()
                && msgTime <= info.getTime();
    }
}
