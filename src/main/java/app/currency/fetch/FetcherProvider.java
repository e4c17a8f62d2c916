/*
 * Package-private interface whose one method supplies a Fetcher instance.
 */
package app.currency.fetch;

interface FetcherProvider {
    Fetcher getFetcher2();
}
