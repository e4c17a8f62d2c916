package app.latency;

import gFD.Kw;
import gFD.ahz;

import hWJ.aUu;

import hiw.Wt_2;

import app.api4.Logger;

import app.eventbus.EventBus;

import java.util.List;

/**
 * Coroutine body that posts one DomainReportPayload with the captured values; it never suspends.
 */
public final class DomainReportJob extends gYv.Fv implements Wt_2 {
 public final Long rttMillis;
 public DomainReportJob(String domain, List<String> successDomains, List<String> failedDomains, Long rttMillis, gSL.is_2<? super DomainReportJob> continuation) {
  // The 2 matches invoke, which takes a scope and a continuation.
  super(2, (gSL.is_2) continuation);
  this.domain = domain;
  this.successDomains = successDomains;
  this.failedDomains = failedDomains;
  this.rttMillis = rttMillis;
 }

 @Override
 public final Object invokeSuspend(Object resume) {
  gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
  Kw.iZ(resume);
  Logger logger = EventBus.logger;
  EventBus.post(new DomainReportPayload(domain, successDomains, failedDomains, rttMillis));
  return ahz.iZ;
 }

 @Override
 public final gSL.is_2<ahz> create(Object start, gSL.is_2<?> resume) {
  // Each invocation gets a fresh instance carrying the same captured values.
  return (gSL.is_2<ahz>) (gSL.is_2) new DomainReportJob(domain, successDomains, failedDomains, rttMillis, (gSL.is_2) resume);
 }

 @Override
 public final Object invoke(Object start, Object resume) {
  return ((DomainReportJob) (Object) create((aUu) start, (gSL.is_2) resume)).invokeSuspend(ahz.iZ);
 }
 public final String domain;
 public final List<String> successDomains;
 public final List<String> failedDomains;
}
