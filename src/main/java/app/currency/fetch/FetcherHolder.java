package app.currency.fetch;

/**
 * Public interface adding no members; it exposes getFetcher2 outside this package.
 */
public interface FetcherHolder extends FetcherProvider {
}
