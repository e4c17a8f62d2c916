// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

/** Settings of the IM status-bar notifications. */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public String notificationSound;
    public boolean vibrate = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean hideContent;
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean downTimeEnableNotification = true;
    public boolean titleOnlyShowAppName;
    public NotificationFoldStyle notificationFoldStyle = NotificationFoldStyle.ALL;
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int notificationColor;
    public boolean showBadge = true;
    /** The notification title of a team message whose team has no name; null or empty uses the default title. */
    public String customTitleWhenTeamNameEmpty;
    /** How the notification intent carries its messages; null means as message objects. */
    public com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum notificationExtraType;
    /** Asks the user for the notification permission (Android 13+) when it is missing; null: the messages are not shown. */
    public NimPermissionRequester postNotificationsRequester;
    /** The app's per-message say on notifying; null leaves every message to the SDK's checks. */
    public StatusBarNotificationFilter notificationFilter;
}
