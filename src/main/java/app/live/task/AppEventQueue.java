/*
 * Buffers app events for one attribution identity and session and turns them into a Graph API
 * request. Events enter through addEvent into bufferedEvents. prepareRequest moves them into
 * inFlightEvents and serializes them onto a request, and finishFlush then either drops the
 * in-flight events or puts them back for a retry. drainEvents hands the buffered list to another
 * owner and leaves the in-flight events alone. Every method here that reads or changes the lists
 * or numSkipped holds the queue's monitor, so callers on different threads see a consistent split
 * between the two lists.
 */
package app.live.task;

import android.content.Context;
import android.os.Bundle;

import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.appevents.eventdeactivation.EventDeactivationManager;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FeatureManager;
import com.facebook.appevents.internal.AppEventsLoggerUtility;
import com.facebook.appevents.AppEvent;
import app.text.AppHelper;

public final class AppEventQueue {
   /**
    * The identity and the session name are only read, when attachEventsToRequest builds the
    * request body.
    */
   public final AttributionIdentifiers applicationId;
   public final String sessionName;
   /**
    * Not final because drainEvents replaces it with a fresh list instead of clearing it, so the
    * list it returns stays intact for its new owner.
    */
   public ArrayList<AppEvent> bufferedEvents;
   /**
    * Holds events that prepareRequest has serialized but whose response finishFlush has not yet
    * handled.
    */
   public final ArrayList<AppEvent> inFlightEvents;
   /**
    * Counts events that addEvent refused since the last finishFlush; prepareRequest reports this
    * count with the request.
    */
   public int numSkipped;

   public AppEventQueue(AttributionIdentifiers applicationId, String sessionName) {
      this.applicationId = applicationId;
      this.sessionName = sessionName;
      this.bufferedEvents = new ArrayList<>();
      this.inFlightEvents = new ArrayList<>();
   }

   /**
    * With retryEvents true, the in-flight events are appended after any events buffered while the
    * request was pending, so in the next batch the retried events come after the newer ones. The
    * skip counter is reset in both cases.
    */
   public final synchronized void finishFlush(boolean retryEvents) {
      if (!CrashShieldHandler.isObjectCrashing(this)) {
         try {
            if (retryEvents) {
               this.bufferedEvents.addAll(this.inFlightEvents);
            }

            this.inFlightEvents.clear();
            this.numSkipped = 0;
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
         }
      }

   }

   public final synchronized void addEvent(AppEvent event) {
      if (!CrashShieldHandler.isObjectCrashing(this)) {
         try {
            // at most 1000 events are held; further ones are only counted
            if (this.bufferedEvents.size() + this.inFlightEvents.size() >= 1000) {
               ++this.numSkipped;
            } else {
               this.bufferedEvents.add(event);
            }
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
         }
      }

   }

   /**
    * Counts only buffered events; events already in flight are not included.
    */
   public final synchronized int getEventCount() {
      if (CrashShieldHandler.isObjectCrashing(this)) {
         return 0;
      }

      try {
         return this.bufferedEvents.size();
      } catch (Throwable e) {
         CrashShieldHandler.handleThrowable(e, this);
         return 0;
      }
   }

   public final synchronized List<AppEvent> drainEvents() {
      List<AppEvent> events;
      if (CrashShieldHandler.isObjectCrashing(this)) {
         events = null;
      } else {
         try {
            // The old list is handed out whole and replaced, so the caller owns it and later
            // addEvent calls cannot change it. The method returns null when the crash shield is
            // active or the swap fails.
            events = this.bufferedEvents;
            this.bufferedEvents = new ArrayList<>();
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
            events = null;
         }
      }

      return events;
   }

   public final int prepareRequest(GraphRequest request, Context context, boolean includeImplicitEvents, boolean limitEventUsage) {
      if (CrashShieldHandler.isObjectCrashing(this)) {
         return 0;
      }

      try {
         int skipped;
         JSONArray events;
         JSONArray operationalParameters;
         synchronized (this) {
            // Read under the same lock as the move below, so the count matches the events sent in
            // this batch.
            skipped = this.numSkipped;
            // EventDeactivationManager gets the buffered list before it is copied, so any change
            // it makes to that list is carried into inFlightEvents.
            EventDeactivationManager.processEvents(this.bufferedEvents);
            this.inFlightEvents.addAll(this.bufferedEvents);
            this.bufferedEvents.clear();
            events = new JSONArray();
            operationalParameters = new JSONArray();

            // Iterates all in-flight events, including any left over from an earlier prepare that
            // has not been finished yet.
            for (AppEvent event : this.inFlightEvents) {
               // Implicit events skipped here still stay in inFlightEvents, so finishFlush clears
               // or retries them along with the rest.
               if (!includeImplicitEvents && event.getIsImplicit()) {
                  continue;
               }

               events.put(event.getJsonObject());
               // facebook-core 16.3.0's AppEvent carries no operational parameters: an empty object each.
               operationalParameters.put(new JSONObject());
            }

            // If there is nothing to send, for example when every in-flight event is implicit and
            // implicit events are excluded, the method returns 0 so the caller builds no request.
            if (events.length() == 0) {
               return 0;
            }
         }

         // Called after leaving the monitor. It uses only the local arrays and the request, so
         // addEvent is not blocked while the request is built.
         this.attachEventsToRequest(request, context, skipped, events, operationalParameters, limitEventUsage);
         // The count covers only serialized events, so excluded implicit events are not counted.
         return events.length();
      } catch (Throwable e) {
         CrashShieldHandler.handleThrowable(e, this);
         return 0;
      }
   }

   public final void attachEventsToRequest(GraphRequest request, Context context, int skipped, JSONArray events, JSONArray operationalParameters, boolean limitEventUsage) {
      if (!CrashShieldHandler.isObjectCrashing(this)) {
         try {
            JSONObject graphObject;
            try {
               // The body combines the custom-events activity type with the queue's identity, its
               // session name and the limit-usage flag.
               graphObject = AppEventsLoggerUtility.getJSONObjectForGraphAPICall(AppEventsLoggerUtility.GraphAPIActivityType.CUSTOM_APP_EVENTS, this.applicationId, this.sessionName, limitEventUsage, context);
               // The skip count is added only when it is positive, so a batch with no refused
               // events carries no such field.
               if (skipped > 0) {
                  graphObject.put(AppHelper.removeMarkers("num(_sk)ipp*ed_+eve,nts"), skipped);
               }
            } catch (JSONException e) {
               // A JSONException falls back to an empty body, and the skip count is dropped with
               // it.
               graphObject = new JSONObject();
            }

            request.setGraphObject(graphObject);
            Bundle parameters = request.getParameters();
            // The same string is stored as a request parameter and as the request tag.
            String eventsJson = events.toString();
            parameters.putString(AppHelper.removeMarkers("cus(tom)_ev*ent+s"), eventsJson);
            // Custom events are always attached. Operational parameters are attached only while
            // the in-app-purchase logging feature of facebook-core 16.3.0 (the pom's; 5To7 is 18.x) is enabled.
            if (FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
               parameters.putString(AppHelper.removeMarkers("ope(rat)ion*al_+par,ame-ter.s"), operationalParameters.toString());
            }

            request.setTag(eventsJson);
            // The parameters are set back after editing, so the request holds the updated bundle
            // even if getParameters returned a copy.
            request.setParameters(parameters);
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
         }
      }

   }
}
