package app.rpc;

/**
 * Cache level an RPC request asks for; passed through the request pipeline to the transmitter.
 */
public enum CachePolicy {
    MIDDLE
}
