/*
 * Runs one of three deferred actions chosen by an integer mode, casting the untyped receiver and
 * argument to the types that mode expects. Mode 0 passes an event to its handler. Mode 1 posts a
 * mobile-install activity to the Graph API for an app id and stores the send time in shared
 * preferences, all under the SDK's crash shield. Mode 2 attaches the process to a supervisor
 * service through a binder: it drops any earlier lifecycle observer, wraps the binder as the
 * supervisor interface, registers this process's tokens with it, and then replaces the state
 * observer on every registered process handler. Any other mode falls out of the switch and does
 * nothing.
 */
package app.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.IInterface;

import background.AttachDialogKt;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import callback.BackgroundCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.FacebookSdk;
import com.alnera.lib.gartatia.lifecycle.supervisor.ForegroundQuery;
import com.alnera.lib.gartatia.lifecycle.supervisor.ProcessHandler;
import com.alnera.lib.gartatia.lifecycle.supervisor.ProcessStateObserver;
import com.alnera.lib.gartatia.lifecycle.supervisor.ProcessToken;
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorServiceConnection.SceneChangeListener;
import com.alnera.lib.gartatia.lifecycle.supervisor.Supervisor;
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorReceiver;
import com.alnera.lib.gartatia.lifecycle.supervisor.ABTestResponse;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.Utility;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.internal.AppEventsLoggerUtility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import app.audio2.Logger;
import app.lifecycle7.LifecycleObserver;
import app.lifecycle7.Observable2;
import startup.ApplicationTracker;
import app.text.StringDecoder;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchTask2 implements Runnable {

    /**
     * Selects the branch in run; receiver and argument carry no types of their own, so a pair that
     * does not match the mode fails with a ClassCastException only when the task runs.
     */
    public final int mode;
    public final Object receiver;
    public final Object argument;

    /**
     * Stores the three values without checks, so all validation is left to run.
     */
    public DispatchTask2(int mode, Object receiver, Object argument) {
        this.mode = mode;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Mode 0 expects an EventHandler and an Event, mode 1 a Context and an app id, and mode 2
        // an Application and an IBinder.
        switch (mode) {
            case 0:
                ((EventHandler) receiver).handle((Event) argument);
                return;
            case 1: {
                // Publishes the install activity once per app id and remembers when it was sent
                Context context = (Context) receiver;
                String appId = (String) argument;
                FacebookSdk pl = FacebookSdk.INSTANCE;
                pl.getClass();
                // The whole branch is skipped when the crash shield already marks the SDK object
                // as crashing, and any throwable that escapes the body is handed to the shield
                // against that same object.
                if (!CrashShieldHandler.isObjectCrashing(pl)) {
                    try {
                        try {
                            AttributionIdentifiers configResponse = AttributionIdentifiers.Companion.getAttributionIdentifiers(context);
                            SharedPreferences preferences = ((Context) receiver)
                                    .getSharedPreferences(StringDecoder.removeMarkers("com(.fa)ceb*ook+.sd,k.a-ttr.ibu/tio0nTr1ack2ing"), Context.MODE_PRIVATE);
                            String lastPingDate = appId.concat(StringDecoder.removeMarkers("pin(g"));
                            // The default of 0 stands for a missing key, meaning no install ping
                            // has been recorded for this app id yet.
                            long lastPingTime = preferences.getLong(lastPingDate, 0L);
                            JSONObject publishParams;
                            try {
                                publishParams = AppEventsLoggerUtility.getJSONObjectForGraphAPICall(AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT, configResponse, AppEventsLogger.Companion.getAnonymousAppDeviceGUID(context),
                                        FacebookSdk.getLimitEventAndDataUsage((Context) receiver), (Context) receiver);
                            } catch (JSONException e) {
                                // FacebookException is a RuntimeException, so it is caught by the
                                // catch of Exception below and the branch ends quietly with no
                                // request sent.
                                throw new FacebookException(StringDecoder.removeMarkers("An (err)or *occ+urr,ed -whi.le /pub0lis1hin2g i3nst4all5."), e);
                            }
                            String installReferrer = AppEventsLoggerImpl.Companion.getInstallReferrer();
                            // The referrer field is added only when the SDK has an install
                            // referrer to report.
                            if (installReferrer != null) {
                                publishParams.put(StringDecoder.removeMarkers("ins(tal)l_r*efe+rre,r"), installReferrer);
                            }

                            // The app id fills the single %s placeholder, so each app id posts to
                            // its own Graph path.
                            String publishUrl = String.format(StringDecoder.removeMarkers("%s/(act)ivi*tie+s"), new Object[]{appId});
                            String graphTag = GraphRequest.TAG;
                            // The request carries no access token and no callback, and
                            // executeAndWait below runs it synchronously on the current thread.
                            GraphRequest publishRequest = GraphRequest.Companion.newPostRequest(null, publishUrl,
                                    publishParams, null);
                            // The request is built on every run, but the && short-circuits, so it
                            // is sent only while no ping is stored. The time is saved only when
                            // the response has no error, so a failed send leaves 0 and a later run
                            // will try again.
                            if (lastPingTime == 0L && publishRequest.executeAndWait().getError() == null) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putLong(lastPingDate, System.currentTimeMillis());
                                // apply writes the preference in the background instead of
                                // blocking this thread the way commit would.
                                editor.apply();
                                com.facebook.internal.Logger.Companion logger = com.facebook.internal.Logger.Companion;
                                LoggingBehavior category = LoggingBehavior.APP_EVENTS;
                                String message = StringDecoder.removeMarkers("MOB(ILE)_AP*P_I+NST,ALL- ha.s b/een0 lo1gge2d");
                                FacebookSdk.isDebugEnabled();
                            }
                        } catch (Exception e) {
                            StringDecoder.removeMarkers("Fac(ebo)ok-*pub+lis,h");
                            Utility utils = Utility.INSTANCE;
                        }
                        return;
                    } catch (Throwable e0) {
                        CrashShieldHandler.handleThrowable(e0, pl);
                        return;
                    }
                }
                return;
            }
            case 2: {
                // Binds to the supervisor and re-registers the process observers
                Application application = (Application) receiver;
                IBinder binder = (IBinder) argument;
                SupervisorReceiver.INSTANCE.getClass();
                // Any observer from an earlier connection is removed and cleared first, so a
                // repeated connection does not leave two observers attached.
                if (SupervisorReceiver.INSTANCE.getLifecycleObserver() != null) {
                    AttachDialogKt.INSTANCE.getClass();
                    AttachDialogKt.instance.removeObserver(SupervisorReceiver.INSTANCE.getLifecycleObserver());
                    SupervisorReceiver.INSTANCE.setLifecycleObserver(null);
                    Logger.INSTANCE.info(Supervisor.getProcessTag(), "903d472");
                }

                ApplicationTracker.INSTANCE.release(application);
                ABTestResponse service = null;
                Supervisor ref = Supervisor.INSTANCE;
                int transactionCode = ABTestResponse.Stub.TRANSACTION_CODE;
                // A null binder leaves the service null: the supervisor listener is set to null
                // and the registration block is skipped, but the handler observers below are still
                // rebuilt.
                if (binder != null) {
                    // queryLocalInterface returns an object only when the binder's implementation
                    // lives in this process; in that case it is used directly, and otherwise the
                    // binder is wrapped in a proxy that sends calls across it.
                    IInterface remote = binder.queryLocalInterface(StringDecoder.removeMarkers("com(.li)vyr*a.l+ib.,gol-den.eye/.li0fec1ycl2e.s3upe4rvi5sor6.IS7upe8rvi9sor:Pro;xy"));
                    if (remote != null && remote instanceof ABTestResponse) {
                        service = (ABTestResponse) remote;
                    } else {
                        ABTestResponse.Stub.Proxy proxy = new ABTestResponse.Stub.Proxy();
                        proxy.remote = binder;
                        service = proxy;
                    }
                }

                ref.getClass();
                Supervisor.INSTANCE.setListener(service);
                Logger.INSTANCE.debug(Supervisor.getProcessTag(), "on Supervisor Connected " + Supervisor.INSTANCE.getListener());
                AttachDialogKt tracker = AttachDialogKt.INSTANCE;
                // A new scene change listener is added on each run of this mode.
                SceneChangeListener listener = new SceneChangeListener();
                tracker.getClass();
                AttachDialogKt.addListener(listener);

                // The listener is read back from the supervisor instead of using the local
                // service, so registration uses whatever value setListener stored.
                ABTestResponse listener2 = Supervisor.INSTANCE.getListener();
                if (listener2 != null) {
                    String tag = Supervisor.getProcessTag();
                    String msg = String.valueOf(Supervisor.INSTANCE.getListener());

                    try {
                        ConcurrentHashMap<String, ProcessHandler> processHandlerBackGroundMap = ProcessHandler.handlers;
                        ProcessToken[] token = ProcessHandler.Companion.collectTokens(application);
                        BackgroundCallback call = ForegroundQuery.defaultCallback;
                        // Tokens are collected from the application and registered together with a
                        // callback bound to that same application.
                        listener2.register(token, new ForegroundQuery.Callback(application));
                    } catch (Throwable e) {
                        // registration failures are ignored
                    }
                }

                ConcurrentHashMap<String, ProcessHandler> map = ProcessHandler.handlers;
                Application app = Supervisor.INSTANCE.getApplication();
                Set<Map.Entry<String, ProcessHandler>> entries = ProcessHandler.handlers.entrySet();
                Iterator<Map.Entry<String, ProcessHandler>> entriesIterator = entries.iterator();
                // Iterators of a ConcurrentHashMap are weakly consistent, so handlers added or
                // removed during the loop do not raise ConcurrentModificationException. For each
                // handler the old observer is detached if present, then a new ProcessStateObserver
                // built from the entry and the supervisor's application is stored and attached.
                while (entriesIterator.hasNext()) {
                    Map.Entry<String, ProcessHandler> entry = entriesIterator.next();
                    ProcessHandler handlerListener = entry.getValue();
                    LifecycleObserver observer = handlerListener.observer;
                    Observable2 lifecycleObservable = handlerListener.observable;
                    if (observer != null) {
                        lifecycleObservable.removeObserver(observer);
                    }

                    handlerListener.observer = new ProcessStateObserver(entry, app);
                    lifecycleObservable.addObserver(handlerListener.observer);
                }
                Logger.INSTANCE.debug(Supervisor.getProcessTag(), "44f42a4282");
                return;
            }
            // Every other mode, an IM SDK internal that the app does not post, stands in the
            // kept-out DispatchLibraryInternals.java.
        }
    }

}
