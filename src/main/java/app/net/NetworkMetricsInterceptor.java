/*
 * Measures each request's round trip and reports it as a RequestLog to EventReporter. Along the
 * way it marks the request's SessionEntry with foreground and data-saver status. handle is a
 * resumable state machine. In state 0 it records start data, saves it in an
 * ObservedRequestContinuation and calls chain.produce. If that call suspends, the continuation
 * later re-enters handle in state 1 and restores the saved values. Both paths then share the code
 * that builds the log and returns the response unchanged.
 */
package app.net;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;

import app.analytics.EventReporter;
import app.config17.AppInfoHolder;
import app.debug.NetworkConfig;
import app.debug.ViewUtils;
import app.filter.ClassRegistry;
import app.filter.ForegroundTracker;
import app.net2.BackupDomainInfo;
import app.net2.SessionEntry;
import app.net2.SessionRegistry;
import app.report4.ConnectionMode;
import app.report4.RequestLog;
import app.report4.ResultType;
import app.request.InterceptorChain;
import app.rpc.Request2;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import app.text.AppHelper;

import com.alnera.lib.cyvaren.base.utils.NetUrl;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NetworkMetricsInterceptor implements RequestHandler {
   public final Application application;

   public NetworkMetricsInterceptor(Application application) {
      this.application = application;
      AppHelper.removeMarkers("BIR(epo)rtI*nte+rce,pto-r");
   }

   @Override
   public final Object handle(InterceptorChain chain, Continuation continuation) {
      try {
         RequestHandler.Producer producer = chain;
         ObservedRequestContinuation observed;
         // A continuation of this type with its sign bit set is a resume of this handler, so the
         // bit is cleared and the object reused. Any other continuation, including one of this
         // type without the bit, starts a fresh call wrapped in a new one.
         if (continuation instanceof ObservedRequestContinuation) {
            observed = (ObservedRequestContinuation) continuation;
            if ((observed.state & Integer.MIN_VALUE) != 0) {
               observed.state += Integer.MIN_VALUE;
            } else {
               observed = new ObservedRequestContinuation(this, continuation);
            }
         } else {
            observed = new ObservedRequestContinuation(this, continuation);
         }

         Object result = observed.value;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         NetworkMetricsInterceptor self;
         long startTime;
         String tag;
         Request2 request;
         switch (observed.state) {
         case 0: {
            ResultKt.throwOnFailure(result);
            // Session entries are looked up by the producer's id. If no entry exists, the flags
            // are not set, but the request still proceeds.
            SessionEntry startEntry = SessionRegistry.sessions.get(chain.id());
            if (startEntry != null) {
               startEntry.connected = ForegroundTracker.inForeground;
            }

            // elapsedRealtime is monotonic, so a wall-clock change during the request does not
            // distort the measured duration.
            startTime = SystemClock.elapsedRealtime();
            tag = AppInfoHolder.INSTANCE.getSource();
            if (tag == null) {
               tag = AppHelper.removeMarkers("");
            }

            // Everything needed after the downstream call is saved on the continuation, because a
            // resume comes back with a null chain and fresh locals.
            observed.interceptor = this;
            observed.callback = chain;
            observed.tag = tag;
            request = chain.request;
            observed.request = request;
            observed.startTime = startTime;
            observed.state = 1;
            result = chain.produce(request, observed);
            // If the downstream call suspends, this handler returns at once and finishes on
            // resume.
            if (result == suspended) {
               return suspended;
            }
            self = this;
            break;
         }
         case 1:
            startTime = observed.startTime;
            request = observed.request;
            tag = observed.tag;
            // The producer comes from the saved callback, since the chain parameter is null on
            // resume.
            producer = observed.callback;
            self = observed.interceptor;
            ResultKt.throwOnFailure(result);
            break;
         // Any other state is invalid and throws.
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }

         Response2 response = (Response2) result;
         long endTime = SystemClock.elapsedRealtime();
         ConcurrentHashMap<Long, SessionEntry> sessions = SessionRegistry.sessions;
         SessionEntry endEntry = sessions.get(producer.id());
         if (endEntry != null) {
            // The start of the call sets connected and the end sets active, both from the same
            // foreground flag. A change of app state during the request therefore shows as two
            // different values.
            endEntry.active = ForegroundTracker.inForeground;
         }

         String url;
         // Persistent requests are logged under their token; every other kind is logged under the
         // connection URL.
         switch (request.getConnection()) {
         case PERSISTENT:
            url = request.getToken();
            break;
         default:
            url = request.getConnectionUrl();
            break;
         }

         ConnectionMode connectionType;
         switch (request.getConnection()) {
         case PERSISTENT:
            connectionType = ConnectionMode.PERSISTENT;
            break;
         default:
            connectionType = ConnectionMode.INCONSTANT;
            break;
         }

         // If that URL is null, a placeholder NetUrl with an empty parameter map is logged
         // instead.
         NetUrl netUrl = url != null ? ((NetUrl.UrlParser) null).parse(url)
               : new NetUrl(AppHelper.removeMarkers("unk(now"), AppHelper.removeMarkers("unk(now"), null, null, MapsKt.emptyMap());

         // closed is written only on API 24 and later, where getRestrictBackgroundStatus exists.
         // On older versions it keeps whatever value it had.
         if (Build.VERSION.SDK_INT >= 24) {
            ConnectivityManager connectivity = (ConnectivityManager) self.application.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
            // 3 is ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
            if (connectivity.isActiveNetworkMetered() && connectivity.getRestrictBackgroundStatus() == 3) {
               SessionEntry entry = sessions.get(producer.id());
               if (entry != null) {
                  entry.closed = true;
               }
            } else {
               SessionEntry entry = sessions.get(producer.id());
               if (entry != null) {
                  entry.closed = false;
               }
            }
         }

         SessionEntry session = sessions.get(producer.id());
         // Without a session entry, nothing is reported, though the response is still returned.
         if (session != null) {
            BackupDomainInfo pending = session.pending;
            // A pending backup domain with a final URL replaces the request's own address in the
            // report.
            if (pending != null) {
               String finalUrl = pending.getFinalUrl();
               if (finalUrl != null) {
                  netUrl = ((NetUrl.UrlParser) null).parse(finalUrl);
               }
            }

            // Only net code 200 counts as SUCCESS; every other code is FAILURE. A null net message
            // is replaced by a default string.
            RequestLog log = new RequestLog(netUrl, startTime, endTime,
                  response.getNetCode() == 200 ? ResultType.SUCCESS : ResultType.FAILURE,
                  String.valueOf(response.getNetCode()), response.getCode(),
                  response.getNetMessage() != null ? response.getNetMessage() : AppHelper.removeMarkers(""),
                  request.getController().getService(), request.getController().getMethod(), connectionType.getValue(), session, tag);
            LinkedHashMap registry = ClassRegistry.entries;
            NetworkConfig config = ViewUtils.listener;
            config.getClass();
            EventReporter.report(log);
         }

         return response;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
