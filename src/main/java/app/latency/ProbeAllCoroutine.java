package app.latency;

import gEW.apd;

import gFD.Kw;
import gFD.ahz;

import hWJ.aUu;
import hWJ.bm7;

import hiw.Wt_2;

import app.domain.ConnectInfo;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Probes every host concurrently, waits for each in iteration order and returns ConnectInfo
 * entries in LatencyComparator order.
 */
public final class ProbeAllCoroutine extends gYv.Fv implements Wt_2 {
  public final boolean usePing;
  public final Set<String> hosts;
  public final TestConfig options;

  public ProbeAllCoroutine(Set<String> hosts, boolean usePing, TestConfig options, gSL.is_2<? super ProbeAllCoroutine> $completion) {
    super(2, (gSL.is_2) $completion);
    this.hosts = hosts;
    this.usePing = usePing;
    this.options = options;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
    Iterator array;
    Collection latencyList;

    // Stage 1 means a resume after an await suspended; locals are restored from fields.
    if (stage != 0) {
      if (stage != 1) {
        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }
      Collection collectedList = (Collection) this.collected;
      TestConfig.PingResult current = this.currentEntry;
      TestConfig.PingResult entry = this.entry;
      array = this.iterator;
      latencyList = (Collection) this.spill;
      Kw.iZ($result);
      // The resumed value is that host's latency.
      current.time = ((Number) $result).longValue();
      collectedList.add(entry);
    } else {
      Kw.iZ($result);
      aUu scope = (aUu) this.spill;
      Iterable pingJobs = (Iterable) this.hosts;

      // All jobs start before the first await, so total time follows the slowest host rather than
      // the sum. An empty set yields an empty list without suspending.
      ArrayList pingJobsList = new ArrayList<>(gEW.ahz.aZ4(pingJobs));
      for (String host : (Iterable<String>) pingJobs) {
        // every host is probed in its own concurrent job
        pingJobsList.add(new TestConfig.PingResult(host, hWJ.wb.iZ(scope, null, new HttpProbeCoroutine(this.usePing, host, this.options, null), 3)));
      }
      latencyList = new ArrayList<>(gEW.ahz.aZ4(pingJobsList));
      array = pingJobsList.iterator();
    }

    while (array.hasNext()) {
      TestConfig.PingResult entry = (TestConfig.PingResult) array.next();
      bm7<Long> job = entry.latency;
      // Loop state is saved before awaiting, since suspending returns from this method and the
      // resume re-enters at stage 1.
      this.spill = latencyList;
      this.iterator = array;
      this.entry = entry;
      this.currentEntry = entry;
      this.collected = latencyList;
      this.stage = 1;
      Object latencyResult = job.c3(this);
      if (latencyResult == suspended) {
        return suspended;
      }
      entry.time = ((Number) latencyResult).longValue();
      latencyList.add(entry);
    }

    // Sorting runs on the raw times, so Long.MAX_VALUE entries are ordered before being mapped.
    Iterable sortedList = (Iterable) apd.cDy((Iterable) (List) latencyList, new LatencyComparator<>());

    ArrayList mapped = new ArrayList<>(gEW.ahz.aZ4(sortedList));
    for (TestConfig.PingResult entryValue : (Iterable<TestConfig.PingResult>) sortedList) {
      // e.g. 120 stays 120, while Long.MAX_VALUE becomes -1.
      long time = entryValue.time;
      // hosts without a measured latency are reported as -1
      mapped.add(new ConnectInfo(entryValue.host, time == Long.MAX_VALUE ? -1L : time));
    }
    return mapped;
  }

  @Override
  public final gSL.is_2<ahz> create(Object $result, gSL.is_2<?> $completion) {
    boolean usePingCopy = this.usePing;
    TestConfig optionsCopy = this.options;

    ProbeAllCoroutine probe = new ProbeAllCoroutine(this.hosts, usePingCopy, optionsCopy, (gSL.is_2) $completion);
    probe.spill = $result;
    return (gSL.is_2<ahz>) (gSL.is_2) probe;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    Object suspendResult = ((ProbeAllCoroutine) (Object) create((aUu) scope, (gSL.is_2) completion)).invokeSuspend(ahz.iZ);
    return suspendResult;
  }

  public int stage;

  // state kept across suspension points
  public Collection collected;

  public TestConfig.PingResult entry;

  public TestConfig.PingResult currentEntry;

  public Iterator iterator;

  // coroutine scope on the first run, the collected list while suspended
  private Object spill;
}
