/*
 * Estimates the offset between the server's clock and the local clock from each response and
 * stores it in IdGenerator.nextId. handle notes the wall-clock time and passes the request on.
 * When the response arrives, directly or after resuming through ServerTimeSyncContinuation, it
 * adds half the round trip to the server's reported time and subtracts the local time. The
 * response itself is returned unchanged.
 */
package app.net;

import app.filter.AppLogger;
import app.json.IdGenerator;
import app.request.InterceptorChain;
import app.rpc.Request2;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import app.socket.MessageLogFilter;
import app.text.AppHelper;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ServerTimeSynchronizer implements RequestHandler {
   @Override
   public final Object handle(InterceptorChain chain, Continuation continuation) {
      ServerTimeSyncContinuation sync;
      // Only a continuation of this type with its sign bit set is treated as a resume. Anything
      // else starts a fresh call.
      if (continuation instanceof ServerTimeSyncContinuation) {
         sync = (ServerTimeSyncContinuation) continuation;
         if ((sync.state & Integer.MIN_VALUE) != 0) {
            sync.state += Integer.MIN_VALUE;
         } else {
            sync = new ServerTimeSyncContinuation(this, continuation);
         }
      } else {
         sync = new ServerTimeSyncContinuation(this, continuation);
      }

      Object result = sync.value;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      long startTime;
      switch (sync.state) {
      case 0: {
         ResultKt.throwOnFailure(result);
         startTime = System.currentTimeMillis();
         Request2 request = chain.request;
         // The start time is kept on the continuation, because a resumed call comes back with
         // fresh locals and a null chain.
         sync.startTime = startTime;
         sync.state = 1;
         result = chain.produce(request, sync);
         if (result == suspended) {
            return suspended;
         }
         break;
      }
      case 1:
         startTime = sync.startTime;
         ResultKt.throwOnFailure(result);
         break;
      default:
         throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      Response2 response = (Response2) result;
      long currentTime = System.currentTimeMillis();
      // Both ends use wall-clock time, so a clock change during the request skews elapsed.
      long elapsed = currentTime - startTime;
      // the server time is taken as reached halfway through the round trip
      long serverTime = elapsed / 2 + response.getServerTime();
      app.api4.Logger logger = AppLogger.INSTANCE.getLogger();
      String tag = AppHelper.removeMarkers("Ser(ver)Tim*eIn+ter,cep-tor");
      StringBuilder builder = new StringBuilder();
      builder.append(AppHelper.removeMarkers("upd(ate): s*erv+erT,ime-="));
      androidx.appcompat.app.EW.zo(builder, response.getServerTime(), " ti(meC)ons*umi+ng=");
      AppLogger.logDebug(tag, builder.append(elapsed).toString());
      AtomicLong offset = IdGenerator.nextId;
      long localTime = currentTime;
      // A non-positive estimate is logged as an error, but the offset is still computed and stored
      // below.
      if (serverTime <= 0L) {
         String errorTag = AppHelper.removeMarkers("Ser(ver)Tim*eHo+lde,r");
         StringBuilder errorBuilder = new StringBuilder();
         MessageLogFilter.appendLongWithText("upd(ate) er*ror+: t,s=", errorBuilder, serverTime, ", l(oca)lTi*me=");
         AppLogger.logError(errorTag, errorBuilder.append(localTime).toString());
      }

      // For a start of 1000, an end of 1200 and a server time of 5000: elapsed is 200, serverTime
      // is 5100 and diff is 5100 - 1200 = 3900.
      long diff = serverTime - localTime;
      String holderTag = AppHelper.removeMarkers("Ser(ver)Tim*eHo+lde,r");
      StringBuilder holderBuilder = new StringBuilder();
      MessageLogFilter.appendLongWithText("upd(ate): s*erv+erT,ime-=", holderBuilder, serverTime, " lo(cal)Tim*e=");
      androidx.appcompat.app.EW.zo(holderBuilder, localTime, " di(ff=");
      AppLogger.logDebug(holderTag, holderBuilder.append(diff).toString());
      // Every response through this handler overwrites the offset, so the latest round trip wins.
      IdGenerator.nextId.set(diff);
      return response;
   }
}
