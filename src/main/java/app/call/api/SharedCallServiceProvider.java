/*
 * Makes the package-private CallServiceProvider accessor visible outside this package, without
 * adding any members.
 */
package app.call.api;

public interface SharedCallServiceProvider extends CallServiceProvider {
}
