package callbacks

import java.util.concurrent.CompletableFuture

/**
 * A request whose optional [callback] ActionRunnable's last branch completes with null; a request
 * without one is left alone.
 */
class Request(@JvmField val callback: CompletableFuture<Any?>?)
