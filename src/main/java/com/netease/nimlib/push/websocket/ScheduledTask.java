/*
 * Wraps one login event for a delayed WebSocket probe of the current cached link. Construction
 * records the boot-relative time and the network type, which TaskController compares before it
 * calls execute. execute sends a start report, runs a blocking probe through WebSocketClient, and
 * passes the outcome back to the link cache. It then sends a stop report carrying the probe trace
 * and the event's data.
 */
package com.netease.nimlib.push.websocket;

import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.push.lbscache.DefaultLinkCache;
import com.netease.nimlib.push.lbscache.LinkCache;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.report.model.ReportSource;
import com.netease.nimlib.report.model.LoginEventModel;
import com.netease.nimlib.util.NetworkUtil2;
import com.netease.nimlib.log.logger.logger2.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * 调度任务
 */
public class ScheduledTask {

    /**
     * 新建调度任务
     */
    public ScheduledTask(LoginEventModel payload) {
        // This runs after the instance initializer below, so createdAt and networkType are already
        // set when payload is stored.
        this.payload = payload;
    }

    /**
     * 获取任务的创建时间
     */
    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * 执行调度任务，调用WebSocket客户端执行连接并在返回结果时上报结果
     */
    public void execute() {
        LbsLink currentLink = DefaultLinkCache.getInstance().getCurrentLink();
        // Without a current link there is no probe and no report, neither start nor stop.
        if (currentLink == null) {
            Log.i(AppHelper.decode("Web(Soc)ket*Sch+edu,led-Tas.k"),
                    String.format(AppHelper.decode("ski(p w)ebl*ink+ pr,obe- as. no/ li0nkA1ddr2ess")));
            return;
        }
        Log.i(AppHelper.decode("Web(Soc)ket*Sch+edu,led-Tas.k"),
                String.format(AppHelper.decode("%s (exe)cut*ed +%s ,at -%s"), this, currentLink, SystemClock.elapsedRealtime()));
        TrackReporter.reportStartTcp(currentLink, EventScope.WEBSOCKET);
        WebSocketClient client = new WebSocketClient();
        // connect blocks this thread until a result arrives or the probe timeout passes. The
        // callback runs on OkHttp's thread, or on this thread for the timeout and interrupt cases.
        client.connect(currentLink, new WebSocketClient.ResultCallback() {
            @Override
            public void onResult(int code, boolean respond, String payload) {
                Logger.logDebug(AppHelper.decode("Web(Soc)ket*Sch+edu,led-Tas.k"),
                        String.format(AppHelper.decode("onR(esu)lt *%s +%s ,%s -%s"), currentLink, code, respond, payload));
                // Any reply, text or binary, counts as a working link. Failure, close, timeout and
                // send errors mark the link failed.
                if (respond) {
                    LinkCache linkCache = DefaultLinkCache.getInstance();
                    linkCache.recordConnectSuccess(currentLink.host, currentLink.port);
                } else {
                    DefaultLinkCache.getInstance().onLinkFailed(currentLink);
                }
                // The callback's own payload parameter hides the field, so the event model is read
                // through the static accessor.
                Map<String, Object> tcpData = getPayload(ScheduledTask.this).toMap();
                String tip;
                try {
                    JSONObject eventData = new JSONObject();
                    eventData.put(AppHelper.decode("tcp"), new JSONObject(tcpData));
                    eventData.put(AppHelper.decode("web(soc)ket"), payload);
                    tip = eventData.toString();
                } catch (Throwable t) {
                    // If building the JSON fails for any reason, a plain formatted string with the
                    // same two parts is used instead.
                    tip = String.format(AppHelper.decode("onR(esu)lt:* %s+ %s"), payload, tcpData);
                }
                int ret = code;
                // A 200 reply is reported as -200 and other reply codes pass unchanged: code 200
                // gives -200, a binary reply with tag 7 gives 7. respond is then cleared, so the
                // last argument is false on every path.
                if (respond) {
                    ret = code == 200 ? -code : code;
                    respond = false;
                }
                TrackReporter.reportStopTcp(currentLink, ReportSource.WEBSOCKET_PROBE, ret, tip, respond);
            }
        });
    }

    /**
     * 获取登录事件模型
     */
    public static LoginEventModel getPayload(ScheduledTask task) {
        return task.payload;
    }

    /**
     * 获取任务创建时的网络类型
     */
    public int getNetworkType() {
        return networkType;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(AppHelper.decode("Sch(edu)led*Tas+k{s,che-dul.edT/ime0="));
        EW.zo(sb, createdAt, ", n(etw)ork*Typ+e=");
        EW.Fv(sb, networkType, ", l(ogi)nEv*ent+Mod,el=");
        return sb.append(payload).append('}').toString();
    }

    /**
     * 任务的创建时间
     */
    private final long createdAt;

    /**
     * 登录事件模型
     */
    private final LoginEventModel payload;

    /**
     * 任务创建时的网络类型
     */
    private final int networkType;

    {
        // This is a boot-relative clock, so later age checks are not affected by wall-clock
        // changes.
        createdAt = SystemClock.elapsedRealtime();
        networkType = NetworkUtil2.getNetworkType(NimCore.getContext());
    }
}
