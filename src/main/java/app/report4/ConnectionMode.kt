package app.report4

/**
 * Connection strategy of a request as RequestLog reports it ("strategy"), one value per
 * app.rpc.RequestOptions. The values are the RPC type codes the web bridges use for the same
 * strategies (NetworkRequestHandler, NetRequest: 0 short-lived, 1 persistent, 2 persistent first,
 * 3 short-lived first).
 */
enum class ConnectionMode(val value: Int) {
    INCONSTANT(0),
    PERSISTENT(1),
    PERSISTENT_PRECEDE(2),
    INCONSTANT_PRECEDE(3),
}
