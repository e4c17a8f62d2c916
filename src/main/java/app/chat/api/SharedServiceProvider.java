/*
 * Makes the package-private ServiceProvider accessor visible outside this package, without adding
 * any members.
 */
package app.chat.api;

public interface SharedServiceProvider extends ServiceProvider {
}
