/*
 * Moves the whole multi-host probe onto DefaultIoScheduler and suspends the caller until it ends.
 * It works in two states: state 0 starts the probe, and state 1 receives the result after a
 * suspension. The result is the sorted ConnectInfo list from ProbeAllCoroutine.
 */
package app.latency;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;

import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

/**
 * Runs ProbeAllCoroutine on dispatcher Dispatchers.getIO() and returns its result.
 */
public final class ProbeRunner extends SuspendLambda implements Function2<Object, Object, Object> {
 public final Set<String> hosts;
 public final boolean usePing;
 public final TestConfig options;
 public ProbeRunner(Set<String> hosts, boolean usePing, TestConfig options, Continuation<? super ProbeRunner> continuation) {
  super(2, (Continuation) continuation);
  this.hosts = hosts;
  this.usePing = usePing;
  this.options = options;
 }

 @Override
 public final Object invokeSuspend(Object resume) {
  CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
  switch (state) {
   case 0:
    ResultKt.throwOnFailure(resume);
    DefaultIoScheduler dispatcher = DefaultIoScheduler.INSTANCE;
    ProbeAllCoroutine job = new ProbeAllCoroutine(hosts, usePing, options, null);
    // state is set before withContext so that a resume after suspension lands in case 1.
    state = 1;
    // withContext gives the job a new scope. It returns only after every async probe started in
    // that scope has finished, so the list is complete.
    resume = BuildersKt.withContext(dispatcher, job, this);
    if (resume == suspended) {
     return suspended;
    }
    // When withContext does not suspend, its result is returned directly.
    return resume;
   case 1:
    ResultKt.throwOnFailure(resume);
    // A failure from the probe run is rethrown, and otherwise the list is passed through
    // unchanged.
    return resume;
  }

  // Any state other than 0 or 1 is an invalid resume.
  throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
 }

 @Override
 public final Continuation<Unit> create(Object start, Continuation<?> resume) {
  return (Continuation<Unit>) (Continuation) new ProbeRunner(hosts, usePing, options, (Continuation) resume);
 }

 @Override
 public final Object invoke(Object start, Object resume) {
  return ((ProbeRunner) (Object) create((CoroutineScope) start, (Continuation) resume)).invokeSuspend(Unit.INSTANCE);
 }
 public int state;
}
