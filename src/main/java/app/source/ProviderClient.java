package app.source;

import app.rpc.RequestOptions;

/**
 * The client Provider.Factory creates: it keeps the endpoint it was built for (app key, host,
 * service name and request options), as the other service clients do. Provider declares no calls,
 * so there is nothing more to send.
 */
public final class ProviderClient implements Provider {
    public final String appkey;
    public final String host;
    public final String serviceName;
    public final RequestOptions params;

    public ProviderClient(String appkey, String host, String serviceName, RequestOptions params) {
        this.appkey = appkey;
        this.host = host;
        this.serviceName = serviceName;
        this.params = params;
    }
}
