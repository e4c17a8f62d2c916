/*
 * Migrates a project's offline content according to its extend data and reports each failure
 * through a JsBridge event carrying a tag, type, result and error code. When isSubPackage() is 0,
 * each entry of this project's own sub-list is split and its assets are migrated under this
 * project, and a type-6 project is then migrated itself. When it is 1, the custom id names a
 * parent in the config repository, and assets are migrated under that parent only if the parent's
 * sub-list contains the id. Other values do nothing. execute never suspends and always returns
 * Unit.
 */
package app.garvefen;

import offline.bridge.JsBridgeUtils;
import app.format.LogFormatter;
import app.fileutil.LogFacade;
import app.fileutil.OfflineMigrator;
import app.locator.OfflineManager;
import app.text.AppHelper;

import com.alnera.lib.offline_resource.model.Extend;
import com.alnera.lib.offline_resource.model.Project;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.coroutines.Continuation;

public final class ProjectSyncTask implements SuspendTask {

	public final Project project;

	public ProjectSyncTask(Project project) {
		this.project = project;
	}

	@Override
	public Object execute(Continuation<? super Unit> continuation) {

		try {
			Extend extend = project.getExtend();
			if (extend == null) {
				return Unit.INSTANCE;
			}

			final String TAG = "a63dc";
			final LogFacade logger = LogFacade.instance;
			logger.i(TAG, "707ca" + extend.isSubPackage());

			// The first failing entry returns at once, so later entries and the project-level
			// migration below are skipped.
			if (extend.isSubPackage() == 0) {
				List<String> subList = extend.getSubList();
				if (subList != null) {
					Iterator it = subList.iterator();
					while (it.hasNext()) {
						String subEntry = (String) it.next();
						// Kotlin split with limit 0 keeps every part, so an entry with no
						// separator gives a one-element list and the index-1 lookup yields null.
						List parts = StringsKt.split(subEntry, new String[]{AppHelper.removeMarkers("#")}, false, 0);
						String suffix = (String) CollectionsKt.getOrNull(parts, 1);
						if (suffix == null) {
							logger.w(TAG, "71bcfd" + parts + "f5c98d197");
							JsBridgeUtils.sendEventWithParams(
									AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
									new Pair<>(AppHelper.removeMarkers("tag(_id"), subEntry),
									new Pair<>(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("0")),
									new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")),
									new Pair<>(AppHelper.removeMarkers("err(or_)cod*e"), AppHelper.removeMarkers("100(0"))
							);
							return Unit.INSTANCE;
						}

						// The whole entry and its second part both go to the migrator, with this
						// project as the owner.
						OfflineMigrator offlineMigrator = OfflineMigrator.INSTANCE;
						String resourceKey = AppHelper.removeMarkers("0");
						offlineMigrator.getClass();
						OfflineMigrator.migrateAssets(project, suffix, subEntry, resourceKey);
					}

				}
				// Runs only after every sub-list entry has migrated without an early return.
				if (project.getType() == 6) {

					OfflineMigrator offlineMigrator = OfflineMigrator.INSTANCE;
					String resourceKey = AppHelper.removeMarkers("3");
					offlineMigrator.getClass();
					OfflineMigrator.migrateProject(project, resourceKey);
				}
			} else {
				// Only value 1 is handled here; any other value falls through with no migration
				// and no event.
				if (extend.isSubPackage() == 1) {
					String customId = extend.getCustomId();
					if (customId != null) {
						List customParts = StringsKt.split(customId, new String[]{AppHelper.removeMarkers("#")}, false, 0);
						// The first part of the custom id is used as the parent project's id for
						// the lookup.
						String projectId = (String) CollectionsKt.getOrNull(customParts, 0);
						if (projectId == null) {
							logger.w(TAG, "0fbd7b4" + customParts + "021f9f28f16");
							JsBridgeUtils.sendEventWithParams(
									AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
									new Pair<>(AppHelper.removeMarkers("tag(_id"), customId),
									new Pair<>(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("1")),
									new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")),
									new Pair<>(AppHelper.removeMarkers("err(or_)cod*e"), AppHelper.removeMarkers("100(1"))
							);
							return Unit.INSTANCE;
						}

						OfflineManager.INSTANCE.getClass();
						// If the parent is missing from the repository's project map, the task
						// ends with an event.
						Project project1 = (Project) OfflineManager.configRepository.getProjectMap().get(projectId);
						if (project1 == null) {
							logger.w(TAG, "eec496" + projectId + "9fc71cca");
							JsBridgeUtils.sendEventWithParams(
									AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
									new Pair<>(AppHelper.removeMarkers("tag(_id"), customId),
									new Pair<>(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("1")),
									new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")),
									new Pair<>(AppHelper.removeMarkers("err(or_)cod*e"), AppHelper.removeMarkers("100(2"))
							);
							return Unit.INSTANCE;
						}

						Extend extend2 = project1.getExtend();
						if (extend2 != null) {
							List<String> subList2 = extend2.getSubList();
							// Migration happens only if the parent lists this exact custom id;
							// otherwise the task ends silently.
							if (subList2 != null && subList2.contains(customId)) {
								String suffix = (String) CollectionsKt.getOrNull(customParts, 1);
								if (suffix == null) {
									logger.w(TAG, "0fbd7b4" + customParts + "f5c98d197");
									JsBridgeUtils.sendEventWithParams(
											AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
											new Pair<>(AppHelper.removeMarkers("tag(_id"), customId),
											new Pair<>(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("1")),
											new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")),
											new Pair<>(AppHelper.removeMarkers("err(or_)cod*e"), AppHelper.removeMarkers("100(0"))
									);
									return Unit.INSTANCE;
								}

								OfflineMigrator offlineMigrator2 = OfflineMigrator.INSTANCE;
								String resourceKey2 = AppHelper.removeMarkers("1");
								offlineMigrator2.getClass();
								// Assets are migrated under the parent project, not under the
								// project this task holds.
								OfflineMigrator.migrateAssets(project1, suffix, customId, resourceKey2);
							}
						}
					}
				}
			}
		} catch (Exception e2) {
			// Any exception from either branch lands here. It is logged and reported with its
			// error message, using the custom id as the tag; when that id is absent,
			// String.valueOf turns it into the text null.
			String appendErrorMsg = LogFormatter.format("Mer(geP)ack*age+Tas,k, -run., e/rro0r:", new StringBuilder(), e2);
			final String TAG = "a63dc";
			LogFacade.instance.e(TAG, appendErrorMsg, e2);
			JsBridgeUtils.sendEventWithParams(
					AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
					new Pair<>(AppHelper.removeMarkers("tag(_id"), String.valueOf(project.getExtend() != null ? project.getExtend().getCustomId() : null)),
					new Pair<>(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("2")),
					new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")),
					new Pair<>(AppHelper.removeMarkers("err(or_)cod*e"), AppHelper.removeMarkers("100(6")),
					new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), appendErrorMsg)


			);

		}

		return Unit.INSTANCE;
	}
}
