/*
 * Immutable Permission holding a name and the grant result that AppInfo.load got from
 * PackageManager when it built the entry.
 */
package appinfo;

public final class PermissionEntry implements Permission {

    public final String name;
    public final boolean granted;

    public PermissionEntry(String p_name, boolean p_granted) {
        this.name = p_name;
        this.granted = p_granted;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean isGranted() {
        return this.granted;
    }
}
