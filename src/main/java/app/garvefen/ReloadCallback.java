/*
 * Completion callback that calls ResourceSyncTask.Companion.clearIfExpired() on both success and
 * error; the held task is only dereferenced, so a null one throws.
 */
package app.garvefen;

import DOT.CompletionCallback;

public final class ReloadCallback implements CompletionCallback {
	public final ResourceSyncTask reloader;

	public ReloadCallback(ResourceSyncTask reloader) {
		this.reloader = reloader;
	}

	@Override
	public final void onSuccess() {
		reloader.getClass();
		ResourceSyncTask.Companion.clearIfExpired();
	}

	@Override
	public final void onError() {
		reloader.getClass();
		ResourceSyncTask.Companion.clearIfExpired();
	}
}
