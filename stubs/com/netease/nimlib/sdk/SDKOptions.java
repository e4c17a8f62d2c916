// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

import com.netease.nimlib.push.net.lbs.IPVersion;
import com.netease.nimlib.sdk.auth.ChatRoomAuthProvider;
import com.netease.nimlib.sdk.auth.ChatRoomLoginExtProvider;
import com.netease.nimlib.sdk.misc.model.LogDesensitizationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.model.CaptureDeviceInfoConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.NotificationChannelProvider;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/** Options the app hands to the IM SDK at configuration time. */
public class SDKOptions {
    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UserInfoProvider userInfoProvider;
    public MessageNotifierCustomization messageNotifierCustomization;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize = 350;
    public boolean sessionReadAck;
    public boolean animatedImageThumbnailEnabled;
    public boolean asyncInitSDK;
    public boolean reducedIM;
    public boolean checkManifestConfig;
    public boolean enableTeamMsgAck;
    public boolean shouldConsiderRevokedMessageUnreadCount;
    public MixPushConfig mixPushConfig;
    public boolean useXLog;
    public boolean disableAwake;
    public boolean reportIgnoredMessage;
    public ServerAddresses serverConfig;
    public LogDesensitizationConfig logDesensitizationConfig;
    public IPVersion ipProtocolVersion;
    /** Which device details the SDK may collect; null = all. */
    public CaptureDeviceInfoConfig captureDeviceInfoConfig;
    public boolean consoleLogEnabled;
    public int cdnRequestDataInterval;
    public boolean clearTimeTagAtBeginning;
    public int coreProcessStartTimeout;
    public String customPushContentType;
    public String databaseEncryptKey;
    public boolean enableBackOffReconnectStrategy = true;
    public boolean enableBackgroundKeepAlive;
    public boolean enableChatRoomLocation;
    /** The app's chat room login token source (ChatRoomHelper asks it when the auth type allows a provider). */
    public ChatRoomAuthProvider chatroomAuthProvider;
    /** The app's chat room login extension source (ChatRoomHelper prefers it to EnterChatRoomData's). */
    public ChatRoomLoginExtProvider chatroomLoginExtProvider;
    public boolean enableDatabaseBackup;
    public boolean enableFcsNext;
    /** The app's secret for the FCS file service (HighAvailableFCSManager hands it on with the app key); the app sets none. */
    public String appSecret;
    /** The app's FCS download auth strategy (biz.highavailable.HighAvailableFCSManager reads it through NimCore); none by default. */
    public FcsDownloadAuthStrategy fcsDownloadAuthStrategy;
    /** A second, later timeout for message sends; null unless the app sets one (report.ReportManager reports it). */
    public SecondTimeoutConfig secondTimeoutForSendMessage;
    public boolean enableForegroundService;
    public boolean enableLBSOptimize;
    public boolean enableLoseConnection;
    public boolean enableRecentContactsTimeIndex;
    public long fetchServerTimeInterval;
    public String flutterSdkVersion;
    public boolean improveSDKProcessPriority;
    public String loginCustomTag;
    public boolean notifyStickTopSession;
    /** The app's notification channel choice (NotificationChannelHelper.getCustomChannelId asks it); null for none. */
    public NotificationChannelProvider notificationChannelProvider;
    public boolean preLoadServers = true;
    public boolean reportImLog;
    public boolean rollbackSQLCipher;
    public boolean teamNotificationMessageMarkUnread;
    public boolean useAssetServerAddressConfig;
    public boolean useNtServer;
    /** Request timeout in milliseconds. */
    public int timeout = 30000;
    /** Delay before a failed request is retried, in milliseconds. */
    public long retryInterval = 3000;

    public int getTimeout() {
        return timeout;
    }

    public long getRetryInterval() {
        return retryInterval;
    }
}
