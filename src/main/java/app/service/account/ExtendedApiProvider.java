/*
 * Public interface exposing ApiProvider's getApi2 without adding members.
 */
package app.service.account;

public interface ExtendedApiProvider extends ApiProvider {
}
