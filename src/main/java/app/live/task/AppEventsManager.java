/*
 * Sends buffered app events to the Graph API and records the outcome. flushAndNotify merges the
 * events saved on disk into the shared accumulator and calls flushEvents. flushEvents builds one
 * request per key through buildRequests and buildRequest, sends each request and returns the
 * totals, which flushAndNotify then broadcasts inside the app. Each request gets a callback that
 * holds its queue and the shared FlushStatistics. From a response, handleResponse decides whether
 * the queue's in-flight events are dropped or kept for retry, and folds the result into those
 * statistics. flushAsync hands the work to the single executor.
 */
package app.live.task;

import com.facebook.appevents.AccessTokenAppIdPair;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.appevents.AppEventDiskStore;
import com.facebook.appevents.PersistedEvents;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import app.ui11.DispatchTask;
import runner.IndexedTask;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.Logger;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.appevents.FlushResult;
import com.facebook.appevents.FlushStatistics;
import com.facebook.GraphResponse;
import tasks.TriggerTask;
import app.text.AppHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.FlushReason;

/**
 * Holds the shared event accumulator and one single-thread executor. Each method returns early,
 * with null where a value is expected, while CrashShieldHandler counts the class as crashing, and
 * reports any Throwable instead of throwing it.
 */
public final class AppEventsManager {
   /**
    * Set from the class name in the static initializer and used as the tag for warnings.
    */
   public static final String logTag;
   public static final int flushLimit = 100;
   /**
    * Volatile, so a new assignment is visible to other threads without locking; the queues inside
    * it do their own locking.
    */
   public static volatile EventAccumulator eventAccumulator;
   /**
    * A single thread runs all submitted work in order, so two flushes queued through it never
    * overlap.
    */
   public static final ScheduledExecutorService executor;
   public static final IndexedTask flushLock;
   public static ScheduledFuture<?> scheduledFlush;

   /**
    * Returns at once; the TriggerTask built with the reason and kind 4 runs later on the executor.
    */
   public static final void flushAsync(FlushReason reason) {
      if (!CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
         try {
            executor.execute(new TriggerTask(reason, 4));
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventsManager.class);
         }
      }

   }

   public static final ArrayList buildRequests(EventAccumulator events, FlushStatistics flushState) {
      if (CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
         return null;
      } else {
         try {
            // Read once, so every request in this flush uses the same limit-usage setting.
            boolean limitEventUsage = FacebookSdk.getLimitEventAndDataUsage(FacebookSdk.getApplicationContext());
            ArrayList<GraphRequest> requests = new ArrayList<>();

            for (AccessTokenAppIdPair key : events.keys()) {
               AppEventQueue queue = events.queueFor(key);
               // A missing queue for a listed key ends the whole build: the exception is caught
               // below, and null is returned instead of the requests built so far.
               if (queue == null) {
                  String message = AppHelper.removeMarkers("Req(uir)ed *val+ue ,was- nu.ll.");
                  throw new IllegalStateException(message.toString());
               }

               GraphRequest request = buildRequest(key, queue, limitEventUsage, flushState);
               // A null request means the key had nothing to send, so no request is added for it.
               if (request != null) {
                  requests.add(request);
                  // When the conversions API manager is enabled, each request is also passed to
                  // the transformer, in addition to being returned.
                  if (AppEventsCAPIManager.INSTANCE.isEnabled$facebook_core_release()) {
                     AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint(request);
                  }
               }
            }

            return requests;
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventsManager.class);
            return null;
         }
      }
   }

   public static final void flushAndNotify(FlushReason reason) {
      if (!CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
         try {
            // Events written to disk earlier are read and cleared here and then merged into the
            // accumulator, so they go out in this flush along with the in-memory events.
            PersistedEvents store = AppEventDiskStore.readAndClearStore();
            eventAccumulator.fill(store);

            FlushStatistics flushState;
            try {
               flushState = flushEvents(reason, eventAccumulator);
            } catch (Exception e) {
               Log.w(logTag, AppHelper.removeMarkers("Cau(ght) un*exp+ect,ed -exc.ept/ion0 wh1ile2 fl3ush4ing5 ap6p e7ven8ts:9 "), e);
               return;
            }

            // Null means nothing was sent or the flush failed; in either case no broadcast goes
            // out.
            if (flushState != null) {
               Intent intent = new Intent(AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.A-PP_.EVE/NTS0_FL1USH2ED"));
               intent.putExtra(AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.A-PP_.EVE/NTS0_NU1M_E2VEN3TS_4FLU5SHE6D"), flushState.getNumEvents());
               intent.putExtra(AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.A-PP_.EVE/NTS0_FL1USH2_RE3SUL4T"), flushState.getResult());
               // LocalBroadcastManager keeps the broadcast inside the app.
               LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).sendBroadcast(intent);
            }
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventsManager.class);
         }
      }
   }

   public static final FlushStatistics flushEvents(FlushReason reason, EventAccumulator events) {
      if (CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
         return null;
      } else {
         try {
            FlushStatistics flushState = new FlushStatistics();
            // Starts as success; response handling only ever replaces it with a failure result.
            flushState.setResult(FlushResult.SUCCESS);
            ArrayList requests = buildRequests(events, flushState);
            // An empty list means no key had events, so null is returned and no statistics are
            // reported.
            if (requests.isEmpty()) {
               return null;
            } else {
               Logger.Companion stats = Logger.Companion;
               LoggingBehavior category = LoggingBehavior.APP_EVENTS;
               AppHelper.removeMarkers("Flu(shi)ng *%d +eve,nts- du.e t/o %0s.");
               reason.toString();
               FacebookSdk.isDebugEnabled();

               // Requests go out one after another on the calling thread, and each one is waited
               // for before the next is sent.
               for (GraphRequest request : (ArrayList<GraphRequest>) requests) {
                  request.executeAndWait();
               }

               return flushState;
            }
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventsManager.class);
            return null;
         }
      }
   }

   public static final GraphRequest buildRequest(AccessTokenAppIdPair key, AppEventQueue queue, boolean limitEventUsage, FlushStatistics flushState) {
      if (CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
         return null;
      } else {
         try {
            String appId = key.getApplicationId();
            // These settings decide only whether implicit events are included; if no settings have
            // been fetched yet, implicit events are excluded.
            FetchedAppSettings cacheEntry = FetchedAppSettingsManager.queryAppSettings(appId, false);
            String graphField = GraphRequest.TAG;
            GraphRequest request = GraphRequest.Companion.newPostRequest(null, String.format(AppHelper.removeMarkers("%s/(act)ivi*tie+s"), Arrays.copyOf(new Object[]{appId}, 1)), null, null);
            request.setForceApplicationRequest(true);
            Bundle parameters = request.getParameters();
            // getParameters may return null, and a fresh Bundle is used in that case.
            if (parameters == null) {
               parameters = new Bundle();
            }

            // The access token is always set; the push registration id and the install referrer
            // are added only when they are known.
            parameters.putString(AppHelper.removeMarkers("acc(ess)_to*ken"), key.getAccessTokenString());
            String instanceId = AppEventsLoggerImpl.Companion.getPushNotificationsRegistrationId();
            if (instanceId != null) {
               parameters.putString(AppHelper.removeMarkers("dev(ice)_to*ken"), instanceId);
            }
            String referrer = AppEventsLoggerImpl.Companion.getInstallReferrer();
            if (referrer != null) {
               parameters.putString(AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"), referrer);
            }

            request.setParameters(parameters);
            int eventCount = queue.prepareRequest(request, FacebookSdk.getApplicationContext(), cacheEntry != null ? cacheEntry.supportsImplicitLogging() : false, limitEventUsage);
            // If the statistics already hold 5 events and this queue serialized 3, the total
            // becomes 8. A queue with nothing to send leaves the statistics unchanged and yields
            // no request.
            if (eventCount != 0) {
               flushState.setNumEvents(flushState.getNumEvents() + eventCount);
               // The callback keeps the key, the request, the queue and the shared statistics, so
               // a response can be matched to the queue whose events it carried.
               request.setCallback(new AlarmNotifyResponse(key, request, queue, flushState));
               return request;
            }

            return null;
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventsManager.class);
            return null;
         }
      }
   }

   public static final void handleResponse(GraphResponse response, AccessTokenAppIdPair key, FlushStatistics flushState, AppEventQueue queue) {
      if (!CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
         try {
            FacebookRequestError error = response.getError();
            AppHelper.removeMarkers("Suc(ces)s");
            FlushResult success = FlushResult.SUCCESS;
            FlushResult result;
            // Any error, whatever its code, marks the in-flight events for retry below; only the
            // kind of result differs.
            if (error != null) {
               // error code -1 means the request never reached the server
               if (error.getErrorCode() == -1) {
                  AppHelper.removeMarkers("Fai(led): N*o C+onn,ect-ivi.ty");
                  result = FlushResult.NO_CONNECTIVITY;
               } else {
                  String.format(AppHelper.removeMarkers("Fai(led):\n * Re+spo,nse-: %.s\n / Er0ror1 %s"), Arrays.copyOf(new Object[]{response.toString(), error.toString()}, 2));
                  result = FlushResult.SERVER_ERROR;
               }
            } else {
               result = success;
            }

            LoggingBehavior category = LoggingBehavior.APP_EVENTS;
            FacebookSdk.isDebugEnabled();
            // After an error, the in-flight events go back into the buffer for a later flush;
            // after a success they are dropped.
            queue.finishFlush(error != null);
            FlushResult noConnectivity = FlushResult.NO_CONNECTIVITY;
            if (result == noConnectivity) {
               // Only a lost connection hands a LiveTask (kind 0: save this key and queue) to
               // another executor.
               FacebookSdk.getExecutor().execute(new LiveTask(0, key, queue));
            }

            // Once a flush has recorded NO_CONNECTIVITY, it keeps it. For example, a server error,
            // then a lost connection, then another server error leaves NO_CONNECTIVITY. A success
            // never overwrites an earlier failure.
            if (result != success && flushState.getResult() != noConnectivity) {
               flushState.setResult(result);
            }
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventsManager.class);
         }
      }

   }

   static {
      // One instance is created and discarded before the static fields below are set.
      new AppEventsManager();
      logTag = AppEventsManager.class.getName();
      eventAccumulator = new EventAccumulator();
      executor = Executors.newSingleThreadScheduledExecutor();
      flushLock = new IndexedTask(1);
   }
}
