/*
 * Wraps a Handler.Callback so it can spot the first launch-related message, notify the registered
 * LaunchListeners once, and then pass every message on to the wrapped callback. On newer SDKs a
 * message counts as a launch when it has code 100, or code 159 with a transaction whose first
 * item's class name ends in a given suffix, found by reflection. On older SDKs codes 100 and 126
 * count. Codes 113 and 114 also trigger the notification.
 */
package app.launch;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import app.text.StringDecoder.AppHelper;

import looper.monitor.MethodBeatMonitor;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

public final class ActivityLaunchWatcher {
    public static long timestamp;

    // Listeners notified once the first launch-related message is handled
    public static final HashSet<LaunchListener> listeners = new HashSet<>();

    /**
     * Handler callback that detects the first launch-related message,
     * notifies the listeners once and then delegates to the wrapped callback.
     */
    public static final class ActivityLaunchCallback implements Handler.Callback {

        /**
         * Because this flag is static, once any instance has notified, no instance notifies again
         * for the rest of the process.
         */
        public static boolean sIssuedFirstDrawing = false;

        // Remaining number of messages that are still logged
        public static int sMessageCount = Integer.MAX_VALUE;
        /**
         * Looked up per instance on the first code-159 message and then reused.
         */
        public Method sGetCallbacksMethod = null;
        public final Handler.Callback mCallback;

        public ActivityLaunchCallback(Handler.Callback callback) {
            mCallback = callback;
        }

        @Override
        public final boolean handleMessage(Message msg) {
            // Below status 1 the watcher only delegates, and a null wrapped callback leaves the
            // message unhandled, so it returns false.
            if (MethodBeatMonitor.status < 1) {
                return mCallback != null && mCallback.handleMessage(msg);
            }

            boolean isLaunchActivity = false;
            // On SDK levels above O_MR1 only the reflection check and code 100 mark a launch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                // 159: inspect the first callback item of the transaction carried by the message
                if (msg.what == 159 && msg.obj != null) {
                    // Any reflection failure, a null or non-list result, or a failed cast is
                    // caught and logged, leaving isLaunchActivity as it was. An empty list also
                    // leaves it false.
                    try {
                        if (sGetCallbacksMethod == null) {
                            Class<?> clientTransactionClass = Class.forName(AppHelper.removeMarkers("and(roi)d.a*pp.+ser,ver-tra.nsa/cti0on.1Cli2ent3Tra4nsa5cti6on"));
                            sGetCallbacksMethod = clientTransactionClass.getDeclaredMethod(AppHelper.removeMarkers("get(Cal)lba*cks"));
                            sGetCallbacksMethod.setAccessible(true);
                        }
                        List<?> clientTransactionItems = (List<?>) sGetCallbacksMethod.invoke(msg.obj);
                        if (!clientTransactionItems.isEmpty()) {
                            Object clientTransactionItem = clientTransactionItems.get(0);
                            String name = clientTransactionItem.getClass().getName();
                            if (name.endsWith(AppHelper.removeMarkers(".La(unc)hAc*tiv+ity,Ite-m"))) {
                                isLaunchActivity = true;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(AppHelper.removeMarkers("Act(ivi)tyT*hre+adH,ack-er"), AppHelper.removeMarkers("[is(Lau)nch*Act+ivi,ty]- ") + e.getMessage(), e);
                    }
                }
                if (msg.what == 100) {
                    isLaunchActivity = true;
                }
            } else {
                isLaunchActivity = msg.what == 100
                        || msg.what == 126;
            }

            // Because the count starts at Integer.MAX_VALUE, logging is practically unbounded, and
            // each logged message lowers the count by one.
            if (sMessageCount > 0) {
                Log.i(AppHelper.removeMarkers("Act(ivi)tyT*hre+adH,ack-er"), AppHelper.removeMarkers("[ha(ndl)eMe*ssa+ge], ms-g.w.hat/:") + msg.what + AppHelper.removeMarkers(" be(gin):") + SystemClock.uptimeMillis() + AppHelper.removeMarkers(" is(Lau)nch*Act+ivi,ty:") + isLaunchActivity + AppHelper.removeMarkers(" SD(K_I)NT=") + Build.VERSION.SDK_INT);
                sMessageCount--;
            }

            // Notify the listeners only for the first matching message
            if (!sIssuedFirstDrawing && (
                        isLaunchActivity
                                || msg.what == 114
                                || msg.what == 113
            )) {
                SystemClock.uptimeMillis();
                sIssuedFirstDrawing = true;
                Log.i(AppHelper.removeMarkers("Act(ivi)tyT*hre+adH,ack-er"), AppHelper.removeMarkers("app(lic)ati*on +cre,ate- en.d, /sAp0pli1cat2ion3Cre4ate5Sce6ne:") + msg.what + AppHelper.removeMarkers(", i(sLa)unc*hAc+tiv,ity-:") + isLaunchActivity);
                // Listeners run synchronously on the handler's thread while the set's lock is
                // held. A listener that changes the set from onLaunch throws
                // ConcurrentModificationException.
                synchronized (listeners) {
                    for (LaunchListener listener : listeners) {
                        listener.onLaunch();
                    }
                }
            }
            // The wrapped callback's answer is always returned, so this wrapper never consumes a
            // message on its own.
            return mCallback != null && mCallback.handleMessage(msg);
        }

    }

    public interface LaunchListener {
        void onLaunch();
    }

}
