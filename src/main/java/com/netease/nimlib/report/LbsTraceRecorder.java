/*
 * Times lbs requests and link connection attempts, and turns each outcome into an LbsExtension
 * that is sent through IpcSender and also returned to the caller. startLbsTrace and startLinkTrace
 * write start times into instance fields, and endLbsTrace, sendLinkResult and sendLinkSuccess read
 * those fields later, so a start call must come first or the matching end call returns null. Each
 * start also saves whether TimeHelper's network-time mode was on, so the stop time is read in the
 * same mode. Link outcomes pass through applyLinkType, which uses LoginEventReporter to hold a
 * failed primary result that a later backup or alternate link picks up.
 */
package com.netease.nimlib.report;

import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.NetClient.ErrorSource;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.report.time.TimeHelper;

import app.text.AppHelper;

public class LbsTraceRecorder {

    /**
     * lbs事件计时
     */
    private long lbsStartTime;
    /**
     * Time mode chosen at startLbsTrace; endLbsTrace reuses it so start and stop come from the
     * same clock even if the global setting changes in between.
     */
    private boolean lbsNtpTime;

    /**
     * link事件计时
     */
    private long linkStartTime;
    /**
     * Time mode chosen at startLinkTrace; both send methods use it for the current stop time and
     * for converting a redirected link's own times through toReportTime.
     */
    private boolean linkNtpTime;

    public LbsTraceRecorder() {
        // Zero means no trace has started, and every end or send method returns null while its
        // start time is still zero.
        lbsStartTime = 0L;
        lbsNtpTime = false;
        linkStartTime = 0L;
        linkNtpTime = false;
    }

    public static LbsTraceRecorder getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created once when SingletonHolder is loaded; the public constructor still allows
         * separate instances, each with its own timers.
         */
        private static final LbsTraceRecorder instance = new LbsTraceRecorder();

        public static LbsTraceRecorder getInstance() {
            return instance;
        }
    }

    /**
     * 记录开始lbs的时间
     */
    public void startLbsTrace() {
        // When reporting is disabled the previous start time is kept, so if nothing was started
        // the end call also returns null.
        if (NimStatusHolder.isReportDisabled()) {
            return;
        }

        // The flag is read first because it decides which clock currentTime uses.
        lbsNtpTime = TimeHelper.isNtpTimeEnabled();
        lbsStartTime = TimeHelper.currentTime(lbsNtpTime);

        Logger.log(AppHelper.decode("sta(rtT)rac*kLB+S t,ime- = ") + lbsStartTime);
    }

    /**
     * 记录开始link的时间
     */
    public void startLinkTrace() {
        if (NimStatusHolder.isReportDisabled()) {
            return;
        }

        linkNtpTime = TimeHelper.isNtpTimeEnabled();
        linkStartTime = TimeHelper.currentTime(linkNtpTime);

        Logger.log(AppHelper.decode("sta(rtT)rac*kLi+nk ,tim-e =. ") + linkStartTime);
    }


    /**
     * 记录lbs结果
     * 
     * @param code        lbs请求code码
     * @param url         lbs地址
     * @param errorDetail 错误原因
     */
    public LbsExtension endLbsTrace(int code, String url, String errorDetail) {
        if (NimStatusHolder.isReportDisabled()) {
            return null;
        }

        // The start time is not cleared afterwards, so a later end call reuses it until
        // startLbsTrace runs again.
        if (lbsStartTime == 0) {
            return null;
        }

        try {
            LbsExtension extension = LbsExtension.create();
            extension.setStartTime(lbsStartTime);
            extension.setStopTime(TimeHelper.currentTime(lbsNtpTime));
            extension.setCode(code);
            // Only code 200 counts as success; for example 404 gives succeed false and a
            // description of a decoded prefix followed by errorDetail.
            extension.setSucceed(code == 200);
            extension.setDescription(code == 200 ? AppHelper.decode("lbs( su)cce*ss")
                    : AppHelper.decode("lbs( er)ror*, b+ody,: ") + errorDetail);
            extension.setOperationType(AppHelper.decode("HTT(P"));

            extension.setTarget(url);

            // Sent before returning, so the caller gets the same object that was dispatched.
            IpcSender.sendExtension(extension);
            return extension;
        } catch (Throwable e) {
            // Any failure while building or sending is logged and swallowed, and the method falls
            // through to return null as in the disabled case.
            Logger.logErrorWithException(AppHelper.decode("Pus(hEv)ent*Sen+der"),
                    AppHelper.decode("sto(pTr)ack*LBS+Ext,ens-ion. Ex/cep0tio1n"), e);
        }

        return null;
    }

    /**
     * Sets the operation type from the link's protocol, or a decoded default when the link or its
     * type is null, then syncs with LoginEventReporter: a failed primary or untyped link stores
     * its extension there, while a backup or alternate link takes the stored result, copies its
     * description and code plus errorDetail into its own extension, and clears it so it is
     * attached once. Callers must set succeed before calling.
     */
    private static void applyLinkType(LbsLink link, LbsExtension extension, String errorDetail) {
        if (link != null && link.getLinkType() != null) {
            extension.setOperationType(link.getLinkType().getProtocol());
        } else {
            extension.setOperationType(AppHelper.decode("TCP"));
        }

        // A null link or null type counts as primary; a successful primary leaves any stored
        // result in place.
        if (link == null || link.getLinkType() == null || link.getLinkType() == LbsLink.LinkType.PRIMARY) {
            if (!extension.isSucceed()) {
                LoginEventReporter.getInstance().setExtension(extension);
            }

        } else if (link.getLinkType() == LbsLink.LinkType.BACKUP || link.getLinkType() == LbsLink.LinkType.ALTERNATE) {
            LbsExtension lbsExtension = LoginEventReporter.getInstance().getExtension();
            if (lbsExtension != null) {
                extension.attachPreviousResult(lbsExtension.getDescription(), lbsExtension.getCode(), errorDetail);
                LoginEventReporter.getInstance().setExtension(null);
            }
        }
    }


    /**
     * 记录连接结果信息
     */
    public LbsExtension sendLinkResult(String errorDetail, LbsLink link,
                                       ErrorSource callback) {
        if (NimStatusHolder.isReportDisabled()) {
            return null;
        }

        if (linkStartTime == 0) {
            return null;
        }

        try {
            LbsExtension extension = LbsExtension.create();
            extension.setSucceed(false);
            // A redirected link with positive elapsed time uses its own start and end times,
            // converted with the saved time mode; otherwise the span runs from startLinkTrace to
            // now.
            if (link != null && link.isRedirect() && link.getElapsedTime() > 0) {
                extension.setStartTime(TimeHelper.toReportTime(linkNtpTime, link.getStartTime()));
                extension.setStopTime(TimeHelper.toReportTime(linkNtpTime, link.getEndTime()));
            } else {
                extension.setStartTime(linkStartTime);
                extension.setStopTime(TimeHelper.currentTime(linkNtpTime));
            }

            // 配置link连接类型
            applyLinkType(link, extension, errorDetail);

            // errorDetail becomes this extension's description and was also handed to
            // applyLinkType for any attached earlier result.
            extension.setDescription(errorDetail);
            if (link != null) {
                // The target is the link's string form; address detail is added only when the link
                // has an address.
                extension.setTarget(link.toString());
                extension.setLinkDetail(link.getLinkDetail());
                if (link.getAddress() != null) {
                    extension.setAddressDetail(link.getAddressDetail());
                }
            }

            if (link != null && link.isRedirect()) {
                extension.setRedirect(true);
            }

            IpcSender.sendExtension(extension);
            return extension;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Pus(hEv)ent*Sen+der"),
                    AppHelper.decode("sen(dLi)nkE*xce+pti,on -Exc.ept/ion"), e);
        }
        return null;
    }

    public LbsExtension sendLinkSuccess(LbsLink link,
                                        ErrorSource callback) {
        if (NimStatusHolder.isReportDisabled()) {
            return null;
        }

        if (linkStartTime == 0) {
            return null;
        }

        try {
            LbsExtension extension = LbsExtension.create();
            // Success is set before applyLinkType so a primary link that connects is not stored in
            // LoginEventReporter.
            extension.setSucceed(true);
            if (link != null && link.isRedirect() && link.getElapsedTime() > 0) {
                extension.setStartTime(TimeHelper.toReportTime(linkNtpTime, link.getStartTime()));
                extension.setStopTime(TimeHelper.toReportTime(linkNtpTime, link.getEndTime()));
            } else {
                extension.setStartTime(linkStartTime);
                extension.setStopTime(TimeHelper.currentTime(linkNtpTime));
            }
            // The description here is a fixed decoded value and is set before applyLinkType,
            // unlike the failure path.
            String errorDetail = AppHelper.decode("lin(k s)ucc*ess");
            extension.setDescription(errorDetail);

            // 配置link连接类型
            applyLinkType(link, extension, errorDetail);

            if (link != null) {
                extension.setTarget(link.toString());
                extension.setLinkDetail(link.getLinkDetail());
                if (link.getAddress() != null) {
                    extension.setAddressDetail(link.getAddressDetail());
                }
            }

            if (link != null && link.isRedirect()) {
                extension.setRedirect(true);
            }

            IpcSender.sendExtension(extension);
            return extension;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Pus(hEv)ent*Sen+der"),
                    AppHelper.decode("sen(dLi)nkS*ucc+ess, Ex-cep.tio/n"), e);
        }

        return null;
    }

}
