/*
 * Measures each outgoing message from preparation to its send result and reports it as an APM send
 * event. startSendTrack stores a SendEventModel in sendModels under the message UUID and attaches
 * timing statistics to the message; startUpload and endUpload time an upload step through
 * startTimes; recordCallbackApi and the protocol hooks add further timestamps; stopSendTrack
 * removes the model and records the event. Outgoing packets are linked to messages through
 * uuidBySerialId, which recordUuidBySerial fills from the request and which recordProtocolResponse
 * or recordProtocolFromJson consume by serial id. recordSendProtocolPush forwards the send time as
 * JSON over IPC, and attachSendTime writes that time into the packet's client-extension data.
 */
package com.netease.nimlib.report;

import android.os.SystemClock;
import android.util.Pair;

import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.biz.BizCore;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.ipc.model.PacketChunk;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.report.error.ErrorMessages;
import com.netease.nimlib.report.model.SendEventModel;
import com.netease.nimlib.report.type.ReportSessionType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.TimeConsumingStatistics;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;
import com.netease.nimlib.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageSendTracker {

    /**
     * Open send models keyed by message UUID; added by startSendTrack and removed only by
     * stopSendTrack, so intermediate hooks find nothing once the send is stopped.
     */
    private final Map<String, SendEventModel> sendModels = new HashMap<>();
    /**
     * Upload start times in elapsedRealtime milliseconds keyed by UUID; each entry is removed by
     * endUpload.
     */
    private final Map<String, Long> startTimes = new HashMap<>();
    /**
     * Links a packet serial id to the UUID of the message it carries; entries are removed on first
     * lookup, so one serial resolves to a model only once.
     */
    private final Map<Short, String> uuidBySerialId = new HashMap<>();

    public static MessageSendTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Resolves a trackable frame to its open model and drops the serial link; returns null when
     * the frame is not trackable, its serial has no stored UUID, or the model was already stopped.
     */
    private SendEventModel takeModelForFrame(PacketChunk frame) {
        if (!isTrackable(frame)) {
            return null;
        }
        short serialId = getFrameSerialId(frame);
        String uuid = uuidBySerialId.remove(serialId);
        if (StringUtil2.isEmpty(uuid)) {
            return null;
        }
        return sendModels.get(uuid);
    }

    /**
     * A null frame yields 0; recordUuidBySerial never stores serials below 1, so 0 never matches a
     * stored link.
     */
    private short getFrameSerialId(PacketChunk frame) {
        if (frame == null) {
            return 0;
        }
        return getPacketSerialId(frame.toPacket());
    }

    public void endUpload(IMMessage message) {
        try {
            // The end time is read first, so logging and map lookups do not count toward the
            // upload duration.
            long endAt = SystemClock.elapsedRealtime();
            String uuid = message.getUuid();
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r r.eco/rdS0top1Upl2oad3 uu4id 5= ") + uuid);
            if (StringUtil2.isEmpty(uuid)) {
                return;
            }
            // The start time is removed even when no model exists, so a stray start does not
            // linger; a missing or non-positive start ends the call here.
            Long startAt = startTimes.remove(uuid);
            if (startAt == null || startAt <= 0) {
                return;
            }
            SendEventModel model = sendModels.get(uuid);
            if (model == null) {
                return;
            }
            // Both ends come from elapsedRealtime, so the difference is in milliseconds; for
            // example start 10000 and end 12500 give an upload duration of 2500.
            long uploadTime = endAt - startAt;
            model.setUploadDuration(uploadTime);
            // The duration is always set on the model but copied onto the message statistics only
            // in NTP mode.
            recordConsumingTime(message, uploadTime, model.isNtpTime());
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" re(cor)dSt*opU+plo,ad -Exc.ept/ion"), thr);
        }
    }

    public void recordCallbackApi(IMMessage message) {
        try {
            long now = SystemClock.elapsedRealtime();
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r r.eco/rdC0all1bac2kAp3i t4ime5 = ") + now);
            SendEventModel model = sendModels.get(message.getUuid());
            if (model == null) {
                return;
            }
            // The elapsedRealtime reading is converted with the model's own clock mode, the same
            // conversion startSendTrack applies to the prepare time.
            model.setCallbackTime(TimeHelper.toReportTime(model.isNtpTime(), now));
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" re(cor)dCa*llb+ack,Api- Ex.cep/tio0n"), thr);
        }
    }

    /**
     * prepareTime is converted with the current clock mode, and that mode is stored on the model
     * so every later timestamp for this message uses it too.
     */
    public void startSendTrack(IMMessage message, long prepareTime) {
        try {
            SendEventModel model = SendEventModel.create();
            boolean isNtpTime = TimeHelper.isNtpTimeEnabled();
            model.setNtpTime(isNtpTime);
            long adjustTime = TimeHelper.toReportTime(isNtpTime, prepareTime);
            model.setPrepareTime(adjustTime);
            model.setUuid(message.getUuid());
            model.setMessageTime(message.getTime());
            model.setFromAccount(message.getFromAccount());
            String sessionId = message.getSessionId();
            SessionTypeEnum sessionType = message.getSessionType();
            // Unlike the receive side, P2P stores the session id as the recipient; team kinds use
            // it as team id, and chat rooms parse it as a numeric room id.
            switch (sessionType) {
                case P2P:
                    model.setSessionType(ReportSessionType.P2P.getValue());
                    model.setToAccount(sessionId);
                    break;
                case Team:
                    model.setSessionType(ReportSessionType.TEAM.getValue());
                    model.setTeamId(sessionId);
                    break;
                case SUPER_TEAM:
                    model.setSessionType(ReportSessionType.SUPER_TEAM.getValue());
                    model.setTeamId(sessionId);
                    break;
                case ChatRoom:
                    model.setSessionType(ReportSessionType.CHAT_ROOM.getValue());
                    // A non-numeric room id is logged and left unset; the model is still stored.
                    try {
                        model.setRoomId(Long.parseLong(sessionId));
                    } catch (Exception e) {
                        Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), String.format(AppHelper.removeMarkers("fai(led) to* co+nve,rt -roo.m i/d(%0s) 1to 2lon3g"), message.getSessionId()), e);
                    }
                    break;
            }
            model.setDeviceId(DeviceIdStore.getDeviceId());
            model.setBizState(BizCore.getState());
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r s.tar/tTr0ack1Eve2nt 3mod4el 5= ") + model.toMap());
            // Starting again with the same UUID replaces the earlier open model.
            sendModels.put(message.getUuid(), model);
            // Gives the message a fresh statistics object, replacing any earlier one; its prepare
            // time later decides whether attachSendTime stamps the packet.
            attachConsumingStatistics(message, adjustTime, isNtpTime);
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" st(art)Tra*ckE+ven,t E-xce.pti/on"), thr);
        }
    }

    /**
     * A frame is trackable when its decoded header has one of the command and service id pairs
     * accepted by isTrackableCommand.
     */
    public boolean isTrackable(PacketChunk frame) {
        if (frame == null) {
            return false;
        }
        return isTrackableCommand(frame.toPacket());
    }

    private void recordConsumingTime(IMMessage message, long time, boolean isNtpTime) {
        // Only IMMessageImpl in NTP mode gets the duration, on statistics that are created if
        // absent.
        if (message instanceof IMMessageImpl && isNtpTime) {
            getOrCreateConsumingStatistics((IMMessageImpl) message).setUploadDuration(time);
        }
    }

    /**
     * Called for an outgoing frame: for the last chunk of a trackable packet with a positive
     * serial, it sends a JSON event carrying the serial and a send time over IPC, then writes the
     * time into the packet.
     */
    public void recordSendProtocolPush(PacketChunk frame) {
        if (frame == null) {
            return;
        }
        // Stays 0 unless an NTP time is taken, so the attachSendTime call below changes the packet
        // only in NTP mode; early returns inside the try skip that call entirely.
        long stubTime = 0;
        try {
            // Only the final chunk of a packet is handled, so a packet split into several chunks
            // is stamped once.
            if (!frame.isLast()) {
                return;
            }
            if (!isTrackable(frame)) {
                return;
            }
            short serialId = getFrameSerialId(frame);
            if (serialId <= 0) {
                return;
            }
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r r.eco/rdS0end1Pro2toc3olP4ush"));
            JSONObject json = new JSONObject();
            json.put(AppHelper.removeMarkers("eve(ntK)ey"), AppHelper.removeMarkers("msg(Sen)d"));
            json.put(AppHelper.removeMarkers("ser(ial)Id"), serialId);
            // NTP mode sends an NTP time; otherwise the raw elapsedRealtime is sent under a
            // separate key, which recordProtocolFromJson converts on arrival.
            if (TimeHelper.isNtpTimeEnabled()) {
                stubTime = TimeHelper.currentTime(true);
                json.put(AppHelper.removeMarkers("sen(dPr)oto*col+Ntp,Tim-e"), stubTime);
            } else {
                json.put(AppHelper.removeMarkers("sen(dPr)oto*col+Ela,pse-dRe.alt/ime"), SystemClock.elapsedRealtime());
            }
            IpcSender.sendEventJson(json.toString());
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" re(cor)dSe*ndP+rot,oco-lPu.sh /Exc0ept1ion"), thr);
        }
        // Runs outside the try, after the IPC send; attachSendTime catches its own errors and
        // returns at once for a stubTime of 0.
        attachSendTime(frame, stubTime);
    }

    /**
     * Yields the message UUID and serial only for a trackable header whose request data is an
     * Invocation with an IMMessageImpl first argument and a non-empty UUID; any other shape yields
     * null.
     */
    private Pair<String, Short> extractUuidAndSerial(BaseRequest request) {
        if (request == null) {
            return null;
        }
        PacketHeader packet = request.getPacket();
        if (packet == null) {
            return null;
        }
        if (!isTrackableCommand(packet)) {
            return null;
        }
        Object dataObj = request.getData();
        if (!(dataObj instanceof Invocation)) {
            return null;
        }
        Invocation invocation = (Invocation) dataObj;
        Object[] args = invocation.getArgs();
        if (args == null || args.length <= 0) {
            return null;
        }
        Object arg0 = args[0];
        if (!(arg0 instanceof IMMessageImpl)) {
            return null;
        }
        String uuid = ((IMMessageImpl) arg0).getUuid();
        if (StringUtil2.isEmpty(uuid)) {
            return null;
        }
        // The serial comes from the header's getResultCode, the same field getPacketSerialId reads
        // from frames, so request and frame resolve to the same key.
        short serialId = packet.getResultCode();
        return new Pair<>(uuid, serialId);
    }

    /**
     * Statistics go only onto IMMessageImpl; outside NTP mode the prepare time stays unset, which
     * later keeps attachSendTime from adding a send time.
     */
    private void attachConsumingStatistics(IMMessage message, long prepareTime, boolean isNtpTime) {
        if (!(message instanceof IMMessageImpl)) {
            return;
        }
        TimeConsumingStatistics statistics = new TimeConsumingStatistics();
        if (isNtpTime) {
            statistics.setPrepareTime(prepareTime);
        }
        ((IMMessageImpl) message).setTimeConsumingStatistics(statistics);
    }

    /**
     * Records the upload start in elapsedRealtime; a second call for the same UUID overwrites the
     * start, and an empty UUID is ignored.
     */
    public void startUpload(IMMessage message) {
        try {
            String uuid = message.getUuid();
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r r.eco/rdS0tar1tUp2loa3d u4uid5 = ") + uuid);
            if (StringUtil2.isEmpty(uuid)) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            startTimes.put(uuid, now);
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" re(cor)dSt*art+Upl,oad- Ex.cep/tio0n"), thr);
        }
    }

    /**
     * Stores the serial-to-UUID link for a trackable request; empty UUIDs and serials below 1 are
     * not stored, and a reused serial overwrites the older UUID.
     */
    public void recordUuidBySerial(BaseRequest request) {
        if (request == null) {
            return;
        }
        try {
            Pair<String, Short> uuidAndSerials = extractUuidAndSerial(request);
            if (uuidAndSerials == null) {
                return;
            }
            if (StringUtil2.isEmpty(uuidAndSerials.first)) {
                return;
            }
            if (uuidAndSerials.second <= 0) {
                return;
            }
            uuidBySerialId.put((Short) uuidAndSerials.second, (String) uuidAndSerials.first);
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" re(cor)dSe*ria+lId,OfP-rot.oco/l E0xce1pti2on"), thr);
        }
    }

    // Only these command pairs carry a tracked outgoing message
    private boolean isTrackableCommand(PacketHeader packet) {
        if (packet == null) {
            return false;
        }
        byte cid = packet.getCommandId();
        byte sid = packet.getServiceId();
        // Exactly four pairs match: command 7 with service 1, 8 with 2, 21 with 2, and 13 with 6;
        // any other pair returns false.
        if (cid == 7 && sid == 1) {
            return true;
        } else if (cid == 8 && sid == 2) {
            return true;
        } else if (cid == 21 && sid == 2) {
            return true;
        } else if (cid == 13 && sid == 6) {
            return true;
        }
        return false;
    }

    /**
     * In-process counterpart of recordProtocolFromJson: for the last chunk of a trackable frame it
     * resolves the open model by serial, stamps the send-protocol time in the model's clock mode,
     * and writes that time into the packet.
     */
    public void recordProtocolResponse(PacketChunk frame) {
        try {
            if (frame == null) {
                return;
            }
            if (!frame.isLast()) {
                return;
            }
            if (!isTrackable(frame)) {
                return;
            }
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r r.eco/rdS0end1Pro2toc3olU4i"));
            SendEventModel model = takeModelForFrame(frame);
            if (model == null) {
                return;
            }
            // A non-positive reading leaves the model field unset, and attachSendTime then leaves
            // the packet unchanged too.
            long stubTime = TimeHelper.currentTime(model.isNtpTime());
            if (stubTime > 0) {
                model.setSendProtocolTime(stubTime);
            }
            attachSendTime(frame, stubTime);
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" re(cor)dSe*ndP+rot,oco-lUi. Ex/cep0tio1n"), thr);
        }
    }

    /**
     * Reads the JSON built by recordSendProtocolPush; events with another key, a serial below 1,
     * or no positive time in either field are dropped.
     */
    public void recordProtocolFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r r.eco/rdS0end1Pro2toc3olU4iFr5omI6pc 7wit8h ") + json);
            String eventKey = json.optString(AppHelper.removeMarkers("eve(ntK)ey"));
            if (!AppHelper.removeMarkers("msg(Sen)d").equals(eventKey)) {
                return;
            }
            // The cast keeps the low 16 bits of the int, matching the short serial written on the
            // sending side.
            short serialId = (short) json.optInt(AppHelper.removeMarkers("ser(ial)Id"));
            if (serialId <= 0) {
                return;
            }
            long ntpTime = json.optLong(AppHelper.removeMarkers("sen(dPr)oto*col+Ntp,Tim-e"));
            // The NTP field is preferred; when it is missing or 0 the elapsedRealtime field is
            // converted with NTP off, and if that is also missing or 0 the event is dropped.
            if (ntpTime <= 0) {
                long phoneSystemTime = json.optLong(AppHelper.removeMarkers("sen(dPr)oto*col+Ela,pse-dRe.alt/ime"));
                if (phoneSystemTime <= 0) {
                    return;
                }
                ntpTime = TimeHelper.toReportTime(false, phoneSystemTime);
            }
            // The link is removed only after a usable time is found, so a dropped event leaves it
            // in place for a later lookup.
            String uuid = uuidBySerialId.remove(serialId);
            if (StringUtil2.isEmpty(uuid)) {
                return;
            }
            SendEventModel model = sendModels.get(uuid);
            if (model == null) {
                return;
            }
            if (ntpTime > 0) {
                model.setSendProtocolTime(ntpTime);
            }
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" re(cor)dSe*ndP+rot,oco-lUi.Fro/mIp0c E1xce2pti3on"), thr);
        }
    }

    /**
     * Decodes the frame body into a PropertyMap, adds the send time inside the client-extension
     * JSON when that JSON already has a positive prepare time, and encodes the map back into the
     * frame.
     */
    public void attachSendTime(PacketChunk frame, long stubTime) {
        if (stubTime <= 0) {
            return;
        }
        try {
            PacketHeader packet = frame.toPacket();
            if (packet == null) {
                return;
            }
            if (!isTrackable(frame)) {
                return;
            }
            // The extension sits under property key 46, or under 39 for command id 13.
            int clientExtKey = 46;
            byte cid = packet.getCommandId();
            if (cid == 13) {
                clientExtKey = 39;
            }
            PacketReader packetReader = new PacketReader(frame.getData());
            PropertyMap pm = new PropertyMap();
            packetReader.readInto(pm);
            String clientExt = pm.getString(clientExtKey);
            // Only statistics with a prepare time get a send time; otherwise the extension string
            // is written back as read.
            TimeConsumingStatistics statistics = TimeConsumingStatistics.parse(clientExt);
            if (statistics.getPrepareTime() > 0) {
                statistics.setSendTime(stubTime);
                clientExt = statistics.toJson().toString();
            }
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r a.fte/r i0nse1rtS2end3Tim4eTo5Pac6ket7Dat8a. 9cli:ent;Ext< is= ") + clientExt);
            // The map is re-encoded into the frame even when nothing changed; a null extension is
            // simply not put back.
            if (clientExt != null) {
                pm.putString(clientExtKey, clientExt);
            }
            PacketWriter pw = new PacketWriter();
            pw.writeMarshallable(pm);
            frame.setDataFrom(pw);
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" in(ser)tSe*ndT+ime,ToP-ack.etD/ata0 Ex1cep2tio3n"), thr);
        }
    }

    /**
     * The model is removed first, so each start reports at most once; the message time is re-read
     * at stop and overwrites the value stored at start.
     */
    public void stopSendTrack(IMMessage message, int resultCode) {
        try {
            Logger.logDebug(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r s.top/Tra0ckE1ven2t r3esu4ltC5ode6 = ") + resultCode);
            SendEventModel model = sendModels.remove(message.getUuid());
            if (model == null) {
                return;
            }
            model.setResultCode(resultCode);
            long time = TimeHelper.currentTime(model.isNtpTime());
            if (time > 0) {
                model.setStopTime(time);
            }
            model.setMessageTime(message.getTime());
            // Success (200) records the server id as text; other codes get a mapped error message
            // or the generic unknown-error text.
            if (resultCode != 200) {
                if (ErrorMessages.errorMessages.containsKey(resultCode)) {
                    model.setErrorMessage(ErrorMessages.errorMessages.get(resultCode));
                } else {
                    model.setErrorMessage(ErrorMessages.unknownError);
                }
            } else {
                model.setServerId(message.getServerId() + AppHelper.removeMarkers(""));
            }
            ApmEventManager.recordEvent(AppHelper.removeMarkers("msg(Sen)d"), model);
        } catch (Throwable thr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Msg(Sen)dEv*ent+Man,age-r"), AppHelper.removeMarkers(" st(opT)rac*kEv+ent, Ex-cep.tio/n"), thr);
        }
    }

    /**
     * Frames and requests both read their serial from this result-code field; a null header gives
     * 0.
     */
    private short getPacketSerialId(PacketHeader packet) {
        if (packet == null) {
            return 0;
        }
        return packet.getResultCode();
    }

    /**
     * Reuses the message's statistics or creates and attaches new ones, so later values accumulate
     * on one object.
     */
    private TimeConsumingStatistics getOrCreateConsumingStatistics(IMMessageImpl message) {
        TimeConsumingStatistics statistics = message.getTimeConsumingStatistics();
        if (statistics == null) {
            statistics = new TimeConsumingStatistics();
            message.setTimeConsumingStatistics(statistics);
        }
        return statistics;
    }

    /**
     * Holder idiom: the single instance is built when this nested class is first initialized,
     * which the JVM does once.
     */
    public static class InstanceHolder {

        private static final MessageSendTracker instance = new MessageSendTracker();

        public static MessageSendTracker getInstance() {
            return instance;
        }
    }
}
