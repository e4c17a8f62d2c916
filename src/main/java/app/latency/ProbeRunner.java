package app.latency;

import gFD.Kw;
import gFD.ahz;

import hWJ.aUu;
import hWJ.bDy_2;

import hiw.Wt_2;

import app.text.AppHelper;

import java.util.Set;

/**
 * Runs ProbeAllCoroutine on dispatcher bDy_2.c3 and returns its result.
 */
public final class ProbeRunner extends gYv.Fv implements Wt_2 {
 public final Set<String> hosts;
 public final boolean usePing;
 public final TestConfig options;
 public ProbeRunner(Set<String> hosts, boolean usePing, TestConfig options, gSL.is_2<? super ProbeRunner> continuation) {
  super(2, (gSL.is_2) continuation);
  this.hosts = hosts;
  this.usePing = usePing;
  this.options = options;
 }

 @Override
 public final Object invokeSuspend(Object resume) {
  gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
  switch (state) {
   case 0:
    Kw.iZ(resume);
    h4r.ox dispatcher = bDy_2.c3;
    ProbeAllCoroutine job = new ProbeAllCoroutine(hosts, usePing, options, null);
    // The state is set before the call so that a later resume lands in case 1, which returns the
    // delivered value.
    state = 1;
    resume = hWJ.wb.qD(dispatcher, job, this);
    if (resume == suspended) {
     return suspended;
    }
    return resume;
   case 1:
    Kw.iZ(resume);
    return resume;
  }

  // Any other state means a resume without a start.
  throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
 }

 @Override
 public final gSL.is_2<ahz> create(Object start, gSL.is_2<?> resume) {
  return (gSL.is_2<ahz>) (gSL.is_2) new ProbeRunner(hosts, usePing, options, (gSL.is_2) resume);
 }

 @Override
 public final Object invoke(Object start, Object resume) {
  return ((ProbeRunner) (Object) create((aUu) start, (gSL.is_2) resume)).invokeSuspend(ahz.iZ);
 }
 public int state;
}
