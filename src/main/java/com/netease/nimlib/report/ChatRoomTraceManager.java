/*
 * Traces chat room login attempts per room id. startChatRoomTrace creates a
 * ChatroomLoginEventModel in sessions. The two update methods add link address details to that
 * open entry. stopChatRoomTrace removes it, sets the result and error message, and records it with
 * ApmEventManager. Updates or stops for a room with no open entry do nothing. Each method catches
 * and logs its own exceptions.
 */
package com.netease.nimlib.report;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.report.error.ErrorMessages;
import com.netease.nimlib.report.model.ChatroomLoginEventModel;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.NetworkUtil2;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomTraceManager {

    /**
     * One open login per room id; a new start for the same room replaces the earlier model.
     * Entries leave only through stopChatRoomTrace.
     */
    private final Map<String, ChatroomLoginEventModel> sessions = new HashMap<>();

    public static class Holder {
        private static final ChatRoomTraceManager INSTANCE = new ChatRoomTraceManager();

        public static ChatRoomTraceManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChatRoomTraceManager getInstance() {
        return Holder.getInstance();
    }

    public void startChatRoomTrace(String roomId, String account, boolean autoLogin) {
        try {
            ChatroomLoginEventModel eventModel = new ChatroomLoginEventModel();
            boolean ntpTime = TimeHelper.isNtpReady();
            eventModel.setNtpTime(ntpTime);
            // Long.parseLong throws for a null or non-numeric room id. The catch logs it, and
            // nothing is stored in sessions.
            eventModel.setRoomId(Long.parseLong(roomId));
            eventModel.setLoginStartTime(TimeHelper.now(ntpTime));
            // With no account given, the currently logged-in account is used.
            eventModel.setAccount(account == null ? NimCore.getCurrentAccount() : account);
            eventModel.setNetworkType(NetworkUtil2.getNetworkTypeName(NimCore.getContext()));
            eventModel.setAction(autoLogin ? AppHelper.removeMarkers("aut(o_l)ogi*n") : AppHelper.removeMarkers("man(ual)_lo*gin"));
            Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omE*ven+tMa,nag-er .sta/rtT0rac1kEv2ent3 mo4del5 = ") + eventModel.toMap());
            // Stored last, so a failure in any step above leaves no partial entry.
            sessions.put(roomId, eventModel);
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Cha(tRo)omE*ven+tMa,nag-er"), AppHelper.removeMarkers(" st(art)Tra*ckE+ven,t E-xce.pti/on"), t);
        }
    }

    public void updateLinkAddressList(String roomId, List<String> linkAddressList) {
        try {
            Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omE*ven+tMa,nag-er .upd/ate0Lin1kAd2dre3ssL4ist5 li6nkL7ist8 = ") + linkAddressList);
            ChatroomLoginEventModel model = sessions.get(roomId);
            // A null list is ignored, so any list set earlier is kept. Otherwise the model gets
            // the CollectionUtils.copyOf result.
            if (model != null && linkAddressList != null) {
                model.setLinkAddressList(CollectionUtils.copyOf(linkAddressList));
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Cha(tRo)omE*ven+tMa,nag-er"), AppHelper.removeMarkers(" up(dat)eLi*nkA+ddr,ess-Lis.t E/xce0pti1on"), t);
        }
    }

    public void updateCurrentLinkAddress(String roomId, String currentLinkAddress) {
        try {
            Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omE*ven+tMa,nag-er .upd/ate0Suc1ces2sLi3nkA4ddr5ess6 cu7rre8ntL9ink:Add;res<s == ") + currentLinkAddress);
            ChatroomLoginEventModel model = sessions.get(roomId);
            // No open entry for this room means the address is only logged.
            if (model != null) {
                model.setCurrentLinkAddress(currentLinkAddress);
            }
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Cha(tRo)omE*ven+tMa,nag-er"), AppHelper.removeMarkers(" up(dat)eCu*rre+ntL,ink-Add.res/s E0xce1pti2on"), t);
        }
    }

    public void stopChatRoomTrace(String roomId, int resultCode) {
        try {
            Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omE*ven+tMa,nag-ers.top/Tra0ckE1ven2t r3esu4ltC5ode6 = ") + resultCode);
            // Removing, not reading, means a second stop for the same room finds nothing and
            // records nothing.
            ChatroomLoginEventModel model = sessions.remove(roomId);
            if (model != null) {
                model.setResultCode(resultCode);
                model.setStopTime(TimeHelper.now(model.isNtpTime()));
                // 200 is the only success code and leaves the error message unset. Any other code
                // is looked up in ErrorMessages, and a code missing from that map gets
                // ErrorMessages.unknownError.
                if (resultCode != 200) {
                    if (ErrorMessages.errorMessages.containsKey(resultCode)) {
                        model.setErrorMessage(ErrorMessages.errorMessages.get(resultCode));
                    } else {
                        model.setErrorMessage(ErrorMessages.unknownError);
                    }
                }
                ApmEventManager.recordEvent(AppHelper.removeMarkers("cha(tro)omL*ogi+n"), model);
            }
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Cha(tRo)omE*ven+tMa,nag-er"), AppHelper.removeMarkers(" st(opT)rac*kEv+ent, Ex-cep.tio/n"), e);
        }
    }

}
