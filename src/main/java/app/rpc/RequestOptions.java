package app.rpc;

/**
 * Which connection an RPC request goes over: the short-lived HTTP one (INCONSTANT), the persistent
 * one (PERSISTENT), or either with the named one tried first (the _PRECEDE values).
 */
public enum RequestOptions {
    INCONSTANT,
    PERSISTENT,
    INCONSTANT_PRECEDE,
    PERSISTENT_PRECEDE
}
