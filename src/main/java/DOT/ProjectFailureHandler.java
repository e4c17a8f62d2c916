/*
 * Cleans up after a project fails. It logs the exception and notifies the optional status
 * callback. It then drops the project's id from the pending list supplied by the caller and
 * removes the project from the offline config repository.
 */
package DOT;

import app.fileutil.LogFacade;
import app.locator.OfflineManager;
import app.locator.ResourceConfigRepository;
import app.text.AppHelper;

import com.alnera.lib.offline_resource.model.SSRProject;

import java.util.ArrayList;
import java.util.List;

public final class ProjectFailureHandler {
	public final StatusCallback callback;
	public final List<String> pendingIds;

	public ProjectFailureHandler(StatusCallback callback, ArrayList<String> pendingIds) {
		this.callback = callback;
		this.pendingIds = pendingIds;
	}

	public final void onProjectFailed(SSRProject project, Exception exception) {

		final String TAG = "26673ad";
		final String LOG = "1aed8f";

		// 记录日志
		LogFacade.instance.e(TAG, LOG, exception);

		// 触发错误回调
		if (callback != null) {
			// The callback runs before the id leaves the pending list, so it still sees the
			// project as pending.
			callback.onError();
		}

		// 从待处理列表中移除项目 ID
		String id = project != null ? project.getId() : null;
		if (id == null)
			id = AppHelper.removeMarkers("");
		pendingIds.remove(id);

		// 从仓库中移除项目
		OfflineManager.INSTANCE.getClass();
		ResourceConfigRepository configRepository = OfflineManager.configRepository;
		if (project != null)
			configRepository.removeSsrProject(project);
	}

}
