package app.source;

/**
 * The server service that ProviderHolder keeps; its only caller stores it and calls none of its methods.
 */
public interface Provider {
}
