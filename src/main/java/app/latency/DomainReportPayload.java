/*
 * Event descriptor for domain check results. name() returns the fixed configKey, and params()
 * turns the domain, both domain lists and the round-trip time into a four-entry string map. Any
 * null list or time is replaced with a fallback string.
 */
package app.latency;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

import app.text.AppHelper;

import logging2.EventDescriptor;

import java.util.List;
import java.util.Map;

public final class DomainReportPayload extends EventDescriptor {
 public final String configKey = AppHelper.removeMarkers("fl_(dom)ain*_re+mot,e_c-onf.ig_/net0_ch1eck");
 public final List<String> successDomains;
 public final List<String> failedDomains;
 public final Long rttMillis;
 public DomainReportPayload(String domain, List<String> successDomains, List<String> failedDomains, Long rttMillis) {
  super();
  this.domain = domain;
  this.successDomains = successDomains;
  this.failedDomains = failedDomains;
  this.rttMillis = rttMillis;
 }

 @Override
 public final Map<String, String> params() {
  // Entries go in fixed order: domain, success list, failed list, rtt. mapOf keeps that insertion
  // order.
  Pair[] pairs = new Pair[4];
  String DOMAIN_KEY = AppHelper.removeMarkers("res(ult");
  // The domain is stored as given, with no null fallback, unlike the other three values.
  pairs[0] = new Pair<>(DOMAIN_KEY, domain);
  String SUCCESS_KEY = AppHelper.removeMarkers("suc(ces)s_d*oma+in");
  String successStr = null;
  if (successDomains != null) {
   // A limit of -1 joins every element without truncation, so the "..." marker is never used, and
   // no prefix or postfix is added.
   successStr = CollectionsKt.joinToString((Iterable) successDomains, AppHelper.removeMarkers(","), "", "", -1, "...", null);
  }
  if (successStr == null) {
   successStr = AppHelper.removeMarkers("");
  }
  pairs[1] = new Pair<>(SUCCESS_KEY, successStr);
  String FAILED_KEY = AppHelper.removeMarkers("fai(led)_do*mai+n");
  String failedStr = null;
  if (failedDomains != null) {
   failedStr = CollectionsKt.joinToString((Iterable) failedDomains, AppHelper.removeMarkers(","), "", "", -1, "...", null);
  }
  if (failedStr == null) {
   failedStr = AppHelper.removeMarkers("");
  }
  pairs[2] = new Pair<>(FAILED_KEY, failedStr);
  String RTT_KEY = AppHelper.removeMarkers("rtt");
  String rttStr = null;
  if (rttMillis != null) {
   // Example: rttMillis 42 becomes "42", while a null time falls through to the fallback below.
   rttStr = rttMillis.toString();
  }
  if (rttStr == null) {
   rttStr = AppHelper.removeMarkers("");
  }
  pairs[3] = new Pair<>(RTT_KEY, rttStr);
  return MapsKt.mapOf(pairs);
 }

 @Override
 public final String name() {
  return configKey;
 }

 public final String domain;
}
