package app.garvefen;

import gFD.ahz;

import hiw.Wt_2;

import app.locator.OfflineManager;
import app.text.AppHelper;

public final class TaskLauncher {
	public static final void launchTask(SuspendTask task) {
		OfflineManager.instance.getClass();

		final class Building extends gYv.Fv implements Wt_2 {
			public int label;

			@Override
			public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> completion) {
				// Each create returns a fresh instance, so every run starts at label 0.
				return (gSL.is_2<ahz>) (gSL.is_2) new Building(task, completion);
			}

			@Override
			public final Object invoke(Object obj, Object obj2) {
				return ((Building) (Object) create(obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
			}

			@Override
			public final Object invokeSuspend(Object result) {
				gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
				// Label 0 is the first run. It becomes 1 before the task is called, so resuming
				// after suspension finishes the body instead of rerunning the task.
				switch (this.label) {
					case 0:
						gFD.Kw.iZ(result);
						this.label = 1;

						if (task.execute(this) == suspended) {
							return suspended;
						}

						break;
					case 1:
						gFD.Kw.iZ(result);

						break;
					default:
						// Any other label means the body was resumed in an invalid state.
						throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
				}
				return ahz.iZ;
			}

			public Building(SuspendTask taskArg, gSL.is_2 completion) {
				super(2, completion);
			}

		}
		;
		Building building = new Building(task, null);
		Wt_2 function2 = building;
		final int i = 3;
		hWJ.wb.c3(OfflineManager.appContext, null, null, function2, i);
	}

}
