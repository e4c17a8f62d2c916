/*
 * Read-only update settings: texts, version name, enable flag, download URL, version strategy and
 * interval.
 */
package app.update;

import update.version.VersionRange;

public interface UpdateConfig {

	String getTitle();

	String getMessage();

	String getVersionName();

	boolean isEnable();

	String getDownloadUrl();

	VersionRange getStrategy();

	long getInterval();
}
