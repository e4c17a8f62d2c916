/*
 * Creates and labels four message notification channels and hands out their ids. createChannels,
 * usually reached through initChannels with the global status bar config, first lets
 * updateLanguage rewrite the shared static names and descriptions. It then builds each channel
 * with its own mix of sound and vibration and registers only those the NotificationManager does
 * not already hold. Each id getter uses the same literal as the matching create method and the
 * checks in createChannels, so the three places must change together. Every getter returns null
 * when ChannelSupport reports channels unavailable, and getCustomChannelId lets a configured
 * NotificationChannelProvider override the built-in choice.
 */
package com.netease.nimlib.notification;

import app.live3.CompatUtils;
import app.text.AppHelper;
import app.ui.util.PlatformHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.NotificationChannelProvider;
import com.netease.nimlib.util.ChannelSupport;
import com.netease.nimlib.util.StringUtil2;

/**
 * 通知栏消息渠道管理类
 * <p/>
 * 用于初始化通知渠道
 */
public class NotificationChannelHelper {

    /**
     * Display names and descriptions for the four channels. These static fields are shared by
     * every caller and may be overwritten by updateLanguage, so each channel is labeled with
     * whatever values they hold when createChannels builds it.
     */
    private static String defaultChannelName = AppHelper.removeMarkers("Ins(tan)t m*ess+age,s c-han.nel"); // 消息通知（默认）
    private static String defaultChannelDesc = AppHelper.removeMarkers("Ins(tan)t m*ess+age,s n-oti.fic/ati0on");

    private static String ringChannelName = AppHelper.removeMarkers("Jus(t r)ing*  c+han,nel"); // 仅响铃
    private static String ringChannelDesc = AppHelper.removeMarkers("Jus(t r)ing* in+sta,nt -mes.sag/es 0not1ifi2cat3ion");

    private static String vibrateChannelName = AppHelper.removeMarkers("Jus(t v)ibr*ate+  c,han-nel"); // 仅震动
    private static String vibrateChannelDesc = AppHelper.removeMarkers("Jus(t v)ibr*ate+ in,sta-nt .mes/sag0es 1not2ifi3cat4ion");

    private static String dndChannelName = AppHelper.removeMarkers("No (dis)tur*bin+g i,nst-ant. me/ssa0ges1 ch2ann3el"); // 免打扰
    private static String dndChannelDesc = AppHelper.removeMarkers("No (dis)tur*bin+g i,nst-ant. me/ssa0ges1 no2tif3ica4tio5n");

    /**
     * Returns the id that createDefaultChannel registers, or null where ChannelSupport says
     * channels are unavailable. NotificationStore hands the result straight to its builder, so a
     * null id can reach it.
     */
    public static String getDefaultChannelId(Context context) {
        return ChannelSupport.isAvailable(context) ? AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.01") : null;
    }

    /**
     * Uses the same literal as createRingChannel and the ring check in createChannels; null when
     * channels are unavailable.
     */
    public static String getRingChannelId(Context context) {
        return ChannelSupport.isAvailable(context) ? AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.03") : null;
    }

    /**
     * Uses the same literal as createVibrateChannel and the vibrate check in createChannels; null
     * when channels are unavailable.
     */
    public static String getVibrateChannelId(Context context) {
        return ChannelSupport.isAvailable(context) ? AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.04") : null;
    }

    /**
     * Uses the same literal as createDndChannel and the silent-channel check in createChannels;
     * null when channels are unavailable.
     */
    public static String getDndChannelId(Context context) {
        return ChannelSupport.isAvailable(context) ? AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.02") : null;
    }

    /**
     * The config from NimCore may be null, and the channels are still created, but with only id,
     * name and description set.
     */
    public static void initChannels(Context context) {
        createChannels(context, NimCore.getConfig().statusBarNotificationConfig);
    }

    /**
     * 根据系统语言更新渠道名称
     */
    private static void updateLanguage(Context context) {
        // The language of the current locale decides the labels. A match replaces all eight
        // strings at once, and nothing switches them back, so a later call under another language
        // keeps the replaced text. Channels that already exist are not renamed either, because
        // createChannels skips them.
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        if (lang != null && lang.endsWith(AppHelper.removeMarkers("zh"))) {
            defaultChannelName = AppHelper.removeMarkers("消息通(知");
            defaultChannelDesc = AppHelper.removeMarkers("消息通(知");

            dndChannelName = AppHelper.removeMarkers("免打扰(消息通)知"); // 免打扰
            dndChannelDesc = AppHelper.removeMarkers("免打扰(消息通)知");

            ringChannelName = AppHelper.removeMarkers("仅响铃(消息通)知"); // 仅响铃
            ringChannelDesc = AppHelper.removeMarkers("仅响铃(消息通)知");

            vibrateChannelName = AppHelper.removeMarkers("仅震动(消息通)知"); // 仅震动
            vibrateChannelDesc = AppHelper.removeMarkers("仅震动(消息通)知");
        }
        Logger.logUi(AppHelper.removeMarkers("lan(gua)ge *set+tin,g =- ") + lang);
    }

    /**
     * 获取消息自定义渠道 id
     */
    public static String getCustomChannelId(Context context, boolean forcePushed, boolean disturbing,
            boolean needRing, boolean needVibrate) {
        // Each fallback returns null rather than an empty string, so the caller needs only one
        // emptiness test before falling back to its built-in channels.
        if (!ChannelSupport.isAvailable(context)) {
            return null;
        }

        NotificationChannelProvider provider = NimCore.getConfig().notificationChannelProvider;

        if (provider == null) {
            return null;
        }

        Logger.logUi(AppHelper.removeMarkers("bef(ore) ge*t c+ust,om -cha.nne/l i0d"));

        // The four flags reach the provider unchanged. NotificationStore passes its packageCut
        // value as forcePushed and its throttle result as disturbing.
        String channelId = provider.getChannelId(forcePushed, disturbing, needRing, needVibrate);

        Logger.logUi(AppHelper.removeMarkers("get( cu)sto*m c+han,nel- id.: ") + channelId);

        // An empty id from the provider goes through StringUtil2.nullIfEmpty, so it is handled the
        // same as having no custom channel.
        return StringUtil2.nullIfEmpty(channelId);
    }

    /**
     * 创建响铃通知渠道
     */
    private static NotificationChannel createRingChannel(StatusBarNotificationConfig statusBarNotificationConfig) {
        // This literal must stay equal to the ones in getRingChannelId and createChannels.
        // Otherwise createChannels checks for one id while this method registers another.
        final String CHANNEL_ID = AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.03");
        NotificationChannel channel =
                CompatUtils.createNotificationChannel(CHANNEL_ID, ringChannelName);

        channel.setDescription(ringChannelDesc);

        // With no config, the channel keeps the platform defaults for sound, vibration, lights and
        // badge.
        if (statusBarNotificationConfig != null) {
            // Ring only: vibration is switched off while sound stays on, using the configured
            // sound when one is set.
            channel.enableVibration(false);
            // Only a non-empty URI string replaces the channel's default sound. The sound is
            // attached with instant-communication usage attributes.
            if (!TextUtils.isEmpty(statusBarNotificationConfig.notificationSound)) {
                AudioAttributes.Builder audioAttributeBuilder = new AudioAttributes.Builder();
                //设置音频流的合适属性
                audioAttributeBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT);
                AudioAttributes audioAttribute = audioAttributeBuilder.build();
                Uri soundUriCustom = Uri.parse(statusBarNotificationConfig.notificationSound);
                channel.setSound(soundUriCustom, audioAttribute);
            }
            // A value of -1 means no LED colour. Any other value turns lights on in that ARGB
            // colour; for example, 0xFF00FF00 gives green.
            if (statusBarNotificationConfig.ledARGB != -1) {
                channel.enableLights(true);
                channel.setLightColor(statusBarNotificationConfig.ledARGB);
            }
            channel.setShowBadge(statusBarNotificationConfig.showBadge);
        }

        Logger.logUi(AppHelper.removeMarkers("cre(ate) NI*M m+ess,age- no.tif/ica0tio1n c2han3nel4, i5d=n6im_7mes8sag9e_c:han;nel<_00=3"));

        return channel;
    }

    /**
     * 创建震动通知渠道
     */
    private static NotificationChannel createVibrateChannel(StatusBarNotificationConfig statusBarNotificationConfig) {
        final String CHANNEL_ID = AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.04");
        NotificationChannel channel =
                CompatUtils.createNotificationChannel(CHANNEL_ID, vibrateChannelName);

        channel.setDescription(vibrateChannelDesc);

        if (statusBarNotificationConfig != null) {
            // Vibrate only: vibration is on, and setSound(null, null) removes the channel sound
            // entirely.
            channel.enableVibration(true);
            channel.setSound(null, null);
            if (statusBarNotificationConfig.ledARGB != -1) {
                channel.enableLights(true);
                channel.setLightColor(statusBarNotificationConfig.ledARGB);
            }
            channel.setShowBadge(statusBarNotificationConfig.showBadge);
        }

        Logger.logUi(AppHelper.removeMarkers("cre(ate) NI*M m+ess,age- no.tif/ica0tio1n c2han3nel4, i5d=n6im_7mes8sag9e_c:han;nel<_00=4"));

        return channel;
    }

    /**
     * 创建免打扰通知渠道
     */
    private static NotificationChannel createDndChannel(StatusBarNotificationConfig statusBarNotificationConfig) {
        // Uses the same literal as getDndChannelId. Unlike the other three channels, this one is
        // built through PlatformHelper rather than CompatUtils.
        final String CHANNEL_ID = AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.02");
        NotificationChannel channel =
                PlatformHelper.createNotificationChannel(CHANNEL_ID, dndChannelName);
        channel.setDescription(dndChannelDesc);

        if (statusBarNotificationConfig != null) {
            // Silent channel: no vibration and no sound, so posts routed here appear but make no
            // sound and do not vibrate. Lights and badge still follow the config.
            channel.enableVibration(false);
            channel.setSound(null, null);
            if (statusBarNotificationConfig.ledARGB != -1) {
                channel.enableLights(true);
                channel.setLightColor(statusBarNotificationConfig.ledARGB);
            }
            channel.setShowBadge(statusBarNotificationConfig.showBadge);
        }

        Logger.logUi(AppHelper.removeMarkers("cre(ate) NI*M n+o d,ist-urb.ing/ me0ssa1ge 2not3ifi4cat5ion6 ch7ann8el,9 id:=ni;m_m<ess=age>_ch?ann@el_A002"));

        return channel;
    }

    /**
     * 创建消息通知渠道（默认）
     */
    private static NotificationChannel createDefaultChannel(StatusBarNotificationConfig statusBarNotificationConfig) {
        // Uses the same literal as getDefaultChannelId and the first check in createChannels.
        final String CHANNEL_ID = AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.01");
        NotificationChannel channel =
                CompatUtils.createNotificationChannel(CHANNEL_ID, defaultChannelName);
        channel.setDescription(defaultChannelDesc);

        if (statusBarNotificationConfig != null) {
            // The default channel carries both alerts. Vibration is on, and sound is the custom
            // URI if one is set; otherwise the channel keeps its default notification sound.
            channel.enableVibration(true);
            if (!TextUtils.isEmpty(statusBarNotificationConfig.notificationSound)) {
                AudioAttributes.Builder audioAttributeBuilder = new AudioAttributes.Builder();
                //设置音频流的合适属性
                audioAttributeBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT);
                AudioAttributes audioAttribute = audioAttributeBuilder.build();
                Uri soundUriCustom = Uri.parse(statusBarNotificationConfig.notificationSound);
                channel.setSound(soundUriCustom, audioAttribute);
            }
            if (statusBarNotificationConfig.ledARGB != -1) {
                channel.enableLights(true);
                channel.setLightColor(statusBarNotificationConfig.ledARGB);
            }
            channel.setShowBadge(statusBarNotificationConfig.showBadge);
        }

        Logger.logUi(AppHelper.removeMarkers("cre(ate) NI*M m+ess,age- no.tif/ica0tio1n c2han3nel4, i5d=n6im_7mes8sag9e_c:han;nel<_00=1"));

        return channel;
    }

    /**
     * 创建消息通知渠道
     *
     * @param context                     上下文
     * @param statusBarNotificationConfig 消息通知构建相关配置
     */
    public static void createChannels(Context context, StatusBarNotificationConfig statusBarNotificationConfig) {
        // Without channel support nothing is created, which matches the id getters returning null.
        // updateLanguage must run before any channel object is built, because the create methods
        // read the name and description fields it sets.
        if (!ChannelSupport.isAvailable(context)) {
            return;
        }

        // 选择正确的语言
        updateLanguage(context);

        // If no NotificationManager is available, setup ends without creating anything.
        NotificationManager manager = (NotificationManager) context.getSystemService(AppHelper.removeMarkers("not(ifi)cat*ion"));
        if (manager == null) {
            return;
        }

        // 创建消息通知渠道（默认）
        if (manager.getNotificationChannel(AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.01")) == null) {
            // A channel is created only when its id is absent. An existing channel therefore keeps
            // its current settings and name, and later changes to the config or the language never
            // reach it.
            manager.createNotificationChannel(createDefaultChannel(statusBarNotificationConfig));
        }

        // 创建响铃通知渠道
        if (manager.getNotificationChannel(AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.03")) == null) {
            manager.createNotificationChannel(createRingChannel(statusBarNotificationConfig));
        }

        // 创建震动通知渠道
        if (manager.getNotificationChannel(AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.04")) == null) {
            manager.createNotificationChannel(createVibrateChannel(statusBarNotificationConfig));
        }

        // 创建免打扰通知渠道
        if (manager.getNotificationChannel(AppHelper.removeMarkers("nim(_me)ssa*ge_+cha,nne-l_0.02")) == null) {
            manager.createNotificationChannel(createDndChannel(statusBarNotificationConfig));
        }
    }
}
