/*
 * Name and granted flag of a permission, read by AppInfo.toJsonObject.
 */
package appinfo;

public interface Permission {
    String getName();
    boolean isGranted();
}
