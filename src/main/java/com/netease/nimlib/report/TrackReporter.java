/*
 * Static entry points that turn link, TCP, HTTP, business-packet, library, database, file and
 * runtime outcomes into tracking extensions and pass them on with a success or failure state. Each
 * reporter picks its target the same way: EventTracker when NimStatusHolder reports the main
 * process, TrackEventManager otherwise. Each one wraps the work in a catch of Throwable that only
 * logs. Link-keep start and stop reports are gated by a switch read once from the app's own
 * ContentProvider and cached in a static field. A second static flag makes the disk-full
 * notification fire at most once.
 */
package com.netease.nimlib.report;

import debug.DebugLog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.report.model.Reason;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.DatabaseEvent;
import com.netease.nimlib.report.model.Module;
import com.netease.nimlib.report.model.LibraryEvent;
import com.netease.nimlib.report.model.LinkType;
import com.netease.nimlib.report.model.ReportOutcome;
import com.netease.nimlib.report.model.ReportSource;
import com.netease.nimlib.report.model.ReportType;
import com.netease.nimlib.report.model.RuntimeEvent;
import com.netease.nimlib.report.extension.DatabaseExtension;
import com.netease.nimlib.report.extension.FileExtension;
import com.netease.nimlib.report.extension.HttpExtension;
import com.netease.nimlib.report.extension.LibraryExtension;
import com.netease.nimlib.report.extension.LinkExtension;
import com.netease.nimlib.report.extension.PacketExtension;
import com.netease.nimlib.report.extension.RuntimeExtension;
import com.netease.nimlib.report.extension.TcpExtension;

import app.text.StringDecoder;

import org.json.JSONObject;

public class TrackReporter {

    /**
     * Null means not yet queried. The first isLinkKeepOpened call fills it, and later calls reuse
     * the cached value, so the provider is not read again while this class stays loaded.
     */
    private static Boolean linkKeepOpened = null;

    /**
     * Set by the first SQLiteFullException seen, so ObserverNotifier.notifyDiskFull runs at most
     * once however many database failures follow.
     */
    private static boolean sqlFullReported = false;

    /**
     * queryLinkKeepOpened never returns null, so after the first call the field always holds a
     * value. A false caused by a null context or a failed query is cached just like a real answer.
     */
    private static boolean isLinkKeepOpened() {
        if (linkKeepOpened == null) {
            linkKeepOpened = queryLinkKeepOpened(NimCore.getContext());
        }

        return linkKeepOpened;
    }

    /**
     * Packs the link address, plus the description when it is non-empty, into a JSON object
     * string. A null or empty description leaves only the address key. If building the JSON
     * throws, the error is logged and a plain formatted string of both values is returned instead,
     * so the caller still gets a usable string.
     */
    private static String buildJsonDesc(String des, String ipPort) {
        String destext;
        try {
            JSONObject dest = new JSONObject();
            if (TextUtils.isEmpty(des)) {
                dest = new JSONObject();
            } else {
                dest.put(StringDecoder.decode("des(cri)pti*on"), des);
            }
            dest.put(StringDecoder.decode("ip_(por)t"), ipPort);
            destext = dest.toString();
        } catch (Throwable throwable) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    String.format(StringDecoder.decode("mer(geD)esc*rip+tio,n d-esc.rip/tio0n: 1%s,2 me3rge4d: 5%s"),
                            des, ipPort), throwable);

            destext = String.format(StringDecoder.decode("%s (%s:) %s"), des, StringDecoder.decode("ip_(por)t"), ipPort);
        }

        return destext;
    }

    /**
     * 通过本应用的 ContentProvider 读取开关，非 0 为开启
     */
    private static boolean queryLinkKeepOpened(Context context) {
        // Stays false when the context is null, when the provider returns no cursor or no rows, or
        // when the query throws.
        boolean keepOpened = false;

        if (context == null) {
            return false;
        }

        try {
            // The authority starts with this app's own package name, so the query is answered by a
            // provider inside the same app.
            String authority = context.getPackageName() + StringDecoder.decode(".ip(c.p)rov*ide+r.p,ref-ere.nce");
            Uri uri = Uri.parse(String.format(StringDecoder.decode("con(ten)t:/*/%s+/in,teg-er/.%s//%s"), authority,
                    StringDecoder.decode("PAR(AMS"), StringDecoder.decode("AB_(LIN)K_K*EEP+_EX,CEP-TIO.N_R/EPO0RT")));

            // No projection, selection or sort order is passed; only the first column of the first
            // row is read below.
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int opened = cursor.getInt(0);
                cursor.close();
                // Any non-zero integer, such as 1 or -1, enables the switch; only 0 disables it.
                keepOpened = opened != 0;
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("isA(BLi)nkK*eep+Exc,ept-ion.Rep/ort0Ope1n e2xce3pti4on"), throwable);
        }

        String tag = StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger");
        // Logs the final value, including the false produced by a failed or empty query.
        DebugLog.appendAndLog("isA(BLi)nkK*eep+Exc,ept-ion.Rep/ort0Ope1n r2esu3lt 4= ", new StringBuilder(), keepOpened,
                tag);

        return keepOpened;
    }

    /**
     * LBS Link 开启
     */
    public static void reportStartLinkKeep(LbsLink lbsLink, EventScope scope) {
        // With the switch off, only a warning is logged and nothing is sent to either tracker.
        if (!isLinkKeepOpened()) {
            com.netease.nimlib.log.Logger.warn(StringDecoder.decode("lin(k k)eep* ex+cep,tio-n r.epo/rt 0is 1clo2sed"));
            return;
        }

        try {
            com.netease.nimlib.log.Logger.info(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger.#st/art0Lin1kKe2epT3rac4kEv5ent6 IN"));
            // A start event always carries code 0 and a decoded constant as its description.
            LinkExtension extension = LinkExtension.create(LinkType.START, lbsLink, 0, StringDecoder.decode(""));
            // Main-process calls go to EventTracker; calls from any other process go to
            // TrackEventManager.
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportLbsWithGroup(lbsLink, scope, extension);
            } else {
                TrackEventManager.getInstance().reportLbsWithGroup(lbsLink, scope, extension);
            }
            com.netease.nimlib.log.Logger.info(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger.#st/art0Lin1kKe2epT3rac4kEv5ent6 OU7T"));
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sta(rtL)ink*Kee+pTr,ack-Eve.nt /exc0ept1ion"), t);
        }
    }

    /**
     * LBS Link TCP 开始记录事件
     */
    public static void reportStartTcp(LbsLink link, EventScope scope) {
        // Unlike the link-keep reports, a TCP start is not gated by the switch. It passes only the
        // link and scope, with no extension.
        try {
            com.netease.nimlib.log.Logger.info(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger.#st/art0TCP1Tra2ckE3ven4t I5N"));
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportLbs(link, scope);
            } else {
                TrackEventManager.getInstance().reportLbs(link, scope);
            }
            com.netease.nimlib.log.Logger.info(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger.#st/art0TCP1Tra2ckE3ven4t O5UT"));
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sta(rtT)CPT*rac+kEv,ent- ex.cep/tio0n"), t);
        }
    }

    /**
     * LBS Link TCP 结束记录事件
     */
    public static void reportStopTcp(LbsLink lbsLink, ReportSource desc,
                                     int code, String description, boolean success) {
        // The description becomes the JSON form of description plus address only when a link is
        // given. With a null link, the raw description is passed on unchanged.
        if (lbsLink != null) {
            description = buildJsonDesc(description, lbsLink.getAddress());
        }

        try {
            com.netease.nimlib.log.Logger.info(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger.#st/opT0CPT1rac2kEv3ent4 IN"));
            // A successful stop sends a null extension with SUCCESS. A failure sends source, link,
            // code and the merged description with FAILURE.
            TcpExtension extension = success ? null : TcpExtension.create(desc, lbsLink, code, description);
            EventState state = success ? EventState.SUCCESS : EventState.FAILURE;
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportLbsExtension(lbsLink, extension, state);
            } else {
                TrackEventManager.getInstance().reportLbsExtension(lbsLink, extension, state);
            }
            com.netease.nimlib.log.Logger.info(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger.#st/opT0CPT1rac2kEv3ent4 OU5T"));
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pTC)PTr*ack+Eve,nt -exc.ept/ion"), t);
        }
    }

    public static void recordPacketEvent(LbsLink link, String failCode, String extra) {
        try {
            // Packet events are always built with source PACKET and code 0; the failure code goes
            // into the detail field instead.
            TcpExtension extension = TcpExtension.create(ReportSource.PACKET, link, 0, extra);
            extension.setDetail(failCode);
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportDefaultExtension(extension);
            } else {
                TrackEventManager.getInstance().reportDefaultExtension(extension);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("rec(ord)Dec*ode+Pac,ket-Eve.nt /exc0ept1ion"), t);
        }
    }

    public static void reportStartHttp(String type, EventScope scope) {
        // A null or empty type returns silently, with nothing logged.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        try {
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportString(type, scope);
            } else {
                TrackEventManager.getInstance().reportString(type, scope);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sta(rtH)TTP*Tra+ckE,ven-t e.xce/pti0on"), t);
        }
    }

    public static void reportStopHttpFailed(String type, String subType,
                                            ReportOutcome result, String description, int code, String resMsg,
                                            String reqMsg, String responseMsg) {
        // Unlike the start and success paths, an empty type here is logged at debug level before
        // returning.
        if (TextUtils.isEmpty(type)) {
            Logger.logDebug(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pHT)TPT*rac+kEv,ent-Fai.led/ ke0y i1s e2mpt3y"));
            return;
        }

        try {
            // The state is always FAILURE; the result argument only travels inside the extension.
            EventState state = EventState.FAILURE;
            HttpExtension extension = HttpExtension.create(result, description, code, resMsg, reqMsg, responseMsg);
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportStringPair(type, subType, extension, state);
            } else {
                TrackEventManager.getInstance().reportStringPair(type, subType, extension, state);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pHT)TPT*rac+kEv,ent-Fai.led/ ex0cep1tio2n"), t);
        }
    }

    public static void reportHttpTrack(String type, ReportOutcome result,
                                       String description, int code, String resMsg,
                                       String reqMsg, String responseMsg) {
        // Passes a decoded constant as the sub-type, so calls made through here differ from direct
        // calls only in subType.
        reportStopHttpFailed(type, StringDecoder.decode(""), result, description, code, resMsg, reqMsg, responseMsg);
    }

    public static void reportHttpSuccessDefault(String type) {
        // Same decoded constant sub-type as reportHttpTrack, so plain success and failure reports
        // share a sub-type.
        reportStopHttpSuccess(type, StringDecoder.decode(""));
    }

    public static void reportStopHttpSuccess(String type, String subType) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        try {
            if (NimStatusHolder.isMainProcess()) {
                // Success reports carry no extension, only the type pair and the SUCCESS state.
                EventTracker.getInstance().reportStringPair(type, subType, null, EventState.SUCCESS);
            } else {
                TrackEventManager.getInstance().reportStringPair(type, subType, null, EventState.SUCCESS);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pHT)TPT*rac+kEv,ent-Suc.ces/s e0xce1pti2on"), t);
        }
    }

    public static void reportStartBusiness(BaseRequest request) {
        // A null request is ignored. The packet is always reported with EventScope.DEFAULT.
        if (request == null) {
            return;
        }

        try {
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportPacket(request.getPacket(), EventScope.DEFAULT);
            } else {
                TrackEventManager.getInstance().reportPacket(request.getPacket(), EventScope.DEFAULT);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sta(rtB)usi*nes+sTr,ack-Eve.nt /exc0ept1ion"), t);
        }
    }

    public static void reportStopBusinessDefault(PacketHeader header, int code, ReportType reqMethod) {
        // Passing a null reason means no disconnect-reason JSON is attached to the extension.
        reportStopBusiness(header, code, reqMethod, null);
    }

    public static void reportStopBusiness(PacketHeader header, int code, ReportType reqMethod, Reason disReason) {
        if (header == null) {
            return;
        }

        try {
            // A given reason is wrapped as a one-key JSON object holding reason.getValue();
            // without one, null is handed to PacketExtension.create.
            String disReasonVal = null;
            if (disReason != null) {
                JSONObject disReasonObj = new JSONObject();
                disReasonObj.put(StringDecoder.decode("dis(con)nec*t_r+eas,on"), disReason.getValue());
                disReasonVal = disReasonObj.toString();
            }
            // 业务上报结束
            PacketExtension extension = PacketExtension.create(reqMethod, header, code, disReasonVal);
            EventState state = EventState.SUCCESS;
            // Only codes 408 and 415 mark a failure. For example, code 408 gives FAILURE, while
            // 200 or 500 both give SUCCESS.
            if (code == 408 || code == 415) {
                state = EventState.FAILURE;
            }

            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportPacketExtension(header, extension, state);
            } else {
                TrackEventManager.getInstance().reportPacketExtension(header, extension, state);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pBu)sin*ess+Tra,ckE-ven.t e/xce0pti1on"), t);
        }
    }

    public static void recordBusinessTrack(PacketHeader header, int code, EventState state,
                                           ReportType reqMethod, final JSONObject exInfo) {
        if (header == null) {
            return;
        }

        try {
            // A non-null exInfo is serialized to its JSON string; null stays null.
            PacketExtension extension = PacketExtension.create(reqMethod, header, code, exInfo == null ? null : exInfo.toString());

            // A state supplied by the caller is kept as given. Only a null state is derived from
            // the code, using the same 408/415 rule as reportStopBusiness.
            if (state == null) {
                state = EventState.SUCCESS;
                if (code == 408 || code == 415) {
                    state = EventState.FAILURE;
                }
            }

            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportExtensionDefault(extension, state);
            } else {
                TrackEventManager.getInstance().reportExtensionDefault(extension, state);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("rec(ord)Bus*ine+ssT,rac-kEv.ent/ ex0cep1tio2n"), t);
        }
    }

    public static void recordBusinessTrackText(PacketHeader header, int code, EventState state,
                                               ReportType reqMethod, String exInfo, String errorStack) {
        if (header == null) {
            return;
        }

        try {
            // Here the error stack fills the constructor's extra slot and exInfo goes into the
            // detail field. The state is passed through as given, with no fallback when it is
            // null.
            PacketExtension extension = PacketExtension.create(reqMethod, header, code, errorStack);
            extension.setDetail(exInfo);
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().reportExtensionDefault(extension, state);
            } else {
                TrackEventManager.getInstance().reportExtensionDefault(extension, state);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("rec(ord)Bus*ine+ssT,rac-kEv.ent/ ex0cep1tio2n"), t);
        }
    }

    /**
     * 组件上报失败
     */
    public static void reportLibraryTrack(String description, LibraryEvent event, String errorMsg, String exInfo) {
        try {
            // Library reports are always sent as FAILURE.
            EventState state = EventState.FAILURE;
            LibraryExtension extension = LibraryExtension.create(event, description, errorMsg, exInfo);
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().dispatchExtension(extension, state);
            } else {
                TrackEventManager.getInstance().dispatchExtension(extension, state);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pLi)bra*ryT+rac,kEv-ent.Fai/led0 ex1cep2tio3n"), t);
        }
    }

    public static void reportDatabaseTrack(String description, DatabaseEvent event, Throwable throwable, String sqlExMsg) {
        // This runs before the description check below, so the disk-full notice still goes out for
        // descriptions that are then skipped.
        if (!sqlFullReported && throwable instanceof SQLiteFullException) {
            sqlFullReported = true;
            ObserverNotifier.notifyDiskFull((SQLiteFullException) throwable);
        }

        // With a null throwable the message is null. The Throwable itself is never handed on, so
        // no stack trace reaches the extension.
        String msg = throwable == null ? null : throwable.getMessage();
        // A description containing the decoded marker is written to the error log and the method
        // returns without dispatching anything.
        if (!TextUtils.isEmpty(description) && description.contains(StringDecoder.decode("eve(nt.)db"))) {
            Logger.logError(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    String.format(StringDecoder.decode("ski(p t)o a*voi+d r,ecu-rsi.ve /exc0ept1ion2: %3s %4s %5s %6s"),
                            description, event, msg, sqlExMsg));
            return;
        }

        try {
            // Database reports are always sent as FAILURE, carrying event, description, exception
            // message and SQL detail.
            EventState state = EventState.FAILURE;
            DatabaseExtension extension = new DatabaseExtension(event, description, msg, sqlExMsg);
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().dispatchExtension(extension, state);
            } else {
                TrackEventManager.getInstance().dispatchExtension(extension, state);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pDa)tab*ase+Tra,ckE-ven.tFa/ile0d e1xce2pti3on"), t);
        }
    }

    public static void reportFileTrack(Module event, String errorMsg, String exInfo) {
        try {
            // File reports are always sent as FAILURE with the module, error message and extra
            // info.
            EventState state = EventState.FAILURE;
            FileExtension extension = new FileExtension(event, errorMsg, exInfo);
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().dispatchExtension(extension, state);
            } else {
                TrackEventManager.getInstance().dispatchExtension(extension, state);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pFi)leT*rac+kEv,ent-Fai.led/ ex0cep1tio2n"), t);
        }
    }

    public static void reportRuntimeTrack(RuntimeEvent event,
                                          String s, String extra, String runtimeExInfo) {
        try {
            // Runtime reports are always sent as FAILURE; all four arguments go straight into
            // RuntimeExtension.create.
            EventState state = EventState.FAILURE;
            RuntimeExtension extension = RuntimeExtension.create(event, s, extra, runtimeExInfo);
            if (NimStatusHolder.isMainProcess()) {
                EventTracker.getInstance().dispatchExtension(extension, state);
            } else {
                TrackEventManager.getInstance().dispatchExtension(extension, state);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pRu)nti*meT+rac,kEv-ent.Fai/led0 ex1cep2tio3n"), t);
        }
    }

    /**
     * LBS Link 断开记录日志
     */
    public static void reportStopLinkKeep(LbsLink link, int code, String description, boolean isSuccess) {
        // The switch is checked before the null link, so with the switch off a warning is logged
        // even when the link is null.
        if (!isLinkKeepOpened()) {
            com.netease.nimlib.log.Logger.warn(StringDecoder.decode("lin(k k)eep* ex+cep,tio-n r.epo/rt 0is 1clo2sed"));
            return;
        }

        if (link == null) {
            return;
        }

        try {
            com.netease.nimlib.log.Logger.info(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger.#st/opL0ink1Kee2pTr3ack4Eve5nt 6IN"));
            // A successful stop sends a null extension with SUCCESS. A failure sends a STOP-type
            // extension with the code and the raw description, not merged with the address as in
            // reportStopTcp.
            LinkExtension extension = isSuccess ? null : LinkExtension.create(LinkType.STOP, link, code, description);
            EventState state = isSuccess ? EventState.SUCCESS : EventState.FAILURE;
            if (NimStatusHolder.isMainProcess()) {
                // Stop events go through reportLbsWithHandler, while start events go through
                // reportLbsWithGroup.
                EventTracker.getInstance().reportLbsWithHandler(link, extension, state);
            } else {
                TrackEventManager.getInstance().reportLbsWithHandler(link, extension, state);
            }
            com.netease.nimlib.log.Logger.info(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger.#st/opL0ink1Kee2pTr3ack4Eve5nt 6OUT"));
        } catch (Throwable t) {
            Logger.logErrorWithException(StringDecoder.decode("Exc(ept)ion*Eve+ntM,ana-ger"),
                    StringDecoder.decode("sto(pLi)nkK*eep+Tra,ckE-ven.t e/xce0pti1on"), t);
        }
    }
}
