/*
 * Package-private interface whose one method supplies a CurrencyRequest.
 */
package app.currency.request;

interface RequestProvider {
    CurrencyRequest request();
}
