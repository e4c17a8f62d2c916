/*
 * Package-private source of the ServiceApi used for the text-link and free-times calls.
 */
package app.service.account;

interface ApiProvider {
    ServiceApi getApi2();
}
