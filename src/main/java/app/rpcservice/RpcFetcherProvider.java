/*
 * Package-private interface whose only method returns an RpcFetcher.
 */
package app.rpcservice;

interface RpcFetcherProvider {
   RpcFetcher fetcher();
}
