package app.latency;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The test pass ResultLogCoroutine runs on the default dispatcher: one LatencyTestTask over the
 * config, run in this coroutine's scope. Completes with the task's Boolean (true when any host
 * answered).
 */
public final class RunTestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final TestConfig config;

  public int label;

  // the coroutine scope handed to create, used for the task's concurrent probes
  private Object scope;

  public RunTestCoroutine(TestConfig config, Continuation<? super RunTestCoroutine> $completion) {
    super(2, (Continuation) $completion);
    this.config = config;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    switch (this.label) {
      case 0: {
        ResultKt.throwOnFailure($result);
        // The label is set before the call, so a suspended run resumes in case 1 with the result.
        this.label = 1;
        Object result = new LatencyTestTask(this.config).run((CoroutineScope) this.scope, this);
        if (result == suspended) {
          return suspended;
        }
        return result;
      }
      case 1: {
        ResultKt.throwOnFailure($result);
        return $result;
      }
      default:
        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
    }
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
    RunTestCoroutine coroutine = new RunTestCoroutine(this.config, (Continuation) $completion);
    coroutine.scope = value;
    return (Continuation<Unit>) (Continuation) coroutine;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((RunTestCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }
}
