/*
 * Coroutine body that posts one DomainReportPayload to EventBus when it runs. The payload is built
 * from a domain, its successful and failed domain lists and a round-trip time. The body never
 * suspends and finishes with Unit.
 */
package app.latency;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.api4.Logger;

import app.eventbus.EventBus;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DomainReportJob extends SuspendLambda implements Function2<Object, Object, Object> {
 public final Long rttMillis;
 public DomainReportJob(String domain, List<String> successDomains, List<String> failedDomains, Long rttMillis, Continuation<? super DomainReportJob> continuation) {
  super(2, (Continuation) continuation);
  this.domain = domain;
  this.successDomains = successDomains;
  this.failedDomains = failedDomains;
  this.rttMillis = rttMillis;
 }

 @Override
 public final Object invokeSuspend(Object resume) {
  CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
  // A failed resume value is rethrown here, before anything is posted.
  ResultKt.throwOnFailure(resume);
  EventBus logger = EventBus.instance;
  // The payload is built from the fields at run time, so a null list or time is passed through for
  // DomainReportPayload to handle.
  EventBus.post(new DomainReportPayload(domain, successDomains, failedDomains, rttMillis));
  return Unit.INSTANCE;
 }

 @Override
 public final Continuation<Unit> create(Object start, Continuation<?> resume) {
  // Each start gets a fresh instance carrying the same four values, so one job object can be
  // launched more than once.
  return (Continuation<Unit>) (Continuation) new DomainReportJob(domain, successDomains, failedDomains, rttMillis, (Continuation) resume);
 }

 @Override
 public final Object invoke(Object start, Object resume) {
  // invoke runs create and then the body with Unit in one call, so the whole post happens
  // synchronously on the calling thread.
  return ((DomainReportJob) (Object) create((CoroutineScope) start, (Continuation) resume)).invokeSuspend(Unit.INSTANCE);
 }
 public final String domain;
 public final List<String> successDomains;
 public final List<String> failedDomains;
}
