package app.rpcservice;

/**
 * Public face of the package-private provider; its only member is getFetcher.
 */
public interface RpcService extends RpcFetcherProvider {
}
