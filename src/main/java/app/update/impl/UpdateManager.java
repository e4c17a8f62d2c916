/*
 * Builds the one update session at class load and wires a TaskChecker as its dialog callback;
 * hasUpdate asks whether any task applies.
 */
package app.update.impl;

import android.content.Context;

import app.update.UpdateTask;

public final class UpdateManager {
	public static final UpdateManager instance = new UpdateManager();// 全局唯一
	public static UpdateSession session;
	public static final boolean hasUpdate(Context context){
		for (UpdateTask task : session.tasks) {
			if (task.isApplicable(context)){
				return true;
			}
		}
		return false;
	}
	static{
		// instance is initialized above this block, so it is non-null when passed to the Builder.
		UpdateSession session2 = new UpdateSession.Builder(instance).build();
		session = session2;
		session2.dialog.setCallback(new TaskChecker(session2));
	}
}
