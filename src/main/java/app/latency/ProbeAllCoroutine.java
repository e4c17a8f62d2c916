/*
 * Probes a set of hosts concurrently and returns ConnectInfo entries sorted from fastest to
 * slowest. The first run starts one async HttpProbeCoroutine per host in the scope held in spill.
 * It then awaits the jobs in iteration order, saving its loop state in fields before each await so
 * a resume continues at the same entry. Finished entries are sorted by time, and hosts left at
 * Long.MAX_VALUE are reported with -1.
 */
package app.latency;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

import kotlin.jvm.functions.Function2;

import app.domain.ConnectInfo;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ProbeAllCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final boolean usePing;
  public final Set<String> hosts;
  public final TestConfig options;

  public ProbeAllCoroutine(Set<String> hosts, boolean usePing, TestConfig options, Continuation<? super ProbeAllCoroutine> $completion) {
    super(2, (Continuation) $completion);
    this.hosts = hosts;
    this.usePing = usePing;
    this.options = options;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    Iterator array;
    Collection latencyList;

    // Stage 1 is a resume after an await. The saved list, iterator and entry are restored, and the
    // awaited time is recorded before the loop continues.
    if (stage != 0) {
      if (stage != 1) {
        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }
      Collection collectedList = (Collection) this.collected;
      TestConfig.PingResult current = this.currentEntry;
      TestConfig.PingResult entry = this.entry;
      array = this.iterator;
      latencyList = (Collection) this.spill;
      ResultKt.throwOnFailure($result);
      // current and entry hold the same PingResult, so the time lands on the entry that is then
      // added.
      current.setTime(((Number) $result).longValue());
      collectedList.add(entry);
    } else {
      ResultKt.throwOnFailure($result);
      CoroutineScope scope = (CoroutineScope) this.spill;
      Iterable pingJobs = (Iterable) this.hosts;

      // Because hosts is a Set, each host is probed once, and an empty set yields an empty list.
      ArrayList pingJobsList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pingJobs, 10));
      for (String host : (Iterable<String>) pingJobs) {
        // every host is probed in its own concurrent job
        pingJobsList.add(new TestConfig.PingResult(host, BuildersKt.async(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HttpProbeCoroutine(this.usePing, host, this.options, null))));
      }
      latencyList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pingJobsList, 10));
      // Every job is already running here, so awaiting them one by one takes about as long as the
      // slowest probe.
      array = pingJobsList.iterator();
    }

    while (array.hasNext()) {
      TestConfig.PingResult entry = (TestConfig.PingResult) array.next();
      Deferred<Long> job = entry.getLatency();
      // All loop state must be in fields before await. If it suspends, this method returns and is
      // called again on the same instance.
      this.spill = latencyList;
      this.iterator = array;
      this.entry = entry;
      this.currentEntry = entry;
      this.collected = latencyList;
      this.stage = 1;
      // Returns COROUTINE_SUSPENDED while the job is unfinished, and otherwise the Long result is
      // used immediately.
      Object latencyResult = job.await(this);
      if (latencyResult == suspended) {
        return suspended;
      }
      entry.setTime(((Number) latencyResult).longValue());
      latencyList.add(entry);
    }

    // Example: times a=120, b=Long.MAX_VALUE and c=45 sort to c, a, b, and map to (c,45), (a,120),
    // (b,-1).
    Iterable sortedList = (Iterable) CollectionsKt.sortedWith((Iterable) (List) latencyList, new LatencyComparator<>());

    ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedList, 10));
    for (TestConfig.PingResult entryValue : (Iterable<TestConfig.PingResult>) sortedList) {
      long time = entryValue.getTime();
      // hosts without a measured latency are reported as -1
      mapped.add(new ConnectInfo(entryValue.getHost(), time == Long.MAX_VALUE ? -1L : time));
    }
    return mapped;
  }

  @Override
  public final Continuation<Unit> create(Object $result, Continuation<?> $completion) {
    boolean usePingCopy = this.usePing;
    TestConfig optionsCopy = this.options;

    ProbeAllCoroutine probe = new ProbeAllCoroutine(this.hosts, usePingCopy, optionsCopy, (Continuation) $completion);
    // The scope passed in by the builder is stored in spill, which the first run reads as its
    // CoroutineScope.
    probe.spill = $result;
    return (Continuation<Unit>) (Continuation) probe;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    Object suspendResult = ((ProbeAllCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    return suspendResult;
  }

  /**
   * 0 means a fresh start and 1 means waiting on an await. Any other value throws.
   */
  public int stage;

  // state kept across suspension points
  public Collection collected;

  public TestConfig.PingResult entry;

  public TestConfig.PingResult currentEntry;

  public Iterator iterator;

  // coroutine scope on the first run, the collected list while suspended
  private Object spill;
}
