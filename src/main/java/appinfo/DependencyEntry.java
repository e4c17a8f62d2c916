/*
 * Immutable Dependency that returns the name and flag fixed at construction; AppInfo.load creates
 * one per dependency entry, taking the flag from classExists.
 */
package appinfo;

public final class DependencyEntry implements Dependency {

    public final String name;
    public final boolean installed;

    public DependencyEntry(String p_name, boolean p_installed) {
        this.name = p_name;
        this.installed = p_installed;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean isInstalled() {
        return this.installed;
    }
}
