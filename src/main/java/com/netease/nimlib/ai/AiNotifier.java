/*
 * Holds a static set of NIMAIListener instances and fans AI call results out to each of them.
 * notifyResult and notifyStreamResult log the result and post delivery through
 * InvokeManager.postRunnable. The Legacy variants deliver at once on the caller's thread. Delivery
 * iterates a copy-on-write snapshot, so a listener added or removed during delivery does not
 * disturb the running pass.
 */
package com.netease.nimlib.ai;

import com.netease.nimlib.event2.InvokeManager;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.ai.NIMAIListener;
import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;
import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;

import app.text.AppHelper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class AiNotifier {
    /**
     * addListener returns false for a listener already present, so each listener is registered
     * once and called once per result; removeListener likewise reports whether it was registered.
     */
    private static final CopyOnWriteArraySet<NIMAIListener> listeners = new CopyOnWriteArraySet<>();

    public static boolean addListener(NIMAIListener listener) {
        return listeners.add(listener);
    }

    public static boolean removeListener(NIMAIListener listener) {
        return listeners.remove(listener);
    }

    public static void notifyStreamResult(NIMAIModelStreamCallResult result) {
        Logger.logDebug(AppHelper.removeMarkers("NIM(AIN)oti*fic+ati,onC-ent.er"), AppHelper.removeMarkers("onP(rox)yAI*Mod+elS,tre-amC.all/, r0esu1lt:2 ") + result);
        InvokeManager.postRunnable(() -> dispatchStreamResult(result));
    }

    public static void notifyStreamResultLegacy(NIMAIModelStreamCallResult result) {
        dispatchStreamResult(result);
    }

    private static void dispatchStreamResult(NIMAIModelStreamCallResult result) {
        Iterator<NIMAIListener> it = listeners.iterator();
        while (it.hasNext()) {
            NIMAIListener listener = it.next();
            // An exception from a listener propagates out of the loop, so later listeners miss
            // this result.
            listener.onProxyAIModelStreamCall(result);
        }
    }

    public static void notifyResult(NIMAIModelCallResult result) {
        Logger.logDebug(AppHelper.removeMarkers("NIM(AIN)oti*fic+ati,onC-ent.er"), AppHelper.removeMarkers("onP(rox)yAI*Mod+elC,all-, r.esu/lt:0 ") + result);
        InvokeManager.postRunnable(() -> dispatchResult(result));
    }

    public static void notifyResultLegacy(NIMAIModelCallResult result) {
        dispatchResult(result);
    }

    private static void dispatchResult(NIMAIModelCallResult result) {
        Iterator<NIMAIListener> it = listeners.iterator();
        while (it.hasNext()) {
            NIMAIListener listener = it.next();
            listener.onProxyAIModelCall(result);
        }
    }
}
