/*
 * Measures one host's latency in milliseconds as a resumable coroutine. With usePing false it
 * calls PingProbe.measureLatency directly. With usePing true it times an EchoService.postEcho
 * request, keeping the start time and a state number in fields so the work can continue after
 * suspension. Every failure path is logged and yields Long.MAX_VALUE.
 */
package app.latency;

import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.api4.Logger;

import app.text.AppHelper;

import okhttp3.Response;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class HttpProbeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
 public final String host;
 public final TestConfig options;
 public final boolean usePing;
 public HttpProbeCoroutine(boolean usePing, String host, TestConfig options, Continuation<? super HttpProbeCoroutine> continuation) {
  super(2, (Continuation) continuation);
  this.usePing = usePing;
  this.host = host;
  this.options = options;
 }

 @Override
 public final Object invokeSuspend(Object resume) {
  CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
  int state = this.state;
  String host = this.host;
  // Long.MAX_VALUE remains the result unless a measurement succeeds.
  long latency = Long.MAX_VALUE;
  TestConfig options = this.options;
  done: {
   Exception error;
   failed: {
    long start;
    // State 1 means a resume after postEcho, and any other non-zero state is an invalid resume.
    if (state != 0) {
     if (state != 1) {
      throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
     }
     start = startMillis;
     try {
      // A failed postEcho arrives as a failure result, and rethrowing it here sends it to the
      // logging path below.
      ResultKt.throwOnFailure(resume);
     } catch (Exception e) {
      error = e;
      break failed;
     }
    } else {
     ResultKt.throwOnFailure(resume);
     if (!usePing) {
      // This is a blocking call with one try and a 10000 ms timeout. After reading output, it
      // waits up to 11000 ms for the process.
      latency = PingProbe.measureLatency(10000, 1, host);
      break done;
     }
     try {
      start = System.currentTimeMillis();
      String logTag = EchoService.logTag;
      // startMillis and state must be stored before postEcho. On suspension this method returns
      // and is later re-entered on the same instance, so locals are lost.
      startMillis = start;
      this.state = 1;
      resume = EchoService.postEcho(host, this);
      if (resume == suspended) {
       return suspended;
      }
     } catch (Exception e) {
      error = e;
      break failed;
     }
    }
    // try-with-resources closes the Response on every path, because postEcho leaves that to the
    // caller.
    try (Response response = (Response) resume) {
     if (response.isSuccessful()) {
      // Example: a start of 1000 and a finish of 1250 give 250 ms, covering the whole request and
      // response.
      latency = System.currentTimeMillis() - start;
      break done;
     }
     Lazy logger = TestLogger.logger;
     // A non-successful response is only logged, and the latency stays Long.MAX_VALUE.
     String label = options.getLabel();
     String fail = AppHelper.removeMarkers("ech(o e)rro*r: ") + host + AppHelper.removeMarkers(" ->( ") + response;
     ((Logger) TestLogger.logger.getValue()).e(AppHelper.removeMarkers("[Ec(ho]").concat(label == null ? AppHelper.removeMarkers("") : label), fail);
     break done;
    } catch (Exception e) {
     error = e;
    }
   }
   Lazy logger = TestLogger.logger;
   String label = options.getLabel();
   String fail = AppHelper.removeMarkers("ech(o e)xp:* ") + host + AppHelper.removeMarkers(" ->( ") + error;
   ((Logger) TestLogger.logger.getValue()).e(AppHelper.removeMarkers("[Ec(ho]").concat(label == null ? AppHelper.removeMarkers("") : label), fail);
  }
  return new Long(latency);
 }

 @Override
 public final Continuation<Unit> create(Object start, Continuation<?> resume) {
  String hostCopy = this.host;
  TestConfig optionsCopy = this.options;

  return (Continuation<Unit>) (Continuation) new HttpProbeCoroutine(this.usePing, hostCopy, optionsCopy, (Continuation) resume);
 }

 @Override
 public final Object invoke(Object start, Object resume) {
  Object suspendResult = ((HttpProbeCoroutine) (Object) this.create((CoroutineScope) start, (Continuation) resume)).invokeSuspend(Unit.INSTANCE);
  return suspendResult;
 }
 public long startMillis;
 public int state;
}
