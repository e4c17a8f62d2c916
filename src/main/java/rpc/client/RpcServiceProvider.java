/*
 * Package-private contract for anything that hands out an RpcService through getService3.
 */
package rpc.client;

interface RpcServiceProvider {
    RpcService getService3();
}
