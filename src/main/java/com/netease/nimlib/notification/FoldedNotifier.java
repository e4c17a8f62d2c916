/*
 * Folds all incoming messages into a single status-bar notification. getNotificationId always
 * returns 0 and records the latest session in a static field; cancelNotification removes that one
 * notification under the DEFAULT tag and clears the field. The text builders show per-session
 * detail or a session count, depending on the size of the session map. createContentIntent packs
 * the messages into the launch intent, and configureNotification tries to set a count through
 * reflection.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;
import com.netease.nimlib.session.SessionAckInfoImpl;

import app.text.AppHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class FoldedNotifier extends BaseNotifier {
	/**
	 * This field is static, so the session of the most recent message is shared by every instance
	 * and cleared on cancel.
	 */
	private static SessionAckInfo lastAckInfo;

	public FoldedNotifier(Context context){
		super(context);
	}

	@Override
	public CharSequence buildDisplayText(IMMessage lastMessage, String appName, Map<String, IMMessage> messageMap, boolean hideDetail) {
		CharSequence text = AppHelper.removeMarkers("");
		// A null map returns the initial text unchanged; a map of size 0 falls into the
		// multi-session branch and formats 0.
		if (messageMap == null) {
			return text;
		}
		if (messageMap.size() == 1) {
			if (hideDetail) {
				text = getStrings().status_bar_hidden_message_content;
			} else {
				text = buildStatusText(lastMessage, appName);
			}
		} else {
			// Example: messages from three sessions format the incoming string with 3.
			String format = getStrings().status_bar_multi_messages_incoming;
			text = String.format(format, messageMap.size());
		}
		return text;
	}

	@Override
	public String buildSummary(IMMessage lastMessage, int count, Map<String, IMMessage> messageMap, String displayText, boolean hideMsgDetail) {
		String text = displayText;
		if (messageMap != null && messageMap.size() == 1) {
			if (!hideMsgDetail) {
				// Example: a count of 150 is capped to 99 and appended as "(99)", while a count of
				// 1 leaves the text unchanged. Multiple sessions, a null map or hidden detail all
				// give the app label instead.
				int mixCount = Math.min(count, 99);
				if (mixCount > 1) {
					text = displayText + "(" + mixCount + ")";
				}
			} else {
				text = getAppLabel();
			}
		} else {
			text = getAppLabel();
		}
		return text;
	}

	@Override
	public int getNotificationId(IMMessage message) {
		// The id is fixed at 0, so each new message replaces the same notification; only the ack
		// info changes.
		lastAckInfo = new SessionAckInfoImpl(message.getSessionType(), message.getSessionId(), message.getTime());
		return 0;
	}

	@Override
	public PendingIntent createContentIntent(Map<String, IMMessage> messageMap) {
		Intent intent = new Intent();
		ComponentName cn = MessageNotifier2.getLaunchComponent();
		intent.setComponent(cn);
		NotificationExtraTypeEnum extraTypeEnum;
		// messageMap must be non-null here, unlike in buildDisplayText. A missing config or extra
		// type falls back to MESSAGE, which the default branch handles by attaching the message
		// list itself.
		ArrayList<IMMessage> messages = new ArrayList<>(messageMap.values());
		StatusBarNotificationConfig notificationConfig = NimCore.getOptions().statusBarNotificationConfig;
		switch ((notificationConfig != null
				&& (extraTypeEnum = notificationConfig.notificationExtraType) != null) ? extraTypeEnum : NotificationExtraTypeEnum.MESSAGE) {
			case JSON_ARR_STR: {
				intent.putExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_S1ESS2ION3_CO4NTE5NT"), messagesToJson(messages));
				break;
			}
			default: {
				intent.putExtra(AppHelper.removeMarkers("com(.ne)tea*se.+nim,.EX-TRA..NO/TIF0Y_C1ONT2ENT"), messages);
				break;
			}
		}
		int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		intent.addFlags(flag);
		intent.setAction(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"));
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Logger.logDebug(AppHelper.removeMarkers("Fol(ded)Not*ifi+cat,ion"), AppHelper.removeMarkers("Pen(din)gIn*ten+t.g,etA-cti.vit/y F0lag1 = 2Pen3din4gIn5ten6t.F7LAG8_CA9NCE:L_C;URR<ENT= | >Pen?din@gInAtenBt.FCLAGD_IMEMUTFABLGE"));

		// The request code comes from the same DEFAULT tag that cancelNotification uses.
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent so the latest messages are
		// delivered, and FLAG_IMMUTABLE declares the mutability that newer Android versions
		// require.
		return PendingIntent.getActivity(context, NotificationTag.DEFAULT.requestCode(),
				intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public void cancelNotification(NotificationManager manager) {
		int notificationId = 0;
		manager.cancel(NotificationTag.DEFAULT.value(), notificationId);
		lastAckInfo = null;
	}

	@Override
	public void handleCancel(NotificationManager nm, CancelRequest event) {
		// Only type 0 is handled; other cancel types leave the notification in place.
		switch (event.getType()) {
			// cancel every notification
			case 0: {
				cancelNotification(nm);
				break;
			}
		}
	}

	/**
	 * null means the reflective call has not been tried, true means it worked, and false means it
	 * failed once and will not be tried again for this instance.
	 */
	private Boolean extraSupported;

	@Override
	public void configureNotification(Notification custom, int count) {
		try {
			if (extraSupported == null || extraSupported) {
				// sets the message count through the notification's extension object, where the system has one
				Field extraField = custom.getClass().getDeclaredField("extraNotification");
				Object extra = extraField.get(custom);
				Method method = extra.getClass().getDeclaredMethod(AppHelper.removeMarkers("set(Mes)sag*eCo+unt"), Integer.TYPE);
				method.invoke(extra, count);
				extraSupported = true;
			}
		} catch (Exception e) {
			extraSupported = false;
		}
	}
}
