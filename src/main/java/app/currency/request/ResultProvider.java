/*
 * Public interface with no members of its own that exposes request() outside the package.
 */
package app.currency.request;

public interface ResultProvider extends RequestProvider {
}
