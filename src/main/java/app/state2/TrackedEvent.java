/*
 * A tracking request that is stored as a JSON bundle, checked against collection rules, filled in
 * once, and then sent. fromPayload rebuilds what toBundle writes and supplies defaults for missing
 * values. isEligible filters on event type, event key, identity key and consent. applyConsent
 * takes per-type flags and consent settings from a DataCollectionManager, collects data into
 * eventData and userData for POST requests, and then marks the event initialized. dispatch counts
 * the attempt, builds a POST body or a bodiless GET, and hands it to AttributionFetcher.
 */
package app.state2;

import android.content.Context;
import android.net.Uri;

import logging.Defaults;
import util.LoopCounter;
import app.deviceinfo2.CollectorHost;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import consent.ConsentStatus;
import app.live.ui3.BottomInsetListener;
import app.render.util.ComposeUtils;
import app.shim.ServiceLoaderUtils;
import app.text.AppHelper;
import attribution.AttributionFetcher;
import attribution.AttributionOutcome;
import attribution.AttributionRequest;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import meltarex.JsonValue;
import logging.LogPrinter;
import logging.TaggedLogger;
import ui.popup2.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TrackedEvent implements TrackedItem, AttributionRequest {
   public static final TaggedLogger LOG;
   public final JsonObjectApi eventData;
   public final JsonObjectApi userData;
   public final Uri url;
   public final ActiveState state;
   /**
    * Incremented at the start of each dispatch and written by toBundle, so the count survives a
    * round trip through the queue.
    */
   public int attemptCount;
   public boolean debugEnabled;
   public boolean includeAttribution;
   public boolean retryable;
   public boolean consentAware;
   public AlarmNotifyRequest consent;
   /**
    * Set to true by applyConsent and kept in the bundle. Later applyConsent calls see it and skip
    * the install-only step.
    */
   public boolean initialized;

   public TrackedEvent(
           ActiveState state,
           JsonObjectApi eventData,
           JsonObjectApi userData,
           Uri url,
           int attemptCount,
           boolean debugEnabled,
           boolean includeAttribution,
           boolean retryable,
           boolean consentAware,
           ConsentState consent,
           boolean initialized
   ) {
      this.state = state;
      this.eventData = eventData;
      this.userData = userData;
      this.url = url;
      this.attemptCount = attemptCount;
      this.debugEnabled = debugEnabled;
      this.includeAttribution = includeAttribution;
      this.retryable = retryable;
      this.consentAware = consentAware;
      this.consent = consent;
      this.initialized = initialized;
   }


   /**
    * Missing or unmatched values fall back as follows: type Event, method Post, numbers 0, url
    * Uri.EMPTY, consent status NOT_ANSWERED, and consent null when its object is absent. These
    * match what create() gives a new event.
    */
   public static TrackedEvent fromPayload(JsonObjectApi payload) {
      JsonObjectApi stateData = payload.getObject(AppHelper.removeMarkers(""), true);
      EventType parsedType = EventType.fromKey(stateData.getString(AppHelper.removeMarkers(""), AppHelper.removeMarkers("")));
      // An unknown or absent type key gives Event, the same type that isEligible and getUri treat
      // specially.
      EventType type = parsedType == null ? EventType.Event : parsedType;
      String methodKey = stateData.getString(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
      // A linear search over RequestMethod keys. Post is kept when no key matches.
      RequestMethod method = RequestMethod.Post;
      for (RequestMethod candidate : RequestMethod.values()) {
         if (candidate.key.equals(methodKey)) {
            method = candidate;
            break;
         }
      }

      long createdTime = stateData.getLongOr(AppHelper.removeMarkers(""), 0L);
      long uptime = stateData.getLongOr(AppHelper.removeMarkers(""), 0L);
      long realtime = stateData.getLongOr(AppHelper.removeMarkers(""), 0L);
      long sessionTime = stateData.getLongOr(AppHelper.removeMarkers(""), 0L);
      boolean stateFlag = androidx.recyclerview.widget.wb.Fv("", stateData, Boolean.FALSE);
      int sequence = stateData.getIntegerOr(AppHelper.removeMarkers(""), 0);
      ActiveState state = new ActiveState(type, method, createdTime, uptime, realtime, sessionTime, stateFlag, sequence);
      JsonObjectApi eventData = payload.getObject(AppHelper.removeMarkers(""), true);
      JsonObjectApi userData = payload.getObject(AppHelper.removeMarkers(""), true);
      String urlString = payload.getString(AppHelper.removeMarkers("url"), AppHelper.removeMarkers(""));
      Uri emptyUri = Uri.EMPTY;
      Uri parsedUrl = CommonUtils.parseUri(urlString);
      // A url that cannot be parsed becomes Uri.EMPTY, so the url field is never null when getUri
      // checks it.
      Uri url = parsedUrl != null ? parsedUrl : emptyUri;
      int attemptCount = payload.getIntegerOr(AppHelper.removeMarkers(""), 0);
      boolean debugEnabled = androidx.recyclerview.widget.wb.Fv("", payload, Boolean.TRUE);
      boolean includeAttribution = androidx.recyclerview.widget.wb.Fv("", payload, Boolean.TRUE);
      boolean retryable = androidx.recyclerview.widget.wb.Fv("", payload, Boolean.TRUE);
      boolean consentAware = androidx.recyclerview.widget.wb.Fv("", payload, Boolean.FALSE);
      JsonObjectApi consentData = payload.getObject(AppHelper.removeMarkers(""), false);
      TaggedLogger consentLogger = ConsentState.LOGGER;
      ConsentState consent;
      // The consent object is read as optional, mirroring toBundle, which writes it only when
      // consent is non-null.
      if (consentData != null) {
         boolean appliesToAll = androidx.recyclerview.widget.wb.Fv("", consentData, Boolean.FALSE);
         String statusKey = consentData.getString(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
         // An unmatched status key leaves NOT_ANSWERED, a status that isEligible does not block.
         ConsentStatus status = ConsentStatus.NOT_ANSWERED;
         for (ConsentStatus candidate : ConsentStatus.values()) {
            if (candidate.key.equals(statusKey)) {
               status = candidate;
               break;
            }
         }

         long timestamp = consentData.getLongOr(AppHelper.removeMarkers(""), 0L);
         consent = new ConsentState(appliesToAll, status, timestamp);
      } else {
         consent = null;
      }

      boolean initialized = androidx.recyclerview.widget.wb.Fv("", payload, Boolean.FALSE);
      return new TrackedEvent(state, eventData, userData, url, attemptCount, debugEnabled, includeAttribution, retryable, consentAware, consent, initialized);
   }

   /**
    * Decodes the bytes with the UTF-8 charset from ComposeUtils. dispatch uses this to build field
    * keys.
    */
   public static String toStringUtf8(byte[] bytes) {
      return new String(bytes, ComposeUtils.utf8Charset());
   }

   /**
    * Skips nulls, so absent JSON fields add nothing to the builder instead of the text "null".
    */
   public static void appendIfPresent(StringBuilder builder, Object value) {
      if (value == null) {
         return;
      } else {
         builder.append(value);
      }
   }

   /**
    * A new event starts with method Post, empty data objects, an empty URI and zero attempts.
    * debugEnabled, includeAttribution and retryable start true, consentAware false, consent null
    * and initialized false.
    */
   public static TrackedEvent create(EventType type, long createdTime, long uptime, long realtime, long sessionTime, boolean stateFlag, int sequence) {
      RequestMethod method = RequestMethod.Post;
      ActiveState state = new ActiveState(type, method, createdTime, uptime, realtime, sessionTime, stateFlag, sequence);
      return new TrackedEvent(state, JsonObjectWrapper.empty(), JsonObjectWrapper.empty(), Uri.EMPTY, 0, true, true, true, false, null, false);
   }

   @Override
   public final synchronized JsonObjectWrapper toBundle() {
      JsonObjectWrapper bundle = JsonObjectWrapper.empty();
      bundle.putObject(this.state.toPayload(), AppHelper.removeMarkers(""));
      bundle.putObject(this.eventData, AppHelper.removeMarkers(""));
      bundle.putObject(this.userData, AppHelper.removeMarkers(""));
      String key = this.url.toString();
      bundle.putString(AppHelper.removeMarkers("url"), key);
      int attempts = this.attemptCount;
      key = AppHelper.removeMarkers("");
      bundle.putInt(attempts, key);
      boolean flag = this.debugEnabled;
      key = AppHelper.removeMarkers("");
      bundle.putBoolean(key, flag);
      flag = this.includeAttribution;
      key = AppHelper.removeMarkers("");
      bundle.putBoolean(key, flag);
      flag = this.retryable;
      key = AppHelper.removeMarkers("");
      bundle.putBoolean(key, flag);
      flag = this.consentAware;
      key = AppHelper.removeMarkers("");
      bundle.putBoolean(key, flag);
      AlarmNotifyRequest consentValue = this.consent;
      if (consentValue != null) {
         bundle.putObject(((ConsentState)consentValue).toPayload(), AppHelper.removeMarkers(""));
      }

      flag = this.initialized;
      key = AppHelper.removeMarkers("");
      bundle.putBoolean(key, flag);
      return bundle;
   }

   @Override
   public final JsonObjectApi getEventData() {
      return this.eventData.copy();
   }

   @Override
   public final JsonObjectApi getData() {
      return this.userData.copy();
   }

   @Override
   public final synchronized boolean isEligible(CollectorHost collector) {
      DataCollectionManager manager = (DataCollectionManager) collector;
      if (!manager.isEventTypeAllowed(this.state.type)) {
         return false;
      }

      if (this.state.type == EventType.Event) {
         String eventKey = userData.getString(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
         if (!manager.isKeyAllowed(eventKey)) {
            return false;
         }
      }

      if (this.state.type == EventType.IdentityLink) {
         JsonObjectApi identities = userData.getObject(AppHelper.removeMarkers(""), true);
         // An empty identity object is rejected here, before get(0) is reached.
         if (identities.length() == 0) {
            return false;
         }

         // Only the first identity key is checked against the manager.
         String firstIdentityKey = (String) identities.keys().get(0);
         if (!manager.isIdentityKeyAllowed(firstIdentityKey)) {
            return false;
         }
      }

      if (this.consentAware && this.consent != null) {
         ConsentState cs = (ConsentState) this.consent;
         // Blocks only when all three conditions hold. For example, a status other than GRANTED or
         // NOT_ANSWERED with appliesToAll true blocks an Install event, while an Init event with
         // the same consent passes.
         if (cs.status != ConsentStatus.GRANTED
                 && cs.status != ConsentStatus.NOT_ANSWERED
                 && cs.appliesToAll
                 && this.state.type != EventType.Init) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final AttributionOutcome dispatch(Context context, int attributionRetry, long[] retryDelays) {
      AttributionFetcher fetcher;
      // Counted before the request is built, so an attempt that later fails or throws is still
      // counted.
      ++this.attemptCount;

      switch (state.method) {
         case Post: {
            JsonObjectWrapper eventPayload = eventData.copy();
            JsonObjectWrapper userPayload = userData.copy();
            // The user payload is placed inside the event payload before the attribution count is
            // added to userPayload.
            eventPayload.putObject(userPayload, AppHelper.removeMarkers(""));

            // The retry count is added only when includeAttribution is set and the type is
            // GetAttribution.
            if (includeAttribution && state.type == EventType.GetAttribution) {
               userPayload.putInt(attributionRetry, AppHelper.removeMarkers(""));
            }

            if (consentAware && consent != null) {
               ConsentState consentState = (ConsentState) consent;
               JsonObjectWrapper consentObj = JsonObjectWrapper.empty();
               consentObj.putBoolean(AppHelper.removeMarkers(""), consentState.appliesToAll);

               if (consentState.status == ConsentStatus.GRANTED) {
                  // Converts milliseconds to whole seconds with integer division, for example
                  // 12345 ms to 12.
                  long consentTimestamp = consentState.timestamp / 1000L;
                  consentObj.putLong(consentTimestamp, AppHelper.removeMarkers(""));
               }

               eventPayload.putObject(consentObj, AppHelper.removeMarkers(""));
            }

            // Concatenates selected event and user fields plus a UTC timestamp, sums the bytes of
            // the result, keeps the sum modulo 1000, and stores a tag built from the timestamp and
            // that number in the event payload.
            if (debugEnabled) {
               DateFormat fmt = new SimpleDateFormat(AppHelper.removeMarkers(""), Locale.US);
               fmt.setTimeZone(TimeZone.getTimeZone(AppHelper.removeMarkers("UTC")));
               String timestamp = fmt.format(new Date(System.currentTimeMillis()));

               StringBuilder sb = new StringBuilder();
               appendIfPresent(sb, eventPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, eventPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, eventPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, eventPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, eventPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, timestamp);
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               appendIfPresent(sb, userPayload.getString(toStringUtf8(new byte[]{}), null));
               // Calls getIntegerOr with a null default, so an absent field appends nothing.
               appendIfPresent(sb, userPayload.getIntegerOr(toStringUtf8(new byte[]{}), null));

               JsonObjectApi segmentA = userPayload.getObject(toStringUtf8(new byte[]{}), false);
               if (segmentA != null) {
                  appendIfPresent(sb, segmentA.getString(toStringUtf8(new byte[]{}), null));
               }

               JsonObjectApi segmentB = userPayload.getObject(toStringUtf8(new byte[]{}), false);
               if (segmentB != null) {
                  appendIfPresent(sb, segmentB.getString(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentB.getString(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentB.getLongOr(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentB.getLongOr(toStringUtf8(new byte[]{}), null));
               }

               JsonObjectApi segmentC = userPayload.getObject(toStringUtf8(new byte[]{}), false);
               if (segmentC != null) {
                  appendIfPresent(sb, segmentC.getString(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentC.getString(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentC.getLongOr(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentC.getLongOr(toStringUtf8(new byte[]{}), null));
               }

               JsonObjectApi segmentD = userPayload.getObject(toStringUtf8(new byte[]{}), false);
               if (segmentD != null) {
                  appendIfPresent(sb, segmentD.getString(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentD.getString(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentD.getLongOr(toStringUtf8(new byte[]{}), null));
                  appendIfPresent(sb, segmentD.getLongOr(toStringUtf8(new byte[]{}), null));
               }

               long warningCode = 0L;
               for (byte b : sb.toString().getBytes(ComposeUtils.utf8Charset())) {
                  // The & 0xFF mask reads each byte as 0–255, so multibyte UTF-8 characters add to
                  // the sum. For example, bytes 0x41 and 0xC3 add 65 + 195 = 260.
                  warningCode += (long) (b & 0xFF);
               }

               // Keeps the value in the range 0–999. For example, a byte sum of 2345 becomes 345.
               warningCode = warningCode % 1000L;
               String warningSuffix = String.format(Locale.US, AppHelper.removeMarkers(""), warningCode);

               StringBuilder roundedDate = LoopCounter.newBuilder(timestamp);
               String debugTag = ServiceLoaderUtils.buildLabel("", roundedDate, warningSuffix, "");

               eventPayload.putString(AppHelper.removeMarkers(""), debugTag);
            }

            Uri uri = getUri();
            JsonValue payload = new JsonValue(eventPayload);
            fetcher = new AttributionFetcher(context, uri, payload);
            break;
         }

         case Get: {
            // A GET request is sent without a body, so none of the POST payload steps apply.
            fetcher = new AttributionFetcher(context, getUri(), null);
            break;
         }

         default:
            // Any method other than Post or Get throws here, before a fetcher exists.
            throw new RuntimeException(AppHelper.removeMarkers(""));
      }

      // The delays are set under the fetcher's lock, before any request is made.
      synchronized (fetcher) {
         fetcher.retryDelays = retryDelays;
      }

      // The extra header is added only when the event is not retryable.
      if (!retryable) {
         fetcher.addHeader(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
      }

      // The event passes itself as the request, and the outcome's params are logged before the
      // outcome is returned.
      AttributionOutcome result = fetcher.requestAttribution(attributionRetry, this);
      LOG.debug(result.params);
      return result;
   }

   /**
    * A valid stored url wins. Otherwise an Event builds its URI from the event name in userData,
    * and every other type builds its URI from a fixed key.
    */
   public final Uri getUri() {
      if (CommonUtils.isValidUri(url)) {
         return url;
      }

      EventType type = state.type;
      if (type == EventType.Event) {
         String eventName = userData.getString(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
         return type.toUri(eventName);
      }

      Uri uri;
      synchronized (type) {
         uri = type.toUri(AppHelper.removeMarkers(""));
      }
      return uri;
   }

   @Override
   public final synchronized void applyConsent(Context context, CollectorHost collector) {
      DataCollectionManager manager = (DataCollectionManager) collector;

      // These three flags are recomputed for the event's type on every call, replacing values from
      // create() or fromPayload.
      this.debugEnabled = manager.isEventKeyAllowed(state.type, AppHelper.removeMarkers(""));
      this.includeAttribution = manager.isEventKeyAllowed(state.type, AppHelper.removeMarkers(""));
      this.retryable = manager.isEventKeyAllowed(state.type, AppHelper.removeMarkers(""));
      this.consentAware = manager.isDebugMode();
      // Merges the event's current consent with the manager's config, so a null consent can still
      // be replaced with one.
      this.consent = ConsentState.merge(this.consent, manager.getConfig());

      boolean hasInstallTracker = manager.isEventKeyAllowed(state.type, AppHelper.removeMarkers(""));

      // Data is collected only for POST requests, because GET requests send no body.
      if (state.method == RequestMethod.Post) {
         manager.collectData(context, state, initialized, eventData, userData);

         boolean isInstall = state.type == EventType.Install;
         // The install key is recorded only for an Install event that has not yet been initialized
         // and whose type flag allows it. Because initialized is kept in the bundle, a rebuilt
         // event does not record the key again.
         if (hasInstallTracker && isInstall && !initialized) {
            manager.recordKey(TrackedKey.InstallReady);

            userData.putString(
                  AppHelper.removeMarkers(""),
                    manager.getSessionKeyLog()
            );
         }
      }

      // Set on every path, including GET requests, so later calls skip the install step.
      initialized = true;
   }

   static {
      LogPrinter printer = Defaults.getPrinter();
      LOG = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
   }
}
