/*
 * Turns incoming messages into status-bar notifications. The constructor reads the shared status
 * bar config, fills in a fold style, picks a BaseNotifier strategy from it, gets the
 * NotificationManager and makes sure the message channels exist. notifyMessage then derives the
 * name, title, text, ticker, icons, intent and channel id, builds the Notification with
 * CompatBuilder, lets the notifier adjust it, and posts it under NotificationTag.DEFAULT with the
 * notifier's id. lastTime, foldStyle, notifier and the cached default icon are mutable instance
 * state shared by these calls. setFoldStyle cancels existing posts before swapping the notifier,
 * and both cancel paths go through the notifier.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.text.AppHelper;

import com.alnera.lib.images.ActivityStateTracker;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.notification.builder.CompatBuilder;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomizationCompat;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.superteam.SuperTeamDBHelper;
import com.netease.nimlib.team.TeamDBHelper;
import com.netease.nimlib.util.StringUtil2;

import java.util.List;
import java.util.Map;

class NotificationStore {

    private final Context context;
    /**
     * Holds the elapsedRealtime of the last post allowed to alert. isThrottled both reads and
     * advances it.
     */
    private long lastTime = 0;
    private NotificationManager notificationManager;
    /**
     * Once the constructor or setFoldStyle sets it, it is never null again. updateNotifier
     * switches on it.
     */
    private NotificationFoldStyle foldStyle;
    /**
     * The strategy chosen from foldStyle. It supplies each post's summary, text, id, group and
     * intent, and handles cancels. It stays null until a config or setFoldStyle provides a style;
     * until then notifyMessage, cancelAll and cancelSessions do nothing.
     */
    private BaseNotifier notifier;
    /**
     * The application icon bitmap, cached by resolveLargeIcon after the first load that yields a
     * BitmapDrawable.
     */
    private Bitmap defaultIcon;

    public NotificationStore() {
        context = NimCore.getContext();
        StatusBarNotificationConfig config = NimCore.getConfig().statusBarNotificationConfig;
        if (config != null) {
            // A missing fold style is written back into the shared config as ALL, so later readers
            // of the config see the same value this store uses.
            if (config.notificationFoldStyle == null) {
                config.notificationFoldStyle = NotificationFoldStyle.ALL;
            }
            this.foldStyle = config.notificationFoldStyle;
            updateNotifier();
        }
        // The manager is fetched even when the config is null. Channel setup then runs on every
        // construction, and createChannels skips ids that already exist.
        notificationManager = (NotificationManager) context.getSystemService(AppHelper.removeMarkers("not(ifi)cat*ion"));

        // 初始化消息通知渠道
        NotificationChannelHelper.initChannels(context);
    }

    private NimStrings getStrings() {
        return NimCore.getStrings();
    }

    private boolean isThrottled() {
        // Alerts are suppressed within 1500 ms of the last unthrottled call, and only an
        // unthrottled call moves lastTime. Example: with lastTime at 10000, a call at 11000 is
        // throttled and leaves it at 10000; a call at 11600 passes and sets it to 11600. A message
        // every second therefore alerts for every other message.
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < 1500) {
            return true;
        }
        lastTime = now;
        return false;
    }

    public void updateNotifier() {
        // foldStyle must be non-null here, since switching on a null enum throws
        // NullPointerException. The constructor and setFoldStyle both set it first. A style with
        // no case leaves the current notifier in place.
        switch (foldStyle) {
            case CONTACT:
                notifier = new MessageNotifier(context);
                break;

            case EXPAND:
                notifier = new StatusBarNotifier(context);
                break;

            case ALL:
                notifier = new FoldedNotifier(context);
                break;

            default:
                break;
        }
    }

    public void cancelAll() {
        if (notifier != null) {
            // The request built with 0 is what this method hands to the notifier. With a null
            // notifier there is nothing to cancel and the call does nothing.
            notifier.handleCancel(notificationManager, new CancelRequest(0));
        }
    }

    private int getSmallIconId(StatusBarNotificationConfig config) {
        int smallIconId = config.notificationSmallIconId;

        // A value of 0 means no icon was configured, so the application's own icon id is used.
        if (smallIconId == 0) {
            smallIconId = context.getApplicationInfo().icon;
        }

        return smallIconId;
    }

    /**
     * 通过消息的发送者的账号ID，获取用户昵称
     */
    private String getDisplayName(IMMessage message, String currentContent) {
        // Precedence: the provider's name, then the team or super team nickname, then the caller's
        // currentContent, then the sender account. A nickname overwrites currentContent, so it
        // wins over the caller's value.
        UserInfoProvider userInfoProvider = NimCore.getConfig().userInfoProvider;
        if (userInfoProvider != null) {
            String notifierName = userInfoProvider.getDisplayNameForMessageNotifier(message.getFromAccount(),
                    message.getSessionId(), message.getSessionType());
            if (!TextUtils.isEmpty(notifierName)) {
                return notifierName;
            }
        }

        // 获取群成员昵称
        if (message.getSessionType() == SessionTypeEnum.Team) {
            TeamMember teamMember = TeamDBHelper.queryTeamMember(message.getSessionId(), message.getFromAccount());
            if (teamMember != null && !TextUtils.isEmpty(teamMember.getTeamNick())) {
                currentContent = teamMember.getTeamNick();
            }
        }

        // 获取超大群成员昵称
        if (message.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            SuperTeamMember superTeamMember = SuperTeamDBHelper.queryTeamMember(message.getSessionId(), message.getFromAccount());
            if (superTeamMember != null && !TextUtils.isEmpty(superTeamMember.getTeamNick())) {
                currentContent = superTeamMember.getTeamNick();
            }
        }

        // Example: a team message with no provider name, nickname "n1" and currentContent "c1"
        // gives "n1". Without a nickname it gives "c1", and with neither it gives the sender
        // account.
        String displayName = !TextUtils.isEmpty(currentContent) ? currentContent : message.getFromAccount();

        return displayName;
    }

    public void setFoldStyle(NotificationFoldStyle newStyle) {
        // Null always resolves to ALL. Trace: with foldStyle ALL and newStyle null, null differs
        // from ALL, so the last branch runs and still cancels and rebuilds. Only a non-null style
        // equal to the current one returns early.
        if (foldStyle == null && newStyle == null) {
            newStyle = NotificationFoldStyle.ALL;
        } else if (newStyle == foldStyle) {
            return;
        } else {
            newStyle = newStyle == null ? NotificationFoldStyle.ALL : newStyle;
        }
        StatusBarNotificationConfig config = NimCore.getConfig().statusBarNotificationConfig;
        if (config != null) {
            // The style is also stored in the shared config, which the constructor reads, so a
            // later NotificationStore starts with it.
            config.notificationFoldStyle = newStyle;
        }
        foldStyle = newStyle;

        // Cancelling must happen before the notifier is replaced, so that the outgoing notifier
        // clears the posts it made.
        cancelAll();
        updateNotifier();
    }

    public void notifyMessage(IMMessage message, Map<String, IMMessage> unread,
                              String currentContent, int currentUnreaded, boolean packageCut) {
        StatusBarNotificationConfig sn = NimCore.getConfig().statusBarNotificationConfig;
        // Without a config or a notifier nothing is posted. This check is also what keeps every
        // later notifier call in this method from running on null.
        if (sn == null || notifier == null) {
            Logger.logDebug(String.format(AppHelper.removeMarkers("sho(wSt)atu*sBa+rNo,tif-y c.onf/ig 0is 1nul2l %3b n4oti5fic6ati7onS8tyl9e i:s n;ull< %b"), sn == null, notifier == null));
            return;
        }

        String displayName = getDisplayName(message, currentContent);
        String title = getSessionTitle(message, displayName);

        // title
        String notifyTitle;
        // With hideContent, the title becomes the fixed hidden-message string, and
        // resolveLargeIcon also skips the avatar.
        if (sn.hideContent) {
            notifyTitle = notifier.getStrings().status_bar_hidden_message_title;
        } else {
            // 根据具体的消息显示标题
            notifyTitle = notifier.buildSummary(message, currentUnreaded, unread, title, sn.titleOnlyShowAppName);
        }

        // content
        CharSequence notifyContent = notifier.buildDisplayText(message, displayName, unread, sn.hideContent); // 消息摘要

        // The notifier's id decides replacement: a later post with the same id under the same tag
        // replaces the earlier one.
        int baseId = notifier.getNotificationId(message);
        // ticker
        CharSequence ticker = buildTicker(message, displayName, title);
        // configure
        int smallIcon = getSmallIconId(sn);
        // Any Throwable from the icon check falls back to the application icon, so an unusable
        // configured id does not stop the post.
        try {
            context.getResources();
            ActivityStateTracker.verifyIcon(smallIcon);
        } catch (Throwable t) {
            // 图标校验失败时改用应用图标
            smallIcon = context.getApplicationInfo().icon;
        }

        long when = message.getTime();
        Bitmap largeIcon = resolveLargeIcon(sn, message, unread);

        String group = notifier.getCategory(message);

        PendingIntent contentIntent = getContentIntent(unread);

        // A null intent aborts the post. Because this happens before isThrottled, a dropped
        // message does not use up the throttle window.
        if (contentIntent == null) {
            Logger.logDebug(AppHelper.removeMarkers("sho(wSt)atu*sBa+rNo,tif-y p.end/ing0Int1ent2 nu3ll"));
            return;
        }

        // 通知栏消息通知
        boolean throttled = isThrottled();
        // Throttling only mutes sound and vibration; the notification itself is still posted.
        boolean needSound = sn.ring && !throttled; // 是否需要响铃
        boolean needVibrate = sn.vibrate && !throttled; // 是否需要震动

        // 渠道 id 信息
        String channelId = "";

        // 获取自定义渠道
        String customChannelId = NotificationChannelHelper.getCustomChannelId(context, packageCut, throttled, needSound, needVibrate);

        // Channel choice: a provider id wins. Otherwise, a message that is not packageCut, not
        // throttled and has ring or vibrate enabled goes to the default, ring or vibrate channel
        // depending on which alerts are on; everything else goes to the silent channel. Example:
        // with ring on and vibrate off, the ring channel is used, but the same message 1 s after
        // another alert uses the silent channel.
        if (StringUtil2.isNotEmpty((CharSequence) customChannelId)) {
            channelId = customChannelId;

        } else if (!packageCut && (sn.ring || sn.vibrate) && !throttled) {
            // In this branch throttled is false, so needSound and needVibrate equal sn.ring and
            // sn.vibrate, and at least one is true. channelId is therefore always reassigned here,
            // though it can be null when channels are unsupported.
            if (needSound && needVibrate) {
                channelId = NotificationChannelHelper.getDefaultChannelId(context); // 消息通知（默认）
            } else if (needSound) {
                channelId = NotificationChannelHelper.getRingChannelId(context); // 仅响铃
            } else if (needVibrate) {
                channelId = NotificationChannelHelper.getVibrateChannelId(context); // 仅震动
            }

        } else {
            channelId = NotificationChannelHelper.getDndChannelId(context); // 免打扰
        }

        CompatBuilder.Builder notificationBuilder = new CompatBuilder.Builder(context, channelId);
        notificationBuilder.setTitle(notifyTitle)
                .setText(notifyContent)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setTicker(ticker)
                .setSmallIcon(smallIcon)
                .setWhen(when)
                .setLargeIcon(largeIcon)
                .setColor(sn.notificationColor)
                .setGroup(group);

        // Sound and vibration defaults are applied only to posts that are not packageCut,
        // mirroring the channel choice. On platforms with channels, the channel's own settings
        // control these alerts.
        boolean onlyAlertOnceSound = needSound && !packageCut;
        boolean onlyAlertOnceVibrate = needVibrate && !packageCut;
        applyNotificationOptions(onlyAlertOnceSound, onlyAlertOnceVibrate, sn, notificationBuilder);

        Notification notifyNotification = notificationBuilder.build();
        Logger.logDebug(String.format(AppHelper.removeMarkers("sho(wSt)atu*sBa+rNo,tif-y n.oti/fic0ati1on 2cat3ego4ry:5 %s"), notifyNotification.category));
        // The notifier adjusts the built Notification, using the unread count, before it is
        // posted.
        notifier.configureNotification(notifyNotification, currentUnreaded);
        // Each post goes under the SDK's one notification tag, with the notifier's id.
        notificationManager.notify(NotificationTag.DEFAULT.value(), baseId, notifyNotification);
    }

    public void cancelSessions(List<SessionAckInfo> sessions) {
        // The request built with 2 carries the acknowledged sessions to the notifier's cancel
        // handler. With no notifier, the request is dropped.
        CancelRequest request = new CancelRequest(2);
        request.setSessions(sessions);
        if (notifier != null) {
            notifier.handleCancel(notificationManager, request);
        }
    }

    private PendingIntent getContentIntent(Map<String, IMMessage> unread) {
        // Called only from notifyMessage, after its null check on notifier.
        return notifier.createContentIntent(unread);
    }

    private CharSequence buildTicker(IMMessage message, String displayName, String title) {
        CharSequence ticker = null;
        MessageNotifierCustomization customization = NimCore.getConfig().messageNotifierCustomization;
        if (customization != null) {
            // A MessageNotifierCustomizationCompat is asked through makeTickerChars, and any other
            // customization through makeTicker.
            if (customization instanceof MessageNotifierCustomizationCompat) {
                ticker = ((MessageNotifierCustomizationCompat) customization).makeTickerChars(displayName, message);
            } else {
                ticker = customization.makeTicker(displayName, message);
            }
        }
        // A null or empty ticker falls back to the status_bar_ticker_text format, filled with the
        // session title.
        return !TextUtils.isEmpty(ticker) ? ticker : String.format(getStrings().status_bar_ticker_text, title);
    }

    private String getSessionTitle(IMMessage message, String displayName) {
        UserInfoProvider userInfoProvider = NimCore.getConfig().userInfoProvider;
        if (userInfoProvider != null) {
            // A provider title wins. Otherwise P2P uses the sender's display name, teams use the
            // stored team name, and any other session type uses the application label.
            String displayTitle = userInfoProvider.getDisplayTitleForMessageNotifier(message);
            if (!TextUtils.isEmpty(displayTitle)) {
                return displayTitle;
            }
        }
        SessionTypeEnum sessionType = message.getSessionType();
        if (sessionType == SessionTypeEnum.P2P) {
            return displayName;
        } else if (sessionType == SessionTypeEnum.Team || sessionType == SessionTypeEnum.SUPER_TEAM) {
            String teamId = message.getSessionId();
            String teamName = "";
            if (sessionType == SessionTypeEnum.Team) {
                teamName = TeamDBHelper.queryTeamName(teamId);
            } else {
                teamName = SuperTeamDBHelper.queryTeamName(teamId);
            }
            // Trace: an empty team name with customTitleWhenTeamNameEmpty set gives that custom
            // title. Without it, the empty name comes back unchanged and, being non-null, is
            // returned instead of the team id. The team id is used only when both the lookup and
            // the fallback give null.
            if (TextUtils.isEmpty(teamName)) {
                teamName = getTeamNameFallback(teamName);
            }

            return teamName != null ? teamName : teamId;
        }

        return context.getString(context.getApplicationInfo().labelRes);
    }

    private String getTeamNameFallback(String title) {
        StatusBarNotificationConfig config = NimCore.getConfig().statusBarNotificationConfig;
        if (config != null && !TextUtils.isEmpty(config.customTitleWhenTeamNameEmpty)) {
            return config.customTitleWhenTeamNameEmpty;
        }
        return title;
    }

    private Bitmap getAvatarBitmap(IMMessage message, Map<String, IMMessage> unread) {
        UserInfoProvider userInfoProvider = NimCore.getConfig().userInfoProvider;
        if (userInfoProvider == null) {
            return null;
        }
        // In folded mode an avatar is used only when unread holds at most one entry. With more
        // entries this returns null, and resolveLargeIcon falls back to the app icon.
        if (notifier instanceof FoldedNotifier) {
            if (unread.size() > 1) {
                return null;
            }
        }
        // P2P, Ysf and QChat avatars are looked up by sender account, and team and super team
        // avatars by session id. Ysf uses a separate provider from NimCore, but the main provider
        // must still be non-null to reach this point.
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            return userInfoProvider.getAvatarForMessageNotifier(SessionTypeEnum.P2P, message.getFromAccount());
        } else if (message.getSessionType() == SessionTypeEnum.Team) {
            return userInfoProvider.getAvatarForMessageNotifier(SessionTypeEnum.Team, message.getSessionId());
        } else if (message.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            return userInfoProvider.getAvatarForMessageNotifier(SessionTypeEnum.SUPER_TEAM, message.getSessionId());
        } else if (message.getSessionType() == SessionTypeEnum.Ysf) {
            return NimCore.getYsfUserInfoProvider().getAvatarForMessageNotifier(SessionTypeEnum.Ysf, message.getFromAccount());
        } else if (message.getSessionType() == SessionTypeEnum.QChat) {
            return userInfoProvider.getAvatarForMessageNotifier(SessionTypeEnum.QChat, message.getFromAccount());
        }

        return null;
    }

    private void applyNotificationOptions(boolean ring, boolean vibrate, StatusBarNotificationConfig sn, CompatBuilder.Builder nb) {
        boolean useLightNotification = hasLed(sn);
        // defaults starts with DEFAULT_LIGHTS only when no custom LED is configured. Example: ring
        // and vibrate on, no custom sound and no LED gives 4 | 2 | 1 = 7.
        int defaults = useLightNotification ? 0 : Notification.DEFAULT_LIGHTS;

        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (ring) {
            // Here any non-null sound string, even an empty one, is parsed as the custom sound,
            // whereas the channel code requires a non-empty string.
            if (sn.notificationSound != null) {
                nb.setSound(Uri.parse(sn.notificationSound));
            } else {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }

        nb.setDefaults(defaults);
        if (useLightNotification) {
            setLights(nb, sn);
        }
    }

    private boolean hasLed(StatusBarNotificationConfig sn) {
        // All three must hold: a colour other than -1 and positive on and off durations. Otherwise
        // applyNotificationOptions falls back to DEFAULT_LIGHTS.
        return sn.ledARGB != -1 && sn.ledOnMs > 0 && sn.ledOffMs > 0;
    }

    private void setLights(CompatBuilder.Builder nb, StatusBarNotificationConfig sn) {
        nb.setLights(sn.ledARGB, sn.ledOnMs, sn.ledOffMs);
    }

    private Bitmap resolveLargeIcon(StatusBarNotificationConfig sn, IMMessage message, Map<String, IMMessage> unread) {
        // Order: the avatar unless content is hidden, then the cached app icon, then a fresh load
        // of the app icon.
        Bitmap overrideIcon = sn.hideContent ? null : getAvatarBitmap(message, unread);
        if (overrideIcon != null) {
            return overrideIcon;
        }
        if (defaultIcon != null) {
            return defaultIcon;
        }
        PackageManager pm = context.getPackageManager();

        ApplicationInfo ai = context.getApplicationInfo();

        Drawable icon = ai.loadIcon(pm);

        if (icon == null) {
            return null;
        }

        // Only a BitmapDrawable is cached. Any other drawable type gives null, so no large icon is
        // set, and the load is repeated on the next call.
        if (icon instanceof BitmapDrawable) {
            defaultIcon = ((BitmapDrawable) icon).getBitmap();
        } else {
            return null;
        }

        return defaultIcon;
    }
}
