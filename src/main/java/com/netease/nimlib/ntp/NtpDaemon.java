/*
 * Keeps one best server-time sample for NtpBase by pairing three inputs that share a packet
 * sequence number: addRecord stores a send time, recordReceiveTime adds the local receive time,
 * and handleResponse adds the server time from an NtpResponse. Pending NtpRecord objects sit in
 * records and pending Callback2 objects sit in callbacks, both keyed by that sequence number. Once
 * a record holds all three values, checkRecord decides whether it replaces the stored origin
 * timestamp, writes it out through pushNtpUpdate, and answers and drops the callback. requestSync
 * either answers from the stored sample or sends an NtpRequest whose reply re-enters through
 * handleResponse. The public methods that change state are synchronized on the daemon.
 */
package com.netease.nimlib.ntp;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskRunner2;

import app.text.AppHelper;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.request2.account.NtpRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.account.NtpResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.ipc.cp.store.ProviderStore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class NtpDaemon extends NtpBase {
    /**
     * Runnable that pushNtpUpdate posts on the main looper 3000 ms later when the store write
     * reports no updated rows.
     */
    private final Runnable pushTask = new TaskRunner2(this, 15);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NtpConfig config;
    private final TraceManager connection;
    /**
     * Created by addRecord, and removed when checkRecord accepts a valid record or handleResponse
     * sees a failed response; records that fail isValid stay here so a later input can complete
     * them.
     */
    private final Map<Short, NtpRecord> records;
    /**
     * Filled only by the reply handler in requestSync, and removed together with the matching
     * record.
     */
    private final Map<Short, Callback2> callbacks;
    /**
     * Counts successful responses that matched a known record; requestSync compares it with the
     * configured maximum, and only resetResponseCount sets it back to zero.
     */
    private int responseCount;
    /**
     * Set only in checkRecord's TTL branch, not when a request is sent; because it starts at 0,
     * the first valid record takes that branch for any realistic TTL.
     */
    private long lastRequestTime = 0;

    public NtpDaemon(TraceManager connection, NtpConfig config) {
        Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("Ntp(Dae)mon* %s"), config));
        this.connection = connection;
        this.config = config;
        responseCount = 0;
        records = new HashMap();
        callbacks = new HashMap();
    }

    /**
     * Returns the live map, not a copy, and takes no lock itself; its one caller, the reply
     * handler in requestSync, already holds the daemon's lock.
     */
    public static Map getCallbacks(NtpDaemon ntpDaemon) {
        return ntpDaemon.callbacks;
    }

    /**
     * Returns false if addRecord never stored this serial; otherwise the receive time is recorded,
     * and if the server time has not arrived yet, isValid fails and the record waits for
     * handleResponse.
     */
    public synchronized boolean recordReceiveTime(short serialId, long recvTime) {
        Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("mar(kNt)pRe*spo+nse,Rec-eiv.edU/i s0eri1alI2d %3s e4lap5sed6Rea7lti8me 9%s :cac;he <%s"), Short.valueOf(serialId), Long.valueOf(recvTime), CollectionUtils.format(records.entrySet())));
        NtpRecord record = records.get(Short.valueOf(serialId));
        if (record == null) {
            Logger.logVerbose(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("mar(kNt)pRe*spo+nse,Rec-eiv.ed /no 0rec1ord2 se3ria4lId5 %s6 %s7 %s"), Short.valueOf(serialId), Boolean.valueOf(records.containsKey(Short.valueOf(serialId))), Long.valueOf(recvTime)));
            return false;
        }
        record.setResponseTime(recvTime);
        return checkRecord(serialId, record);
    }

    public synchronized void resetResponseCount() {
        responseCount = 0;
    }

    public synchronized void pushNtpUpdate() {
        try {
            // Writes only when a sample exists, storing its JSON in the shared ProviderStore so
            // other processes can read it.
            if (hasOriginTimestamp()) {
                int updated = ProviderStore.getInstance(NimCore.getContext(), AppHelper.removeMarkers("NIM")).updateValue(AppHelper.removeMarkers("KEY(_UP)DAT*E_N+TP"), getOriginTimestamp().toJson().toString());
                Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("upd(ate)Ntp*ToP+ush, ip-cUp.dat/ed 0%s"), Integer.valueOf(updated)));
                // Nothing was written: try again a little later
                if (updated <= 0) {
                    // Removing first keeps at most one retry pending however often the write
                    // fails.
                    mainHandler.removeCallbacks(pushTask);
                    mainHandler.postDelayed(pushTask, 3000);
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Ntp(Dae)mon"), AppHelper.removeMarkers("upd(ate)Ntp*ToP+ush, ").concat(String.valueOf(e)), e);
        }
    }

    public synchronized void requestSync(Callback2 callback, boolean force) {
        Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("ref(res)hNo*w w+ith, ca-llb.ack/ %s0 fo1rce2Req3ues4t %5s"), callback, Boolean.valueOf(force)));
        // A shortcut applies only with a stored sample, no force flag, and a last adoption within
        // the TTL; for example a TTL of 60000 ms with the last adoption 10 s ago qualifies.
        if (hasOriginTimestamp() && !force && System.currentTimeMillis() - lastRequestTime <= config.getTtl()) {
            // Strictly greater: with a maximum of 3, a fourth successful response is needed before
            // requests stop.
            if (responseCount > config.getMaxRequestCount()) {
                Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("ref(res)hNo*w s+kip, as- re.que/stC0oun1t %2s c3onf4ig 5%s 6%s"), Integer.valueOf(responseCount), config, callback));
                if (callback != null) {
                    callback.onSuccess(currentTime());
                }
                return;
            }
            // A stored sample whose round trip is already within the acceptable limit is good
            // enough, so the caller gets the estimated time at once.
            if (getOriginTimestamp().getNtp().getRtt() <= config.getAcceptableRtt()) {
                Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("ref(res)hNo*w s+kip, as- be.st /rtt0: %1s o2rig3inT4ime5sta6mp 7%s 8con9fig: %s; ca<llb=ack> %s"), Long.valueOf(getOriginTimestamp().getNtp().getRtt()), getOriginTimestamp(), config, callback));
                if (callback != null) {
                    callback.onSuccess(currentTime());
                }
                return;
            }
        }
        // Falls through here when no shortcut applies, including every forced call and every call
        // made without a stored sample.
        NtpRequest ntpRequest = new NtpRequest();
        this.connection.send(new AsyncRequest(ntpRequest) {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                // The reply arrives outside requestSync's lock, so it takes the daemon's lock
                // before touching the maps.
                synchronized (NtpDaemon.this) {
                    NtpResponse ntpResponse = (NtpResponse) baseResponse;
                    if (baseResponse.isSuccessful()) {
                        Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("[SI(D 6) , *CID+ 23,] r-esp.ons/e: 0ser1ial2Id 3%s 4cod5e %6s %7s "), Short.valueOf(baseResponse.getPacket().getSeqNum()), Short.valueOf(baseResponse.getPacketCode()), Long.valueOf(ntpResponse.getServerTime())));
                    } else {
                        Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("[SI(D 6) , *CID+ 23,] r-esp.ons/e: 0ser1ial2Id 3%s 4cod5e %6s"), Short.valueOf(baseResponse.getPacket().getSeqNum()), Short.valueOf(baseResponse.getPacketCode())));
                    }
                    // The callback is stored under the reply's own sequence number just before
                    // handling, so checkRecord or the failure branch can find it; if that number
                    // has no record, handleResponse returns false and the callback stays in the
                    // map.
                    getCallbacks(NtpDaemon.this).put(Short.valueOf(baseResponse.getPacket().getSeqNum()), callback);
                    NtpDaemon.this.handleResponse(ntpResponse);
                }
            }
        });
    }

    /**
     * A second call with the same serial replaces the earlier record and its send time.
     */
    public synchronized void addRecord(short serialId, long sendTime) {
        Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("mar(kNt)pRe*que+stS,ent-Ui .ser/ial0Id 1%s 2ela3pse4dRe5alt6ime7 %s8 ca9che: %s"), Short.valueOf(serialId), Long.valueOf(sendTime), CollectionUtils.format(records.entrySet())));
        NtpRecord record = new NtpRecord();
        record.setRequestTime(sendTime);
        records.put(Short.valueOf(serialId), record);
    }

    /**
     * Server time and the local clock are filled in here, and the receive time comes from
     * recordReceiveTime; whichever of the two arrives second makes the record valid, so they may
     * come in either order.
     */
    public synchronized boolean handleResponse(NtpResponse response) {
        short id = response.getPacket().getSeqNum();
        Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Res+pon,se -ser.ial/Id 0%s 1res2Cod3e %4s s5erv6erT7ime8 %s9 ca:che; %s"), Short.valueOf(id), Short.valueOf(response.getPacketCode()), Long.valueOf(response.getServerTime()), CollectionUtils.format(records.entrySet())));
        NtpRecord record = records.get(Short.valueOf(id));
        if (record == null) {
            Logger.logVerbose(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Res+pon,se -no .rec/ord0 se1ria2lId3: %4s %5s"), Short.valueOf(id), Boolean.valueOf(records.containsKey(Short.valueOf(id)))));
            return false;
        } else if (response.isSuccessful()) {
            responseCount += 1;
            // The local time here comes from System.currentTimeMillis, while the time used as the
            // sample's local reference comes from recordReceiveTime.
            record.setServerAndLocalTime(response.getServerTime(), System.currentTimeMillis());
            return checkRecord(id, record);
        } else {
            // A failed response ends the exchange: both entries are dropped and the callback gets
            // the packet code.
            records.remove(Short.valueOf(id));
            Callback2 callback = callbacks.remove(Short.valueOf(id));
            if (callback != null) {
                callback.onFailure(response.getPacketCode(), AppHelper.removeMarkers(""));
                Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Res+pon,se -ntp.Cal/lba0ck 1onF2ail3ed:4 %s5 %s"), Short.valueOf(id), Short.valueOf(response.getPacketCode())));
            }
            return false;
        }
    }

    /**
     * Branches run in a fixed order: TTL expiry adopts the record outright, then a round trip
     * above the maximum rejects it, then a first sample is adopted, then a worse round trip than
     * the stored one keeps the old sample, and otherwise the record replaces it.
     */
    private boolean checkRecord(short serialId, NtpRecord record) {
        Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("che(ckN)tpR*eco+rd:, %s- %s"), Short.valueOf(serialId), record));
        if (record.isValid()) {
            // Removing both entries before branching means each valid record is judged, and its
            // callback answered, only once.
            records.remove(Short.valueOf(serialId));
            Callback2 callback = callbacks.remove(Short.valueOf(serialId));
            long now = System.currentTimeMillis();
            // With a TTL of 60000 ms and the last adoption 70000 ms ago, the record is adopted
            // even if its round trip is worse than the stored one.
            if (now - lastRequestTime > config.getTtl()) {
                lastRequestTime = now;
                setOriginTimestamp(record.toOriginTimestamp());
                Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("che(ckN)tpR*eco+rd ,> T-TL,.ser/ial0Id 1%s 2ori3gin4Tim5est6amp7 %s8 nt9pRe:cor;d %<s n=ow >%s"), Short.valueOf(serialId), getOriginTimestamp(), record, Long.valueOf(currentTime())));
                pushNtpUpdate();
                if (callback != null) {
                    callback.onSuccess(currentTime());
                }
                return true;
            } else if (record.getRoundTripDelay() > config.getMaxRtt()) {
                String reason = String.format(AppHelper.removeMarkers("che(ckN)tpR*eco+rd ,ski-p a.s r/tt 0exc1eed2: s3eri4alI5d %6s n7tpR8eco9rd :%s ;ntp<Con=fig> %s"), Short.valueOf(serialId), record, config);
                if (hasOriginTimestamp()) {
                    Logger.logError(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("%s (now) %s"), reason, Long.valueOf(currentTime())));
                } else {
                    Logger.logError(AppHelper.removeMarkers("Ntp(Dae)mon"), reason);
                }
                if (callback == null) {
                    return false;
                }
                if (hasOriginTimestamp()) {
                    callback.onSuccess(currentTime());
                    return false;
                }
                callback.onFailure(-200, reason);
                return false;
            } else if (!hasOriginTimestamp()) {
                setOriginTimestamp(record.toOriginTimestamp());
                Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("che(ckN)tpR*eco+rd ,ser-ial.Id /%s 0ori1gin2Tim3est4amp5 %s6 nt7pRe8cor9d %:s n;ow <%s"), Short.valueOf(serialId), getOriginTimestamp(), record, Long.valueOf(currentTime())));
                pushNtpUpdate();
                if (callback == null) {
                    return true;
                }
                callback.onSuccess(currentTime());
                return true;
            } else if (record.getRoundTripDelay() > getOriginTimestamp().getNtp().getRtt()) {
                Logger.logError(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("che(ckN)tpR*eco+rd ,ski-p a.s r/tt 0wor1se:2 se3ria4lId5 %s6 %s7 > 8%s 9ntp:Rec;ord< %s= or>igi?nTi@mesAtamBp %Cs nDow E%s"), Short.valueOf(serialId), Long.valueOf(record.getRoundTripDelay()), Long.valueOf(getOriginTimestamp().getNtp().getRtt()), record, getOriginTimestamp(), Long.valueOf(currentTime())));
                if (callback == null) {
                    return false;
                }
                callback.onSuccess(currentTime());
                return false;
            } else {
                // An equal or smaller round trip replaces the stored sample.
                setOriginTimestamp(record.toOriginTimestamp());
                Logger.logDebug(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("che(ckN)tpR*eco+rd ,ser-ial.Id /%s 0ori1gin2Tim3est4amp5 %s6 nt7pRe8cor9d %:s n;ow <%s"), Short.valueOf(serialId), getOriginTimestamp(), record, Long.valueOf(currentTime())));
                pushNtpUpdate();
                if (callback == null) {
                    return true;
                }
                callback.onSuccess(currentTime());
                return true;
            }
        } else {
            // An invalid record keeps its entries in records and callbacks, so a later receive
            // time or response can still complete it.
            Logger.logError(AppHelper.removeMarkers("Ntp(Dae)mon"), String.format(AppHelper.removeMarkers("che(ckN)tpR*eco+rd ,res-pon.se /rec0eiv1ed 2tim3est4amp5 in6val7id:8 %s9 %s"), Short.valueOf(serialId), record));
            return false;
        }
    }

    /**
     * Each time checkRecord answers, onSuccess gets currentTime() after any adoption; onFailure
     * gets either the response's packet code or -200 with the rejection reason.
     */
    public interface Callback2 {
        void onFailure(int code, String message);

        void onSuccess(long time);
    }
}
