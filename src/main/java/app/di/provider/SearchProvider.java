/*
 * Public, member-less extension that exposes SearchHolder's getService2 outside this package.
 */
package app.di.provider;

public interface SearchProvider extends SearchHolder {
}
