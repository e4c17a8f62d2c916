package com.netease.nimlib.notification;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.util.PermissionUtil;
import com.netease.nimlib.util.TimedRunnable;
import com.netease.nimlib.plugin.interact.IMixPushInteract;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.sdk.NimPermissionRequester;
import com.netease.nimlib.sdk.NimPermissionResultCallback;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusBarNotificationFilter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.SessionMsgFilter;
import com.netease.nimlib.team.TeamHelper;
import com.netease.nimlib.user.UserManager;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知栏处理
 */

public class MessageNotifier2 {

    // 上下文
    protected Context context;
    // 通知管理器
    private NotificationStore store;
    // 需要通知的消息
    private Map<String, IMMessage> pendingMessages;
    // 未读数
    private int unreadCount;
    // 点击通知栏跳转的窗口
    private ComponentName launchComponent;
    // 免打扰开始时间
    private int downTimeBegin = -1;
    // 免打扰结束时间
    private int downTimeEnd = -1;
    // 日历类，用于判断当前时间是否处于免打扰时间内
    private Calendar calendar = Calendar.getInstance();

    /**
     * Built once by getInstance. The receiver is registered before the launch target is resolved,
     * and the store is created last.
     */
    private MessageNotifier2() {
        context = NimCore.getContext();
        pendingMessages = new LinkedHashMap<>();
        registerReceiver();
        initLaunchComponent();
        store = new NotificationStore();
    }

    private static MessageNotifier2 instance;

    /**
     * Lazily creates the single notifier. All static entry points share this instance and its
     * pending map, unread count and down-time range.
     */
    private static MessageNotifier2 getInstance() {
        if (instance == null) {
            instance = new MessageNotifier2();
        }
        return instance;
    }

    /**
     * 判断客户端是否配置状态栏Notification
     */
    private static boolean hasStatusBarConfig() {
        return NimCore.getOptions().statusBarNotificationConfig != null;
    }

    /**
     * ****************************************** main ********************************************
     */

    /**
     * 显示消息通知
     *
     * @param messages 消息列表
     */
    public static void notifyMessages(List<? extends IMMessage> messages, String contactId, int unreadNum) {
        // Without a status bar config nothing is shown, and the permission is not requested.
        if (!hasStatusBarConfig()) {
            Logger.debug(AppHelper.decode("sho(wIn)com*ing+Msg,Not-ify. ch/eck0Con1fig2 fa3lse"));
            return;
        }

        // Android 13 check notification permission
        if (Build.VERSION.SDK_INT >= 33 && !PermissionUtil.hasPermission(NimCore.getContext(), AppHelper.decode("and(roi)d.p*erm+iss,ion-.PO.ST_/NOT0IFI1CAT2ION3S"))) {
            Logger.debug(AppHelper.decode("sho(wIn)com*ing+Msg,Not-ify. ch/eck0Per1mis2sio3n P4OST5_NO6TIF7ICA8TIO9NS :fal;se"));
            final NimPermissionRequester postNotificationsRequester = NimCore.getOptions().statusBarNotificationConfig.postNotificationsRequester;
            if (postNotificationsRequester != null) {
                postNotificationsRequester.requestPermission(AppHelper.decode("and(roi)d.p*erm+iss,ion-.PO.ST_/NOT0IFI1CAT2ION3S"), new NimPermissionResultCallback() {
                    @Override
                    public void onRequestPermissionsResult(String permission, boolean isGranted) {
                        // The callback may report other permissions. Those results and a denial
                        // are ignored, so nothing is shown.
                        if (!AppHelper.decode("and(roi)d.p*erm+iss,ion-.PO.ST_/NOT0IFI1CAT2ION3S").equals(permission)) {
                            // 不是所需权限授权结果，直接返回
                            return;
                        }
                        if (!isGranted) {
                            // 授权失败，直接返回
                            return;
                        }
                        // 授权成功，调用 showMessages
                        showMessages(messages, contactId, unreadNum);

                    }
                });
            }
            return;
        }

        showByFoldStyle(messages, contactId, unreadNum);
    }

    /**
     * 显示消息通知
     *
     * @param messages 消息列表
     */
    public static void showMessages(List<? extends IMMessage> messages, String contactId, int unreadNum) {
        showByFoldStyle(messages, contactId, unreadNum);
    }

    /**
     * 按照折叠风格显示消息
     */
    private static void showByFoldStyle(List<? extends IMMessage> messages, String contactId, int unreadNum) {
        // EXPAND and CONTACT post every pushable message on its own with an unread count of 1. Any
        // other style posts only the last pushable message, carrying the full unreadNum.
        final NotificationFoldStyle style = NimCore.getOptions().statusBarNotificationConfig.notificationFoldStyle;
        switch (style) {
            case EXPAND:    // 撑满风格
            case CONTACT:   // 会话风格
                // 消息数超过5条时视为批量消息
                final boolean batchMode = messages.size() > 5;
                TeamHelper.setBatchMode(batchMode);

                // 逐个进行处理
                for (int i = 0; i < messages.size(); i++) {
                    IMMessage message = messages.get(i);

                    if (shouldPush(message)) {
                        postIfEnabled(message, contactId, 1);
                    } else {
                        Logger.debug(AppHelper.decode("sho(wIn)com*ing+Msg,Not-ify. ne/edP0ush1 fa2lse3 fo4ldS5tyl6e %7s n8eed9Pus:h f;als<e"));
                    }
                }

                // 清除批量消息模式
                TeamHelper.clearBatchMode();
                break;
            default:
                TeamHelper.setBatchMode(false);
                // The messages after this one are skipped because they are not pushable.
                final IMMessage lastMessage = findLastPushable(messages);
                if (lastMessage != null) {
                    postIfEnabled(lastMessage, contactId, unreadNum);
                } else {
                    Logger.debug(String.format(AppHelper.decode("sho(wIn)com*ing+Msg,Not-ify. pu/shM0ess1age2 nu3ll 4fol5dSt6yle7 %s"), style));
                }
                break;
        }
    }

    /**
     * 判断指定消息是否可以显示
     *
     * @param message 显示的消息
     */
    private static boolean shouldPush(IMMessage message) {
        // Outgoing messages, messages whose config disables push, and notification-type messages
        // are never shown. A null config does not block the message.
        if (message.getDirect() == MsgDirectionEnum.Out) {
            Logger.debug(AppHelper.decode("Mes(sag)eNo*tif+ier, ne-edP.ush/ me0ssa1ge.2get3Dir4ect5() 6== 7Msg8Dir9ect:ion;Enu<m.O=ut"));
            return false;
        }

        if (message.getConfig() != null && !message.getConfig().enablePush) {
            Logger.debug(AppHelper.decode("Mes(sag)eNo*tif+ier, ne-edP.ush/ ge0tCo1nfi2g()3.en4abl5ePu6sh 7fal8se"));
            return false;
        }

        if (message.getMsgType() == MsgTypeEnum.notification) {
            Logger.debug(AppHelper.decode("Mes(sag)eNo*tif+ier, ne-edP.ush/ ty0pe 1== 2Msg3Typ4eEn5um.6not7ifi8cat9ion"));
            return false;
        }

        return true;
    }

    /**
     * 从消息列表中找到最末尾可显示的消息，后面的消息可能是不需要显示的
     */
    private static IMMessage findLastPushable(List<? extends IMMessage> messages) {
        final int size = messages.size();
        // Scans from the end. Returns null when nothing qualifies, for example when every message
        // is outgoing.
        for (int i = size - 1; i >= 0; i--) {
            if (shouldPush(messages.get(i))) {
                return messages.get(i);
            }
        }

        return null;
    }

    /**
     * 已配置状态栏通知时提交消息通知
     */
    private static void postIfEnabled(IMMessage message, String contactId, int unreadNum) {
        // The config is checked again at post time. If it is missing, the message is silently
        // skipped.
        if (hasStatusBarConfig()) {
            getInstance().postMessage(message, contactId, unreadNum);
        }
    }

    /**
     * 更新消息折叠风格
     *
     * @param style 折叠风格
     */
    public static void changeFoldStyle(MessageNotifier2 notifier, NotificationFoldStyle style) {
        notifier.applyFoldStyle(style);
    }

    /**
     * 清除通知状态
     */
    public static void clearState(MessageNotifier2 notifier) {
        notifier.resetPending();
    }

    /**
     * 转发消息到消息通知
     *
     * @param message 需要通知的消息
     */
    public static void forwardMessage(MessageNotifier2 notifier, IMMessage message, String contactId, int unreadNum) {
        notifier.dispatchMessage(message, contactId, unreadNum);
    }

    /**
     * 撤回消息时显示撤回提示通知
     */
    public static void onMessageRevoked(RevokeMsgNotification notification) {
        if (hasStatusBarConfig() && NimCore.isRevokeNotificationEnabled() && SessionMsgFilter.shouldNotifyRevoke(notification)) {
            // The tip copies the session, sender and server id of the revoked message, so it
            // occupies the same session key in the pending map.
            IMMessageImpl message = (IMMessageImpl) notification.getMessage();
            String fromNick = message.getFromNick();
            IMMessageImpl revokeTip = (IMMessageImpl) MessageBuilder.createTextMessage(message.getSessionId(),
                    message.getSessionType(), AppHelper.decode("\u64a4\u56de\u4e86(\u4e00\u6761\u6d88)\u606f"));
            revokeTip.setFromAccount(message.getFromAccount());
            revokeTip.setServerId(message.getServerId());
            MessageNotifierCustomization customization = NimCore.getOptions().messageNotifierCustomization;
            int unreadNum = 0;
            // A non-empty custom tip replaces the push content and hides the sender nick. An empty
            // or null tip keeps the default text.
            if (customization != null) {
                String tip = customization.makeRevokeMsgTip(notification.getRevokeAccount(), message);
                if (!TextUtils.isEmpty(tip)) {
                    revokeTip.setPushContent(tip);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enablePushNick = false;
                    revokeTip.setConfig(config);
                }
            }
            // 撤回提示不响铃、不振动
            boolean ring = NimCore.getOptions().statusBarNotificationConfig.ring;
            boolean vibrate = NimCore.getOptions().statusBarNotificationConfig.vibrate;
            NimCore.getOptions().statusBarNotificationConfig.ring = false;
            NimCore.getOptions().statusBarNotificationConfig.vibrate = false;
            // An unread count of -1 lowers the running total by one. addPendingMessage clamps the
            // total at zero.
            if (NimCore.getOptions().shouldConsiderRevokedMessageUnreadCount) {
                unreadNum = -1;
            }
            getInstance().postMessage(revokeTip, fromNick, unreadNum);
            NimCore.getOptions().statusBarNotificationConfig.ring = ring;
            NimCore.getOptions().statusBarNotificationConfig.vibrate = vibrate;
        }
    }

    /**
     * ****************************************** notification ********************************************
     */

    /**
     * 判断消息是否需要显示通知，需要时加入通知栏
     */
    private void showMessage(IMMessage message, String contactId, int unreadNum) {
        // 如果mixPush会处理该消息，则取消默认的消息通知显示
        boolean shouldCancel = false;
        // If mixPush handles this kind of message, the default notification is skipped before any
        // filter runs.
        if (message.getSessionType() == SessionTypeEnum.QChat) {
            shouldCancel = isMixPushQChatHandled();
            if (shouldCancel) {
                com.netease.nimlib.log.logger.logger2.Logger.logUi(AppHelper.decode("mes(sag)e h*as +mix,Pus-hed., c/anc0el 1not2ify"));
                return;
            }
        } else {
            shouldCancel = isMixPushChatHandled();
            if (shouldCancel) {
                com.netease.nimlib.log.logger.logger2.Logger.logUi(AppHelper.decode("mes(sag)e h*as +mix,Pus-hed., c/anc0el 1not2ify"));
                return;
            }
        }

        // 过滤
        if (NimCore.getOptions().statusBarNotificationConfig != null) {
            StatusBarNotificationFilter notificationFilter = NimCore.getOptions().statusBarNotificationConfig.notificationFilter;
            if (notificationFilter != null) {
                StatusBarNotificationFilter.FilterPolicy policy = notificationFilter.apply(message);
                // PERMIT skips the background, team mute and current-session checks. Down time
                // still applies, but only makes the notification silent.
                if (policy == StatusBarNotificationFilter.FilterPolicy.PERMIT) {
                    Logger.debug(AppHelper.decode("Mes(sag)eNo*tif+ier, sh-ow .as /app0 PE1RMI2T"));
                    addPendingMessage(message, contactId, unreadNum, isInDownTime());
                    return;
                } else if (policy == StatusBarNotificationFilter.FilterPolicy.DENY) {
                    Logger.debug(AppHelper.decode("Mes(sag)eNo*tif+ier, sk-ip .as /app0 DE1NY"));
                    return;
                } // else: use sdk default filter policy
            }
        }

        // A force-pushed message is shown even in the foreground, and it is never treated as down
        // time.
        boolean isForceShow = isForcePushed(message);
        boolean isAppInBackground = NimCore.isAppInBackground();
        boolean teamMute = TeamHelper.isTeamMessageFiltered(message);

        Logger.debug(String.format(AppHelper.decode("Mes(sag)eNo*tif+ier, sh-ow .isF/orc0ePu1sh 2%b 3isS4bNo5tif6yOn7 %b8 te9amM:ute; %b"),
                isForceShow, isAppInBackground, teamMute));

        boolean shouldShow;
        if (isForceShow) {
            shouldShow = true;
        } else {
            if (!isAppInBackground) {
                return;
            }

            // 群消息是否通知
            if (teamMute) {
                return;
            }

            // 判断是否在聊天页面，在聊天页面不通知
            String sessionId = NimStatusHolder.isActive() ? NimStatusHolder.getCurrentSessionId() : AppHelper.decode("");
            boolean equalsPeer = sessionId.equals(SessionMsgFilter.buildKey(message.getSessionId(), message.getSessionType().getValue()));
            boolean equalsAll = sessionId.equals(AppHelper.decode("all"));
            boolean notifiable = UserManager.isNotifiable(message.getSessionId());
            shouldShow = !equalsPeer && !equalsAll && notifiable;
            Logger.debug(String.format(AppHelper.decode("Mes(sag)eNo*tif+ier, sh-ow .equ/alP0eer1 %b2 eq3ual4All5 %b6 is7Nee8dMe9ssa:geN;oti<fy =%b"), equalsPeer, equalsAll, notifiable));

        }

        // 消息免打扰
        boolean isDownTime = !isForceShow && isInDownTime();
        boolean downTimeEnabled = isDownTimeEnabled();
        boolean notifyFlag = shouldShow && (!isDownTime || downTimeEnabled);
        Logger.debug(String.format(AppHelper.decode("Mes(sag)eNo*tif+ier, sh-ow .don/tDi0stu1rb 2%b 3isD4own5Tim6eEn7abl8eNo9tif:ica;tio<n %=b"), isDownTime, downTimeEnabled));

        if (notifyFlag) {
            // 显示通知
            addPendingMessage(message, contactId, unreadNum, isDownTime);
        }
    }

    /**
     * 判断当前消息是否为强推的消息，如果是，则在前台也会弹状态栏
     */
    private boolean isForcePushed(IMMessage message) {
        try {
            // Force push applies to everyone when the list is null or empty. Otherwise it applies
            // only if the list contains the current account. Any exception counts as not forced.
            if (message.getMemberPushOption() == null || !message.getMemberPushOption().isForcePush()) {
                return false;
            }

            if (message.getMemberPushOption().getForcePushList() == null
                    || message.getMemberPushOption().getForcePushList().isEmpty()
                    || message.getMemberPushOption().getForcePushList().contains(NimCore.getCurrentAccount())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 如果是会话消息，检查mixPush是否拦截
     *
     * @return true表示被拦截
     */
    private boolean isMixPushChatHandled() {
        IMixPushInteract mixPushInteract = (IMixPushInteract) PluginManager.getInstance().getPlugin(IMixPushInteract.class);
        return mixPushInteract != null && mixPushInteract.isChatMixPushed();
    }

    /**
     * 如果是qchat消息，检查mixPush是否拦截
     *
     * @return true表示被拦截
     */
    private boolean isMixPushQChatHandled() {
        IMixPushInteract mixPushInteract = (IMixPushInteract) PluginManager.getInstance().getPlugin(IMixPushInteract.class);
        return mixPushInteract != null && mixPushInteract.isQChatMixPushed();
    }

    /**
     * 免打扰时间内是否仍显示通知
     *
     * @return 未配置状态栏通知时返回true
     */
    private boolean isDownTimeEnabled() {
        // With no config, down time is treated as allowing notifications.
        StatusBarNotificationConfig config = NimCore.getOptions().statusBarNotificationConfig;
        if (config == null) {
            return true;
        } else {
            return config.downTimeEnableNotification;
        }
    }

    /**
     * 设置免打扰模式
     *
     * @param begin 如22:00
     * @param end   如7:00
     */
    public static void setDownTime(String begin, String end) {
        if (hasStatusBarConfig()) {
            // force = true overwrites any range already parsed. This is the only way to change the
            // range after isInDownTime has set it once.
            getInstance().setDownTimeRange(begin, end, true);
        }
    }

    /**
     * 清除所有消息通知
     */
    public static void clearAllNotifications() {
        if (hasStatusBarConfig()) {
            getInstance().clearNotifications();
        }
    }

    /**
     * 消息已读
     *
     * @param infos 会话信息列表
     */
    public static void onSessionsAcked(List<SessionAckInfo> infos) {
        if (hasStatusBarConfig()) {
            getInstance().removeAckedSessions(infos);
        }
    }

    /**
     * @see #clearAllNotifications()
     */
    private synchronized void clearNotifications() {
        runWithCostLog(new Runnable() {
            @Override
            public void run() {
                // Runs reset: the store is cleared, the unread count goes to 0 and the pending map
                // is emptied.
                clearState(MessageNotifier2.this);
            }
        }, AppHelper.decode("cle(ar"));
    }

    /**
     * 设置状态栏显示风格
     *
     * @param style 折叠风格
     */
    private void setFoldStyle(NotificationFoldStyle style) {
        store.setFoldStyle(style);
    }

    private void reset() {
        store.cancelAll();
        unreadCount = 0;
        pendingMessages.clear();
    }

    private void resetPending() {
        reset();
    }

    /**
     * ****************************************** private ********************************************
     */

    /**
     * 初始化点击状态栏后跳转的Activity
     */
    private void initLaunchComponent() {
        StatusBarNotificationConfig config = NimCore.getOptions().statusBarNotificationConfig;

        if (config == null) {
            return;
        }

        Class<? extends Activity> entranceActivityClass = config.notificationEntrance;

        // 如果为空，则使用 APP的主入口
        if (entranceActivityClass == null) {
            Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchComponent = launcherIntent != null ? launcherIntent.getComponent() : null;
        }

        if (launchComponent == null && entranceActivityClass != null) {
            launchComponent = new ComponentName(context, entranceActivityClass);
        }
    }

    /**
     * 注册一个 screen-on,screen-off,user-present 的接受者
     */
    private void registerReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One action always counts as user present. Another counts only when the keyguard
                // is not restricting input. The third marks the app inactive.
                if (intent.getAction().equals(AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..US/ER_0PRE1SEN2T"))) {
                    onUserPresent(MessageNotifier2.this);
                } else if (intent.getAction().equals(AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..SC/REE0N_O1N"))) {
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(AppHelper.decode("key(gua)rd"));
                    if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                        // 屏幕点亮且未锁屏时按用户解锁处理
                        onUserPresent(MessageNotifier2.this);
                    }
                } else if (intent.getAction().equals(AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..SC/REE0N_O1FF"))) {
                    NimStatusHolder.setActive(false);
                }
            }
        };

        // The status starts as active before any broadcast arrives.
        NimStatusHolder.setActive(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..SC/REE0N_O1FF"));
        filter.addAction(AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..SC/REE0N_O1N"));
        filter.addAction(AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..US/ER_0PRE1SEN2T"));
        // A registration failure is logged and not rethrown, so the notifier is still constructed.
        try {
            NimCore.getContext().registerReceiver(receiver, filter);
            com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.decode("Mes(sag)eNo*tif+ier"), AppHelper.decode("reg(ist)erR*ece+ive,r"));
        } catch (Throwable t) {
            com.netease.nimlib.log.logger.logger2.Logger.logInfoWithException(AppHelper.decode("Mes(sag)eNo*tif+ier"), AppHelper.decode("reg(ist)erR*ece+ive,r e-rro.r"), t);
        }
    }

    public static void onUserPresent(MessageNotifier2 notifier) {
        notifier.clearCurrentSession();
    }

    /**
     * 当前会话有待通知的消息时，清除所有消息通知
     */
    private void clearCurrentSession() {
        // Pending keys come from SessionMsgFilter.buildKey, so this match needs the current
        // session id in the same key form. A match clears every notification, not only the one for
        // this session.
        NimStatusHolder.setActive(true);

        String currentSessionId = NimStatusHolder.getCurrentSessionId();
        if (!TextUtils.isEmpty(currentSessionId) && pendingMessages.containsKey(currentSessionId)) {
            clearAllNotifications();
        }
    }

    /**
     * 更新折叠风格
     *
     * @param style 折叠风格
     * @see #changeFoldStyle(MessageNotifier2, NotificationFoldStyle)
     */
    public static void onFoldStyleChanged(NotificationFoldStyle style) {
        if (hasStatusBarConfig()) {
            getInstance().updateFoldStyle(style);
        }
    }

    /**
     * 更新折叠风格
     *
     * @param style 折叠风格
     */
    private synchronized void updateFoldStyle(final NotificationFoldStyle style) {
        runWithCostLog(new Runnable() {
            @Override
            public void run() {
                changeFoldStyle(MessageNotifier2.this, style);
            }
        }, AppHelper.decode("upd(ate"));
    }

    /**
     * 应用折叠风格
     *
     * @param style 折叠风格
     */
    private void applyFoldStyle(NotificationFoldStyle style) {
        setFoldStyle(style);
    }

    /**
     * 分发消息进行通知处理
     *
     * @param message 待通知的消息
     */
    private void dispatchMessage(IMMessage message, String contactId, int unreadNum) {
        showMessage(message, contactId, unreadNum);
    }

    /**
     * 提交通知到状态栏，并记录耗时
     */
    private synchronized void postMessage(IMMessage message, String contactId, int unreadNum) {
        // Synchronized with the other store-changing methods, so posts, clears, acks and style
        // changes run one at a time on this instance.
        runWithCostLog(() -> forwardMessage(this, message, contactId, unreadNum), AppHelper.decode("sho(w"));
    }


    /**
     * @see #onSessionsAcked(List)
     */
    private synchronized void removeAckedSessions(List<SessionAckInfo> ackedInfos) {
        // The store receives the whole list, null entries included. Only valid entries are removed
        // from the pending map below.
        store.cancelSessions(ackedInfos);

        for (SessionAckInfo info : ackedInfos) {
            if (info == null) {
                continue;
            }
            String sessionId = info.getSessionId();
            SessionTypeEnum sessionType = info.getSessionType();
            if (TextUtils.isEmpty(sessionId) || sessionType == null) {
                continue;
            }
            pendingMessages.remove(SessionMsgFilter.buildKey(sessionId, sessionType.getValue()));
        }
    }

    /**
     * 对新的未确认消息进行通知，更新其它状态，每次只保留同一个session的最新一条消息在状态栏
     *
     * @param message 新的消息
     */
    private void addPendingMessage(IMMessage message, String contactId, int unreadNum, boolean silentNotification) {
        // The running total can go negative here when a revoke passes -1. It is clamped to 0 after
        // the put. For example, 0 + -1 = -1 becomes 0.
        unreadCount += unreadNum;
        String sessionId = message.getSessionId();
        SessionTypeEnum sessionType = message.getSessionType();
        String sessionKey = SessionMsgFilter.buildKey(sessionId, sessionType.getValue());

        // Only the latest message per session key is kept. Replacing an existing key keeps its
        // original insertion order.
        pendingMessages.put(sessionKey, message);
        unreadCount = Math.max(unreadCount, 0);

        Map<String, IMMessage> toNotify;
        NotificationFoldStyle style = NimCore.getOptions().statusBarNotificationConfig.notificationFoldStyle;
        // EXPAND and CONTACT send a one-entry map holding only this message. Other styles send all
        // pending sessions.
        switch (style) {
            case EXPAND:
            case CONTACT:
                toNotify = new LinkedHashMap<>();
                toNotify.put(sessionKey, message);
                break;
            default:
                toNotify = pendingMessages;
                break;
        }

        store.notifyMessage(message, toNotify, contactId, unreadCount, silentNotification);
    }

    /**
     * 检查并更新免打扰模式状态
     */
    private boolean isInDownTime() {
        StatusBarNotificationConfig config = NimCore.getOptions().statusBarNotificationConfig;

        if (config == null) {
            return false;
        }

        if (!config.downTimeToggle) {
            return false;
        }

        // force = false means the config strings are parsed only while downTimeBegin is still -1.
        // Later edits to the config are not picked up this way.
        setDownTimeRange(config.downTimeBegin, config.downTimeEnd, false);

        // A 0–0 range turns down time off even when the toggle is set.
        if (downTimeBegin == 0 && downTimeEnd == 0) {
            return false;
        }

        calendar.setTimeInMillis(System.currentTimeMillis());

        // Times are encoded as hour * 100 + minute. For example, 23:30 becomes 2330.
        int hour = calendar.get(Calendar.HOUR_OF_DAY) * 100;
        int minute = calendar.get(Calendar.MINUTE);
        int current = hour + minute;

        // 当日时间段，或跨天
        if (downTimeBegin <= downTimeEnd) {
            return current >= downTimeBegin && current <= downTimeEnd;
        } else {
            return current >= downTimeBegin || current <= downTimeEnd;
        }
    }

    /**
     * 设置（免）打扰状态
     *
     * @param begin 起始时间，格式 "22:00"
     * @param end   截止时间，格式 "07:00"
     */
    private void setDownTimeRange(String begin, String end, boolean force) {
        // While the range is still unset, -1/-1 matches no time, because current is never ≤ -1.
        if (!force && downTimeBegin != -1) {
            return;
        }

        // A malformed string keeps the previous values. If begin parses but end fails, begin is
        // updated and end is not.
        try {
            String[] beginSplit = begin.split(AppHelper.decode(":"));
            int beginHour = Integer.parseInt(beginSplit[0]);
            int beginMin = Integer.parseInt(beginSplit[1]);
            downTimeBegin = beginHour * 100 + beginMin;

            String[] endSplit = end.split(AppHelper.decode(":"));
            int endHour = Integer.parseInt(endSplit[0]);
            int endMin = Integer.parseInt(endSplit[1]);
            downTimeEnd = endHour * 100 + endMin;
        } catch (Exception ignore) {
        }
    }

    /**
     * 获取点击状态栏后跳转的Activity
     */
    public static ComponentName getLaunchComponent() {
        // This may be null when no config or launch target was available when the notifier was
        // created.
        return getInstance().launchComponent;
    }

    /**
     * 执行任务并记录耗时
     */
    private void runWithCostLog(Runnable runnable, String logTag) {
        TimedRunnable.wrap(runnable, 2147483647L, new TimedRunnable.Callback() {
            @Override
            public void onElapsed(long costTime) {
                com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.decode("Mes(sag)eNo*tif+ier"),
                        AppHelper.decode("") + logTag + AppHelper.decode("(co(st=") + costTime + AppHelper.decode(")"));
            }
        }).run();
    }

}
