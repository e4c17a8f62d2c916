/*
 * Runs a SuspendTask in a new coroutine launched in OfflineManager.appContext, with an empty
 * context and default start. A local SuspendLambda drives the task as a two-state machine: state 0
 * calls execute, and state 1 is where a suspended task resumes. launchTask returns without waiting
 * for the task.
 */
package app.garvefen;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.locator.OfflineManager;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;

public final class TaskLauncher {
	public static final void launchTask(SuspendTask task) {
		OfflineManager.INSTANCE.getClass();

		final class Building extends SuspendLambda implements Function2<Object, Object, Object> {
			public int label;

			@Override
			public final Continuation<Unit> create(Object value, Continuation<?> completion) {
				// Each start gets a fresh instance whose label begins at 0; the task is captured
				// from launchTask, not taken from the constructor argument.
				return (Continuation<Unit>) (Continuation) new Building(task, completion);
			}

			@Override
			public final Object invoke(Object obj, Object obj2) {
				return ((Building) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			}

			@Override
			public final Object invokeSuspend(Object result) {
				CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
				switch (this.label) {
					case 0:
						ResultKt.throwOnFailure(result);
						// The label advances before execute, so a resume after suspension enters
						// state 1, which only rethrows a failure.
						this.label = 1;

						if (task.execute(this) == suspended) {
							return suspended;
						}

						break;
					case 1:
						ResultKt.throwOnFailure(result);

						break;
					default:
						throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
				}
				return Unit.INSTANCE;
			}

			public Building(SuspendTask taskArg, Continuation completion) {
				super(2, completion);
			}

		}
		;
		Building building = new Building(task, null);
		Function2 function2 = building;
		final int i = 3;
		BuildersKt.launch(OfflineManager.appContext, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, function2);
	}

}
