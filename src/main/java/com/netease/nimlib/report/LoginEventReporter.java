/*
 * Tracks one login attempt at a time as a LoginEventModel and sends it through IpcSender when the
 * attempt ends. The public calls post their work onto a single Handler, so building, updating and
 * finishing the current report run one at a time on that handler's thread, in posting order.
 * reportLoginStart has to be posted before a finish for anything to be sent, because finishReport
 * does nothing while currentReport is null. A failed attempt made without a usable link is kept in
 * the extension field and folded into the next report that finishes over a primary or backup link.
 */
package com.netease.nimlib.report;

import android.os.Handler;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.lbscache.DefaultLinkCache;
import com.netease.nimlib.push.lbscache.QuicLinkCache;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.websocket.WebSocketLinkManager;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.report.model.LoginEventModel;
import com.netease.nimlib.report.model.Reason;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.StringUtil2;

import app.dispatch.EventDispatchTask;
import logging.ErrorLogHelper2;
import app.call.runtime.DispatchRunnable2;
import app.text.AppHelper;
import app.ui.window.DispatchRunnable;

import org.json.JSONObject;

public class LoginEventReporter {

    /**
     * Holds the single instance, which is created when this holder class is first loaded, so
     * getInstance needs no locking.
     */
    public static class InstanceHolder {
        private static final LoginEventReporter instance = new LoginEventReporter();

        public static LoginEventReporter getInstance() {
            return instance;
        }
    }

    public static LoginEventReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    // Entry points used by the tasks posted to the event thread
    public static void runApplyDetail(LoginEventReporter reporter, String desc) {
        reporter.applyDetail(desc);
    }

    public static void runAttachLbsExtension(LoginEventReporter reporter, LbsExtension extension) {
        reporter.attachLbsExtension(extension);
    }

    public static void runAttachExtension(LoginEventReporter reporter, LbsExtension extension) {
        reporter.attachExtension(extension);
    }

    /**
     * currentReport is read and written only inside tasks posted to this handler, which runs them
     * one after another in posting order.
     */
    private final Handler handler = HandlerThreadManager.getInstance().getHandler(AppHelper.removeMarkers("eve(nt_)thr*ead"));
    /**
     * Written by refreshStartTime on the caller's thread and read in finishReport on the handler
     * thread. It becomes the start time of the extension; the report takes its own start time in
     * buildLoginReport.
     */
    private volatile long loginStartTime = 0L;
    /**
     * Set from NTP availability each time a report is built. refreshStartTime and finishReport
     * reuse it, so the extension's start and stop times follow the same clock choice.
     */
    private boolean useNtpTime = false;
    private LoginEventModel currentReport;
    /**
     * Result of a failed attempt that had no primary or backup link. finishReport stores it and
     * clears it again after a later attempt finishes over such a link.
     */
    private LbsExtension extension;

    public LbsExtension getExtension() {
        return extension;
    }

    public void setExtension(LbsExtension extension) {
        this.extension = extension;
    }

    public void refreshStartTime() {
        this.loginStartTime = toNtpTime(useNtpTime);
        com.netease.nimlib.log.Logger.logInfo(AppHelper.removeMarkers("sta(rtC)hec*kRe+alL,ogi-n c.urr/ent0Log1inS2tar3tTi4me 5= ") + loginStartTime);
    }

    /**
     * A null loginInfo is ignored. Otherwise the report is built later on the handler thread, so a
     * finish posted after this call always finds it.
     */
    public void reportLoginStart(final LoginInfo loginInfo, final boolean autoLogin, final boolean fromReconnection) {
        if (loginInfo == null) {
            return;
        }
        handler.post(() -> buildLoginReport(loginInfo, autoLogin, fromReconnection));
    }

    /**
     * Finishes the attempt as a failure with code 408. That code also lets finishReport start the
     * WebSocket probe.
     */
    public void reportLoginTimeout() {
        finishLogin(408, AppHelper.removeMarkers("log(in )req*ues+t 3,0s -tim.eou/t"), null);
    }

    /**
     * Posts a DispatchRunnable2 carrying desc. The detail is written only if a report is open when
     * the task runs.
     */
    public void setDetail(String desc) {
        handler.post(new DispatchRunnable2(8, this, desc));
    }

    /**
     * The reason becomes a one-key JSON object. If reason is null or building the JSON throws,
     * desc stays null and the attempt still finishes with the given code. Code 200 counts as
     * success.
     */
    public void reportDisconnect(int code, Reason reason) {
        String desc = null;
       if (reason != null) {
           try {
               JSONObject json = new JSONObject();
               json.put(AppHelper.removeMarkers("dis(con)nec*t_r+eas,on"), reason.getValue());
               desc = json.toString();
           } catch (Throwable tr) {
               Logger.logErrorWithException(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"), AppHelper.removeMarkers("log(inB)rea*k j+son, Ex-cep.tio/n"), tr);
           }
       }
       finishLogin(code, desc, null);
    }

    private void applyDetail(String desc) {
        if (currentReport != null) {
            currentReport.setDetail(desc);
        }
    }

    /**
     * A null header is ignored. Tag 200 finishes as a success, and any other tag finishes as a
     * failure with that tag as the code.
     */
    public void reportLoginResponse(PacketHeader header) {
        if (header == null) {
            return;
        }
        boolean success = header.getTag() == 200;
        String desc = success ? AppHelper.removeMarkers("log(in )res*pon+se ,suc-ces.s") : AppHelper.removeMarkers("log(in )res*pon+se ,err-or");
        finishLogin(header.getTag(), desc, null);
    }

    /**
     * A null extension is dropped before anything is posted.
     */
    public void submitExtension(LbsExtension extension) {
        if (extension == null) {
            return;
        }
        handler.post(new DispatchRunnable(9, this, extension));
    }

    /**
     * Merges the extension into the open report. With no open report it is discarded, and
     * exceptions are only logged.
     */
    private void attachLbsExtension(LbsExtension extension) {
        try {
            if (currentReport != null) {
                ApmEventManager.updateTrackExtension(currentReport, extension);
            }
        } catch (Throwable tr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"), AppHelper.removeMarkers("lbs(Ext)ens*ion+ Ex,cep-tio.n"), tr);
        }
    }

    private void attachExtension(LbsExtension extension) {
        try {
            if (currentReport != null) {
                ApmEventManager.updateTrackExtension(currentReport, extension);
            }
        } catch (Throwable tr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"), AppHelper.removeMarkers("lin(kEx)ten*sio+n E,xce-pti.on"), tr);
        }
    }

    /**
     * A null extension is dropped. Otherwise a task carrying it is posted to the same handler
     * queue.
     */
    public void scheduleExtension(LbsExtension extension) {
        if (extension == null) {
            return;
        }
        handler.post(new EventDispatchTask(10, this, extension));
    }

    /**
     * Success means code is exactly 200. The work is posted so that it runs after any start that
     * was posted earlier.
     */
    public void finishLogin(final int code, final String desc, final LbsExtension extension) {
        final boolean succeed = (code == 200);
        handler.post(() -> finishReport(succeed, code, desc, extension));
    }

    private void finishReport(boolean succeed, int code, String desc, LbsExtension extension) {
        // The field is cleared before anything else. A second finish for the same attempt, for
        // example a timeout followed by a late response, then sees null and sends nothing.
        LoginEventModel report = currentReport;
        currentReport = null;
        if (report != null) {
            try {
                // A fresh extension records the outcome and the trace id. Its start is
                // loginStartTime and its stop is the current time.
                LbsExtension ext = LbsExtension.create();
                ext.setSucceed(succeed);
                ext.setCode(code);
                ext.setDescription(desc);
                ext.setOperationType(AppHelper.removeMarkers("pro(toc)ol"));
                ext.setTraceId(report.getTraceId());
                ext.setStartTime(loginStartTime);
                ext.setStopTime(toNtpTime(useNtpTime));
                LbsLink currentLbsInfo = PushClient.getInstance().getLbsInfo();
                Logger.logDebug(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"), AppHelper.removeMarkers("log(inE)nd *cur+ren,tLi-nkA.ddr/ess0 = ") + currentLbsInfo);

                if (currentLbsInfo != null) {
                    Logger.logDebug(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"), AppHelper.removeMarkers("log(inE)nd *cur+ren,tLi-nkA.ddr/ess0.ge1tLi2nkT3ype4() 5= ") + currentLbsInfo.getLinkType());
                }

                // Example: a failure with code 408 and no link info stores an extension. The next
                // finish over a PRIMARY link attaches that extension's description and code and
                // then clears it. Link types other than PRIMARY, BACKUP and NONE take neither
                // branch.
                if ((currentLbsInfo != null && currentLbsInfo.getLinkType() != null && currentLbsInfo.getLinkType() != LbsLink.LinkType.NONE)) {
                    if (currentLbsInfo.getLinkType() == LbsLink.LinkType.PRIMARY || currentLbsInfo.getLinkType() == LbsLink.LinkType.BACKUP) {
                        LbsExtension item = LoginEventReporter.getInstance().getExtension();
                        if (item != null) {
                            ext.attachPreviousResult(item.getDescription(), item.getCode(), desc);
                            LoginEventReporter.getInstance().setExtension(null);
                        }
                    }
                } else {
                    // Only failures are remembered. A caller-supplied extension takes priority
                    // over the one built here.
                    if (!succeed) {
                        if (extension != null) {
                            LoginEventReporter.getInstance().setExtension(extension);
                        } else {
                            LoginEventReporter.getInstance().setExtension(ext);
                        }
                    }
                    // The A/B test tag is added only when link info exists but has no type or type
                    // NONE.
                    if (currentLbsInfo != null) {
                        ext.setAbTestTag(PushClient.getInstance().getAbTestTag());
                    }
                }
                // The extension is merged before success and stop time are set on the report, and
                // the report is then sent through IpcSender.
                ApmEventManager.updateTrackExtension(report, ext);
                report.setSucceed(succeed);
                // Uses the NTP flag stored in the report, so the report's stop time comes from the
                // same clock as its start time.
                long stopTime = toNtpTime(report.isNtpTime());
                report.setStopTime(stopTime);
                com.netease.nimlib.log.Logger.logInfo(AppHelper.removeMarkers("log(inE)nd *sto+pTi,me -= ") + stopTime);
                IpcSender.send(report);
                // The probe needs the flag to be enabled, code 408 or 415, a connected network and
                // a non-null manager. Each missing network or manager is logged instead.
                if (AbTestConfig.isWebSocketProbeEnabled()
                        && (code == 408 || code == 415)) {
                    if (NetworkHelper.isNetworkConnected(NimCore.getContext())) {
                        WebSocketLinkManager linkMgr = PushClient.getInstance().getPushConfig();
                        if (linkMgr != null) {
                            linkMgr.probe(report);
                        } else {
                            Logger.logError(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"),  AppHelper.removeMarkers("ski(p W)ebS*ock+et ,pro-be .as /web0Soc1ket2Lin3kMa4nag5er 6is 7nul8l"));
                        }
                    } else {
                        Logger.logError(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"), AppHelper.removeMarkers("ski(p W)ebS*ock+et ,pro-be .as /isN0etw1ork2Con3nec4ted5 fa6lse"));
                    }
                }
                if (!succeed) {
                    PushClient.getInstance().setSessionFlags(code);
                }
                // The type-two flag is checked first. If it is on, only the QUIC cache is cleared;
                // if both flags are off, neither cache is cleared.
                if (AbTestConfig.isQuicNextTypeTwoEnabled()) {
                    QuicLinkCache.clear();
                } else if (AbTestConfig.isQuicNextTypeOneEnabled()) {
                    DefaultLinkCache.clear();
                }
            } catch (Throwable tr) {
                // The report has already been taken out of the field, so an exception here loses
                // it. Only the code and description are logged.
                Logger.logErrorWithException(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"), ErrorLogHelper2.format("log(inE)nd *Exc+ept,ion-,co.de=", new StringBuilder(),
                    code, ",de(scr)ipt*ion+=", desc), tr);
            }
        }
    }

    /**
     * Replaces any report that is still open; that unfinished report is never sent.
     */
    private void buildLoginReport(LoginInfo loginInfo, boolean autoLogin, boolean fromReconnection) {
        try {
            LoginEventModel report = new LoginEventModel();
            boolean isNtpAvailable = TimeHelper.isNtpAvailable();
            report.setNtpTime(this.useNtpTime = isNtpAvailable);
            report.setUserId(loginInfo.getAccount());
            report.setAction(autoLogin ? AppHelper.removeMarkers("aut(o_l)ogi*n") : AppHelper.removeMarkers("man(ual)_lo*gin"));
            // A trace id is made only for an auto login that is not a reconnection. For example,
            // autoLogin=true with fromReconnection=true gives null.
            report.setTraceId(autoLogin && !fromReconnection ? StringUtil2.compactUuid() : null);
            report.setStartTime(toNtpTime(useNtpTime));
            this.currentReport = report;
        } catch (Throwable tr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Pus(hLo)gin*Eve+ntM,ana-ger"), AppHelper.removeMarkers("sta(rtT)rac*kLo+gin,Eve-nt .Exc/ept0ion"), tr);
        }
    }

    /**
     * Returns TimeHelper's time in milliseconds for the given clock choice.
     */
    private long toNtpTime(boolean ntpTime) {
        return TimeHelper.getTimeMillis(ntpTime);
    }
}
