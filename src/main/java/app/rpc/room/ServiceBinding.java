/*
 * Public interface that adds nothing, making ServiceHolder's getService4 reachable outside the
 * package.
 */
package app.rpc.room;

public interface ServiceBinding extends ServiceHolder {
}
