package app.currency.fetch;

/**
 * Public interface adding no members; it exposes getFetcher outside this package.
 */
public interface FetcherHolder extends FetcherProvider {
}
