package app.rpc.ad;

/**
 * AdService 的空实现.
 */
public final class EmptyService implements AdService {
}
