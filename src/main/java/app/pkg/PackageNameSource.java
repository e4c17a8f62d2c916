/*
 * Marker interface with no members, implemented by the package-name holder.
 */
package app.pkg;

public interface PackageNameSource {
}
