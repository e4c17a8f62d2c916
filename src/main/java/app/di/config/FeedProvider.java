/*
 * Public, member-less extension that exposes FeedHolder's getService outside this package.
 */
package app.di.config;

public interface FeedProvider extends FeedHolder {
}
