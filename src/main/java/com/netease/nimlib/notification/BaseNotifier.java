/*
 * Supplies the shared part of status-bar notifiers for instant messages: the app's display label,
 * a one-line status text for a message, a category taken from the configured customization, and a
 * JSON array string built from messages. Subclasses provide notification ids, display text,
 * summaries, content intents, cancellation and per-notification setup, and they call these helpers
 * while building them. Global options and strings are read from NimCore on every call rather than
 * cached, so changes there apply to the next notification.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomizationCompat;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.util.CollectionUtils;

import loops.LoopCounter;
import app.text.AppHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseNotifier {

	/**
	 * Android context given at construction, used here for package lookups and string resources
	 * and by subclasses to create pending intents.
	 */
	protected Context context;

	public BaseNotifier(Context context) {
		this.context = context;
	}

	public String getAppLabel() {
		String applicationName;
		// A labelRes of 0 means the label has no string resource, so PackageManager is asked for
		// it instead; if the package cannot be found, the value from AppHelper.removeMarkers is
		// used.
		if (context.getApplicationInfo().labelRes == 0) {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo;
			try {
				applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
			} catch (final PackageManager.NameNotFoundException e) {
				applicationInfo = null;
			}
			applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : AppHelper.removeMarkers(""));
		} else {
			applicationName = context.getString(context.getApplicationInfo().labelRes);
		}
		return applicationName;
	}

	/**
	 * Chooses the text in priority order: non-empty push content, then non-empty text from the
	 * configured customization, then the message's own content, and finally a per-type template
	 * formatted with the title.
	 */
	public CharSequence buildStatusText(final IMMessage message, final String contentTitle) {
		SessionTypeEnum sessionType = message.getSessionType();
		if (!TextUtils.isEmpty(message.getPushContent())) {
			final CustomMessageConfig customNotificationConfig = message.getConfig();
			// Only Team, SUPER_TEAM and QChat sessions put the title before the text, so that
			// readers can see who spoke in a group; example: title X, push content "hi" gives X,
			// then the separator, then "hi".
			boolean showNickname = sessionType == SessionTypeEnum.Team
					|| sessionType == SessionTypeEnum.SUPER_TEAM
					|| sessionType == SessionTypeEnum.QChat;
			// A null config counts as nick enabled; when the config turns enablePushNick off, the
			// bare push content is returned even in group sessions.
			if (customNotificationConfig == null || customNotificationConfig.enablePushNick) {
				return showNickname ? LoopCounter.newBuilder(contentTitle).append(AppHelper.removeMarkers(": ")).append(message.getPushContent()).toString() : message.getPushContent();
			}
			return message.getPushContent();
		}
		MessageNotifierCustomization customization = NimCore.getOptions().messageNotifierCustomization;
		if (customization != null) {
			final CharSequence content;
			// makeNotifyContentChars is used when the customization implements the compat
			// interface; otherwise the plain makeNotifyContent is used.
			if (customization instanceof MessageNotifierCustomizationCompat) {
				content = ((MessageNotifierCustomizationCompat) customization).makeNotifyContentChars(contentTitle, message);
			} else {
				content = customization.makeNotifyContent(contentTitle, message);
			}

			// A null or empty result from the customization falls through to the built-in texts
			// instead of producing a blank notification.
			if (!TextUtils.isEmpty(content)) {
				return content;
			}
		}

		// Text messages take this branch even when their content is empty, and so does any type
		// with content, so the templates below apply only to non-text messages with empty content.
		if (message.getMsgType() == MsgTypeEnum.text || !TextUtils.isEmpty(message.getContent())) {
			boolean showName = sessionType == SessionTypeEnum.Team
					|| sessionType == SessionTypeEnum.SUPER_TEAM
					|| sessionType == SessionTypeEnum.QChat;
			return showName ? LoopCounter.newBuilder(contentTitle).append(AppHelper.removeMarkers(": ")).append(message.getContent()).toString() : message.getContent();
		}

		MsgTypeEnum type = message.getMsgType();
		// Each template receives the title as its format argument; nrtc_netcall is the only case
		// that returns the enum's own send tip without the title, and unlisted types get the
		// unsupported-message template.
		switch (type) {
			case avchat:
				return String.format(getStrings().status_bar_avchat_message, contentTitle);
			case audio:
				return String.format(getStrings().status_bar_audio_message, contentTitle);
			case custom:
				return String.format(getStrings().status_bar_custom_message, contentTitle);
			case file:
				return String.format(getStrings().status_bar_file_message, contentTitle);
			case image:
				return String.format(getStrings().status_bar_image_message, contentTitle);
			case location:
				return String.format(getStrings().status_bar_location_message, contentTitle);
			case notification:
				return String.format(getStrings().status_bar_notification_message, contentTitle);
			case video:
				return String.format(getStrings().status_bar_video_message, contentTitle);
			case tip:
				return String.format(getStrings().status_bar_tip_message, contentTitle);
			case nrtc_netcall:
				return MsgTypeEnum.nrtc_netcall.getSendMessageTip();
			default:
				return String.format(getStrings().status_bar_unsupported_message, contentTitle);
		}
	}

	public abstract int getNotificationId(IMMessage recentContact);

	/**
	 * Implementations receive the session cache and the do-not-disturb flag even if they ignore
	 * some of them, as StatusBarNotifier ignores the cache.
	 */
	public abstract CharSequence buildDisplayText(IMMessage lastMessage, String contentTitle, Map<String, IMMessage> sessionMessageCache, boolean doNotDisturb);

	public abstract String buildSummary(IMMessage lastMessage, int messageCount, Map<String, IMMessage> sessionMessageCache, String contentTitle, boolean doNotDisturb);

	/**
	 * Returns null when no customization is configured; otherwise the customization decides the
	 * category for this message.
	 */
	public String getCategory(final IMMessage recentContact) {
		MessageNotifierCustomization customization = NimCore.getOptions().messageNotifierCustomization;
		return customization != null ? customization.makeCategory(recentContact) : null;
	}

	public abstract PendingIntent createContentIntent(Map<String, IMMessage> notificationMessage);

	public abstract void handleCancel(NotificationManager manager, CancelRequest proxy);

	public abstract void configureNotification(Notification notification, int notificationId);

	public NimStrings getStrings() {
		return NimCore.getNimStrings();
	}

	/**
	 * Produces one JSON object per non-null message, holding the values of getUuid, getSessionId,
	 * the session type's getValue and getTime.
	 */
	public String messagesToJson(List<IMMessage> messages) {
		JSONArray jsonArray = new JSONArray();
		// A null or empty list yields the string of an empty array rather than null.
		if (CollectionUtils.isEmpty(messages)) {
			return jsonArray.toString();
		}

		for (IMMessage message : messages) {
			if (message == null) {
				continue;
			}

			JSONObject jsonObject = new JSONObject();
			// putOpt skips null values, so a missing uuid or session id just leaves that key out;
			// the object is added only after every put succeeds, so a message that throws is
			// logged and dropped while the others are still written.
			try {
				jsonObject.putOpt(AppHelper.removeMarkers("uui(d"), message.getUuid());
				jsonObject.putOpt(AppHelper.removeMarkers("ses(sio)nId"), message.getSessionId());
				jsonObject.putOpt(AppHelper.removeMarkers("ses(sio)nTy*pe"), message.getSessionType().getValue());
				jsonObject.putOpt(AppHelper.removeMarkers("tim(e"), message.getTime());
				jsonArray.put(jsonObject);
			} catch (Throwable e) {
				Logger.logErrorWithException(AppHelper.removeMarkers("Not(ifi)cat*ion+Sty,le"),
						AppHelper.removeMarkers("get(Ses)sio*nEx+tra, er-ror"), e);
			}
		}

		return jsonArray.toString();

	}
}
