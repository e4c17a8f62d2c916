/*
 * Migrates every listed project that has type 6 and is a main package, using one shared resource
 * key for all of them, and skips the rest. A null list does nothing, and the task returns Unit
 * without suspending.
 */
package app.garvefen;

import app.format.LogFormatter;
import app.fileutil.LogFacade;
import app.fileutil.OfflineMigrator;

import com.alnera.lib.offline_resource.model.Project;
import com.alnera.lib.offline_resource.model.ResourceConfigKt;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;

public final class MigrateProjectTask implements SuspendTask {

	public final List<Project> projects;
	public final String resourceKey;

	public MigrateProjectTask(List<Project> projects, String resourceKey) {
		this.projects = projects;
		this.resourceKey = resourceKey;
	}

	@Override
	public Object execute(Continuation<? super Unit> c) {


		final String TAG = "0261237faa4";


		try {
			List<Project> list = projects;
			if (list != null) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					Project project = (Project) iterator.next();
					// Both conditions must hold; the main-package check comes from
					// ResourceConfigKt.
					if (project.getType() == 6 && ResourceConfigKt.isMainPackage(project)) {

						OfflineMigrator offlineMigrator = OfflineMigrator.INSTANCE;
						String resourceKey = this.resourceKey;
						offlineMigrator.getClass();
						OfflineMigrator.migrateProject(project, resourceKey);
					}
				}
			}
		} catch (Exception e) {


			// An exception from any project ends the loop, so later projects stay unmigrated; the
			// exception is logged and never rethrown.
			String appendErrorMsg = LogFormatter.format("Mig(rat)eEn*gin+ePa,cka-geT.ask/, r0un,1 er2ror3:", new StringBuilder(), e);
			LogFacade.instance.e(TAG, appendErrorMsg, e);
		}

		return Unit.INSTANCE;
	}
}
