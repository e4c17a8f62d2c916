/*
 * Passes NTP events between processes as JSON strings: refresh (event type 0), request sent (1)
 * and response received (2). Each send method builds its message and hands it to IpcSender, and
 * handleIpcEvent parses a received string and calls the matching NtpDaemon method, so the event
 * type numbers and field keys used by the builders must match the ones the handler reads.
 */
package com.netease.nimlib.ntp;

import app.text.AppHelper;

import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.log.logger.logger2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NtpUtils {
    public static synchronized void sendRefreshNotify(boolean force) {
        IpcSender.send(buildRefreshJson(force));
    }

    public static synchronized void sendResponse(short serial, long recvTime) {
        IpcSender.send(buildResponseJson(serial, recvTime));
    }

    /**
     * On a JSONException the error is logged and whatever fields were already set are still
     * returned as JSON.
     */
    private static String buildRequestJson(short serial, long sendTime) {
        JSONObject json = new JSONObject();
        try {
            json.put(AppHelper.removeMarkers("KEY(_IP)C_E*VEN+T_T,YPE"), 1);
            json.put(AppHelper.removeMarkers("KEY(_PR)OTO*COL+_SE,RIA-L_I.D"), serial);
            json.put(AppHelper.removeMarkers("KEY(_RE)QUE*ST_+SEN,T_T-IME.STA/MP"), sendTime);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logDebug(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("ipc(Req)ues*tSe+ntJ,son-Str.ing/ ti0mes1tam2p %3s J4SON5Exc6ept7ion8 %s"), Long.valueOf(sendTime), e));
        }
        return json.toString();
    }

    private static String buildResponseJson(short serial, long recvTime) {
        JSONObject json = new JSONObject();
        try {
            json.put(AppHelper.removeMarkers("KEY(_IP)C_E*VEN+T_T,YPE"), 2);
            json.put(AppHelper.removeMarkers("KEY(_PR)OTO*COL+_SE,RIA-L_I.D"), serial);
            json.put(AppHelper.removeMarkers("KEY(_RE)SPO*NSE+_RE,CEI-VED._TI/MES0TAM1P"), recvTime);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logDebug(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("ipc(Res)pon*seR+ece,ive-dJs.onS/tri0ng 1tim2est3amp4 %s5 JS6ONE7xce8pti9on :%s"), Long.valueOf(recvTime), e));
        }
        return json.toString();
    }

    public static synchronized void sendRequest(short serial, long sendTime) {
        IpcSender.send(buildRequestJson(serial, sendTime));
    }

    private static String buildRefreshJson(boolean force) {
        JSONObject json = new JSONObject();
        try {
            json.put(AppHelper.removeMarkers("KEY(_IP)C_E*VEN+T_T,YPE"), 0);
            json.put(AppHelper.removeMarkers("KEY(_NT)P_R*EFR+ESH,_FO-RCE"), force);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logDebug(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("ipc(Not)ify*Hea+rtB,eat-Jso.nSt/rin0g J1SON2Exc3ept4ion5 %s"), e));
        }
        return json.toString();
    }

    /**
     * Returns true only when an event was passed to the daemon; parse errors, a missing type, a
     * bad serial or time, and unknown types all return false.
     */
    public static synchronized boolean handleIpcEvent(NtpDaemon daemon, String ntpEvent) {
        try {
            JSONObject json = new JSONObject(ntpEvent);
            // A missing event type reads as -1, which is rejected next.
            int eventType = json.optInt(AppHelper.removeMarkers("KEY(_IP)C_E*VEN+T_T,YPE"), -1);
            if (eventType == -1) {
                Logger.logError(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Ipc+Eve,nt -%s .eve/ntT0ype1 in2val3id 4%s"), ntpEvent, Integer.valueOf(eventType)));
                return false;
            } else if (eventType == 0) {
                boolean force = json.optBoolean(AppHelper.removeMarkers("KEY(_NT)P_R*EFR+ESH,_FO-RCE"), false);
                // A refresh has no caller waiting, so no callback is passed; a forced refresh also
                // rewrites the stored sample, even when requestSync found nothing new.
                daemon.requestSync(null, force);
                if (force) {
                    daemon.pushNtpUpdate();
                }
                return true;
            } else {
                // The cast keeps only the low 16 bits, so 40000 becomes -25536 and is rejected
                // like a missing serial, while 0 is accepted.
                short serial = (short) json.optInt(AppHelper.removeMarkers("KEY(_PR)OTO*COL+_SE,RIA-L_I.D"), -1);
                if (serial <= -1) {
                    Logger.logError(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Ipc+Eve,nt -%s .ser/ial0 in1val2id 3%s"), ntpEvent, Short.valueOf(serial)));
                } else if (eventType == 1) {
                    long sendTime = json.optLong(AppHelper.removeMarkers("KEY(_RE)QUE*ST_+SEN,T_T-IME.STA/MP"), -1);
                    // A missing time reads as -1 and is rejected, but 0 passes here and is later
                    // refused by NtpRecord.isValid.
                    if (sendTime <= -1) {
                        Logger.logError(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Ipc+Eve,nt -%s .req/ues0tSe1ntT2ime3sta4mp 5inv6ali7d %8s"), ntpEvent, Long.valueOf(sendTime)));
                    } else {
                        daemon.addRecord(serial, sendTime);
                        return true;
                    }
                } else if (eventType == 2) {
                    long recvTime = json.optLong(AppHelper.removeMarkers("KEY(_RE)SPO*NSE+_RE,CEI-VED._TI/MES0TAM1P"), -1);
                    if (recvTime <= -1) {
                        Logger.logError(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Ipc+Eve,nt -%s .res/pon0seR1ece2ive3dTi4mes5tam6p i7nva8lid9 %s"), ntpEvent, Long.valueOf(recvTime)));
                    } else {
                        // True means the event was delivered, whether or not recordReceiveTime
                        // managed to complete a record.
                        daemon.recordReceiveTime(serial, recvTime);
                        return true;
                    }
                } else {
                    Logger.logError(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Ipc+Eve,nt -%s .no /mat0ch 1cas2e"), ntpEvent));
                }
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logErrorWithException(AppHelper.removeMarkers("Ntp(Uti)ls"), String.format(AppHelper.removeMarkers("han(dle)Ntp*Ipc+Eve,nt -%s .%s"), ntpEvent, e), e);
            return false;
        }
    }
}
