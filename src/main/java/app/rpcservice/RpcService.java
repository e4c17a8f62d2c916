package app.rpcservice;

/**
 * Public face of the package-private provider; its only member is fetcher.
 */
public interface RpcService extends RpcFetcherProvider {
}
