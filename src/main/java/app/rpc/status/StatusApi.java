/*
 * Public interface that adds nothing, making QueryHolder's getQuery reachable outside the package.
 */
package app.rpc.status;

public interface StatusApi extends QueryHolder {
}
