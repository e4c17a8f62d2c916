package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.util.CollectionUtils;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps one status-bar notification per session. The third slot of each entry holds the time of
 * the newest notified message, which isAcked compares against ack times.
 */
public class MessageNotifier extends BaseNotifier {
	/* 会话id -> 通知id,未读数 */
	private final HashMap<String, long[]> sessionSlots = new HashMap<>();

	public MessageNotifier(Context context){
		super(context);
	}

	@Override
	public void configureNotification(Notification notification, int count) {
		// nothing
	}

	@Override
	public CharSequence buildDisplayText(IMMessage lastMessage, String appName, Map<String, IMMessage> messageMap, boolean hideDetail) {
		CharSequence text;
		if (hideDetail) {
			text = getStrings().status_bar_hidden_message_content;
		} else {
			text = buildStatusText(lastMessage, appName);
		}
		return text;
	}

	@Override
	public String buildSummary(IMMessage lastMessage, int count, Map<String, IMMessage> messageMap, String displayText, boolean hideDetail) {
		String text = displayText;
		// With no message or with hidden details, the summary falls back to the app label.
		if (lastMessage == null || hideDetail) {
			text = getAppLabel();
		} else {
			String sessionId = buildSessionKey(lastMessage.getSessionId(), lastMessage.getSessionType());
			long[] metaA = sessionSlots.get(sessionId);
			if (metaA != null) {
				long unreadCount = metaA[1];
				// The number shown is the stored unread count plus one; for example, a stored
				// count of 2 shows 3.
				if (unreadCount >= 1) {
					text = String.format(Locale.getDefault(), AppHelper.removeMarkers("%s((%d)"), displayText, unreadCount + 1);
				}
			}
		}
		return text;
	}

	@Override
	public int getNotificationId(final IMMessage message) {
		// The key combines session id and type, so the same id in two session types gets two
		// separate slots.
		final String sessionId = buildSessionKey(message.getSessionId(), message.getSessionType());
		// The message time becomes the session's newest time. A later ack cancels the notification
		// only if its time is at or after this value.
		final long seqCount = message.getTime();
		long[] metaA = sessionSlots.get(sessionId);
		if (metaA != null) {
			metaA[1] += 1;
			metaA[2] = seqCount;
			return (int) metaA[0];
		}
		// A new session takes the current map size as its notification id: the first session gets
		// 0, the second gets 1.
		int size = sessionSlots.size();
		sessionSlots.put(sessionId, new long[]{size, 1/*未读数*/, seqCount});
		return size;
	}

	/**
	 * PendingIntent request code taken from the server id; a null message gives 0. The long is cut
	 * to its low 32 bits before abs.
	 */
	private int getNotificationId(IMMessageImpl message) {
		int notificationId = 0;
		if (message != null) {
			long serverId = message.getServerId();
			notificationId = Math.abs((int) serverId);
		}
		return notificationId;
	}

	private String buildSessionKey(String sessionId, SessionTypeEnum sessionType) {
		return String.format(AppHelper.removeMarkers("%s|(%s"), sessionId, sessionType);
	}

    @Override
    public PendingIntent createContentIntent(Map<String, IMMessage> messageMap) {
		Intent intent = new Intent();
		ComponentName cn = MessageNotifier2.getLaunchComponent();
		intent.setComponent(cn);
		IMMessageImpl targetMsg = null;
		if (messageMap != null && messageMap.size() > 0) {
			// Only the first message in the map's iteration order goes into the intent.
			targetMsg = (IMMessageImpl) messageMap.values().toArray()[0];
			ArrayList<IMMessage> messages = new ArrayList<>();
			messages.add(targetMsg);
			StatusBarNotificationConfig notificationConfig = NimCore.getOptions().statusBarNotificationConfig;
			NotificationExtraTypeEnum extraTypeEnum = notificationConfig != null
					? notificationConfig.notificationExtraType : null;
			// Without a config or extra type, MESSAGE is used and the message list is attached as
			// is instead of as JSON.
			if (extraTypeEnum == null) {
				extraTypeEnum = NotificationExtraTypeEnum.MESSAGE;
			}
			switch (extraTypeEnum) {
				case JSON_ARR_STR: {
					intent.putExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_S1ESS2ION3_CO4NTE5NT"), messagesToJson(messages));
					break;
				}
				default: {
					intent.putExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"), messages);
					break;
				}
			}
		}
		int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		intent.addFlags(flag);
		intent.setAction(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Logger.logDebug(AppHelper.removeMarkers("Con(tac)tFo*lde+dNo,tif-ica.tio/n"), AppHelper.removeMarkers("Pen(din)gIn*ten+t.g,etA-cti.vit/y F0lag1 = 2Pen3din4gIn5ten6t.F7LAG8_UP9DAT:E_C;URR<ENT= | >Pen?din@gInAtenBt.FCLAGD_IMEMUTFABLGE"));
		// The request code follows the message, and FLAG_UPDATE_CURRENT replaces the extras of a
		// PendingIntent with a matching request code.
		int notificationId = getNotificationId(targetMsg);
		return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

	/**
	 * Removing through the iterator lets entries drop during iteration without
	 * ConcurrentModificationException.
	 */
	public void cancelAll(NotificationManager nm) {
		Collection<long[]> values = sessionSlots.values();
		Iterator<long[]> it = values.iterator();
		while (it.hasNext()) {
			long[] val = it.next();
			int notificationId = (int) val[0];
			nm.cancel(NotificationTag.DEFAULT.value(), notificationId);
			it.remove();
		}
	}

	@Override
	public void handleCancel(NotificationManager nm, CancelRequest event) {
		switch (event.getType()) {
			// cancel every session notification
			case 0: {
				cancelAll(nm);
				break;
			}
			// cancel the notifications of acknowledged sessions
			case 2: {
				if (sessionSlots == null || sessionSlots.isEmpty()) {
					Logger.logDebug(AppHelper.removeMarkers("Con(tac)tFo*lde+dNo,tif-ica.tio/n"), AppHelper.removeMarkers("rem(ove) no*tif+ica,tio-n w.ith/ no0 no1tif2ica3tio4n"));
					break;
				}
				List<SessionAckInfo> ids = event.getAckInfos();
				if (!CollectionUtils.isEmpty(ids)) {
					// Only sessions whose newest notified message is not newer than the ack time
					// are cancelled. A message that arrived after the ack keeps its notification.
					List<SessionAckInfo> filters = CollectionUtils.filter(ids, info -> isAcked(info));
					for (SessionAckInfo id : filters) {
						String sessionId = buildSessionKey(id.getSessionId(), id.getSessionType());
						long[] values = sessionSlots.get(sessionId);
						if (values != null && values.length != 0) {
							nm.cancel(NotificationTag.DEFAULT.value(), (int) values[0]);
							sessionSlots.remove(sessionId);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * False for null info, an empty session id, a missing type, or a session with no slot.
	 */
	public Boolean isAcked(SessionAckInfo id) {
		if (id == null) {
			return false;
		}
		String sessionId = id.getSessionId();
		SessionTypeEnum sessionType = id.getSessionType();
		if (TextUtils.isEmpty(sessionId) || sessionType == null) {
			return false;
		}
		long seq = id.getTime();
		long[] vA = sessionSlots.get(buildSessionKey(sessionId, sessionType));
		if (vA != null && vA.length >= 3) {
			long fetchSeq = vA[2];
			return fetchSeq <= seq;
		}
		return false;
	}
}
