/*
 * Supplies a Fetcher to callers through its single factory method.
 */
package app.fetch;

public interface FetcherProvider {
    Fetcher createFetcher();
}
