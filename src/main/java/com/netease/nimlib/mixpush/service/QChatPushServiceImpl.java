/*
 * Implements the QChat push facade. Reads come from the QChat push config kept in BizSettings, and
 * every change except the on/off switch goes through the IQChatInteract plugin's updatePushConfig,
 * each with a QChatPushConfigParam built for that one setting. The switch is queued with
 * MixPushManager3 instead. Asynchronous methods return null and report through the reply from
 * newReply, which is dispatched directly when a call fails early.
 */
package com.netease.nimlib.mixpush.service;

import com.netease.nimlib.biz.NoDisturbConfigImpl;
import com.netease.nimlib.biz.BizSettings;
import com.netease.nimlib.event2.ServiceBase;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.mixpush.MixPushManager3;
import com.netease.nimlib.plugin.interact.IQChatInteract;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.qchat.model.QChatPushConfigImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.mixpush.QChatPushService;
import com.netease.nimlib.sdk.qchat.enums.QChatPushMsgType;
import com.netease.nimlib.sdk.qchat.model.QChatPushConfig;
import com.netease.nimlib.sdk.qchat.param.QChatPushConfigParam;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

import app.text.AppHelper;

public class QChatPushServiceImpl extends ServiceBase implements QChatPushService {
    public QChatPushServiceImpl() {
    }

    @Override
    public InvocationFuture<Void> enable(boolean enabled) {
        // The reply is handed to MixPushManager3 with the switch, so nothing is dispatched here.
        MixPushManager3.enqueueSwitch(enabled, newReply());
        return null;
    }

    @Override
    public QChatPushConfig getPushConfig() {
        return BizSettings.getQChatPushConfig();
    }

    @Override
    public QChatPushMsgType getPushMsgType() {
        return BizSettings.getQChatPushConfig().getPushMsgType();
    }

    @Override
    public NoDisturbConfig getPushNoDisturbConfig() {
        // Copies the QChat settings into a new NoDisturbConfigImpl on each call, so callers get
        // the same type MixPushServiceImpl returns without receiving the stored QChat config
        // itself.
        QChatPushConfigImpl config = BizSettings.getQChatPushConfig();
        NoDisturbConfigImpl result = new NoDisturbConfigImpl();
        result.setOpen(config.isNoDisturbOpen());
        result.setStartTime(config.getStartTimeString());
        result.setStopTime(config.getStopTimeString());
        result.setConfigured(config.isConfigured());
        return result;
    }

    @Override
    public boolean isEnable() {
        // Reads the same mix-push flag that MixPushServiceImpl.isEnable reads, so both services
        // report one shared state.
        return BizSettings.isMixPushEnabled();
    }

    @Override
    public boolean isPushConfigExist() {
        QChatPushConfigImpl config = BizSettings.getQChatPushConfig();
        return config != null && config.isConfigured();
    }

    @Override
    public boolean isPushShowNoDetail() {
        return BizSettings.getQChatPushConfig().isPushShowNoDetail();
    }

    @Override
    public InvocationFuture<Void> setPushConfig(QChatPushConfigParam config) {
        // The plugin is checked before the argument, so with no plugin even a null config yields
        // code 2 rather than 414.
        IQChatInteract plugin = (IQChatInteract) PluginManager.getInstance().getPlugin(IQChatInteract.class);
        if (plugin == null) {
            Logger.logUi(AppHelper.removeMarkers("no (plu)gin* qc+hat, de-pen.den/cie0s"));
            newReply().setResultCode(2).dispatch();
        } else if (config == null) {
            newReply().setResultCode(414).dispatch();
        } else {
            plugin.updatePushConfig(newReply(), config);
        }
        return null;
    }

    @Override
    public InvocationFuture<Void> setPushMsgType(QChatPushMsgType newType) {
        IQChatInteract plugin = (IQChatInteract) PluginManager.getInstance().getPlugin(IQChatInteract.class);
        if (plugin == null) {
            Logger.logUi(AppHelper.removeMarkers("no (plu)gin* qc+hat, de-pen.den/cie0s"));
            newReply().setResultCode(2).dispatch();
        } else if (newType == null) {
            newReply().setResultCode(414).dispatch();
        } else {
            plugin.updatePushConfig(newReply(), new QChatPushConfigParam(newType));
        }
        return null;
    }

    @Override
    public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String start, String end) {
        IQChatInteract plugin = (IQChatInteract) PluginManager.getInstance().getPlugin(IQChatInteract.class);
        if (plugin == null) {
            Logger.logUi(AppHelper.removeMarkers("no (plu)gin* qc+hat, de-pen.den/cie0s"));
            newReply().setResultCode(2).dispatch();
        } else {
            // start and end are passed on without checks, and open is boxed to select the Boolean,
            // String, String constructor.
            plugin.updatePushConfig(newReply(), new QChatPushConfigParam(Boolean.valueOf(open), start, end));
        }
        return null;
    }

    @Override
    public InvocationFuture<Void> setPushShowNoDetail(boolean showDetail) {
        IQChatInteract plugin = (IQChatInteract) PluginManager.getInstance().getPlugin(IQChatInteract.class);
        if (plugin == null) {
            Logger.logUi(AppHelper.removeMarkers("no (plu)gin* qc+hat, de-pen.den/cie0s"));
            newReply().setResultCode(2).dispatch();
        } else {
            // The flag is boxed to select the single-Boolean QChatPushConfigParam constructor.
            // Neither this method nor setPushNoDisturbConfig has an argument it rejects, so only
            // the plugin check can end them early.
            plugin.updatePushConfig(newReply(), new QChatPushConfigParam(Boolean.valueOf(showDetail)));
        }
        return null;
    }
}
