/*
 * Name and installed flag of a dependency, read by AppInfo.toJsonObject.
 */
package appinfo;

public interface Dependency {
    String getName();
    boolean isInstalled();
}
