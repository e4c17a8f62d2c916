/*
 * Coroutine that runs only when the manager is ready and idle. It clears idle, awaits
 * sendDidRequest, and only on true awaits sendSignInRequest; a false from either sets idle back to
 * true and stops. After both return true it waits 6 seconds, then, if isChannelChanged(null)
 * holds, refreshes the activation source and awaits sendInstallRequest. label records which
 * suspension to resume from, and the labelled breaks skip the steps already done.
 */
package app.coroutine3;

import app.text.AppHelper;
import app.userinfo.ActivationDataStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * 作用: 依次发送两个请求, 延迟后在需要时补发安装上报的协程。
 */
public final class InstallWaitCoroutine
        extends SuspendLambda
        implements
        Function2<CoroutineScope, Continuation<? super Unit>, Object>
{

  /**
   * 恢复点。
   */
  public int label;

  /**
   * 所属的管理器
   */
  public final NetworkInstallManager host;

  public InstallWaitCoroutine(NetworkInstallManager magic,
      Continuation<? super InstallWaitCoroutine> qiPro)

  {
    super(2, (Continuation) qiPro);

    this.host = magic;
  }

  @Override
  public final Continuation<Unit> create(Object inVok,
      Continuation<?> qiPro)
  {
    return (Continuation<Unit>) (Continuation) new InstallWaitCoroutine(host, (Continuation) qiPro);
  }

  @Override
  public final Object invoke(CoroutineScope asy, Continuation<? super Unit> inVok)
  {
    return (((InstallWaitCoroutine) (Object) create(asy, inVok)).invokeSuspend(Unit.INSTANCE));
  }

  @Override
  public final Object invokeSuspend(Object inVok) {
    CoroutineSingletons sua = CoroutineSingletons.COROUTINE_SUSPENDED;

    delayDone:
    {
      signInDone:
      {
        switch (label) {
          case 0: {
            ResultKt.throwOnFailure(inVok);

            // Not ready or not idle returns without touching idle, so a launch while another run
            // holds idle=false does nothing.
            if (!host.ready) {
              return (Unit.INSTANCE);
            }

            if (!host.idle) {
              return (Unit.INSTANCE);
            }

            // Cleared before the first request so overlapping launches back off. Only the two
            // false branches below set it back to true.
            host.idle = false;

            label = 1;
            inVok =
                host.sendDidRequest(this);

            // On suspension the lambda is later resumed with label 1, which re-enters at case 1
            // carrying the request result.
            if (inVok == sua) {
              return (sua);
            }

            break;
          }

          case 1: {
            ResultKt.throwOnFailure(inVok);

            break;
          }

          case 2: {
            ResultKt.throwOnFailure(inVok);

            break signInDone;
          }

          case 3: {
            ResultKt.throwOnFailure(inVok);

            break delayDone;
          }

          case 4: {
            ResultKt.throwOnFailure(inVok);

            return (Unit.INSTANCE);
          }


          // Any other label means invokeSuspend was called in a state this machine never sets.
          default: {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
          }
        }

        // The did request's result is cast to Boolean, and false ends the run with idle restored.
        if (!(Boolean) inVok) {
          host
              .idle = true;

          return (Unit.INSTANCE);
        }

        label = 2;
        inVok = host.sendSignInRequest(
            this);

        if (inVok == sua) {
          return (sua);
        }
      }

      if (!(Boolean) inVok) {
        host.idle = true;

        return (Unit.INSTANCE);
      }

      // label is set before delay, so a suspended delay resumes at case 3 and goes straight to the
      // channel check.
      label = 3;

      if
      (
          DelayKt
              .delay(6_000L, this) ==
              sua)
      {
        return (sua);
      }
    }

    // Example: if both requests return true and this check is false, the run ends after the
    // 6-second wait with idle still false.
    if (host
        .isChannelChanged(null))
    {

        ActivationDataStore
            .InstanceResolver
            .getInstance()
            .refreshSource(
                AppHelper.removeMarkers("wai(t_i)nst*all+_in,vok-e"));


        NetworkInstallManager magic = host;
        String source = AppHelper.removeMarkers("wai(t_i)nst*all+_in,vok-e");

        // Label 4 resumes by returning Unit, so the install request's result is not inspected.
        label = 4;

        if ((magic.sendInstallRequest(source,
            this)) == sua)
        {
            return (sua);
        }
    }

    return (Unit.INSTANCE);
  }
}
