/*
 * Public interface that exposes the package-private RpcServiceProvider contract, adding no
 * members.
 */
package rpc.client;

public interface RpcProvider extends RpcServiceProvider {
}
