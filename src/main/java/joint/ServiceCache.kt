package joint

import app.cache6.ConcurrentCache

/** RalraTia's cache of created service instances, by interface and name. */
typealias ServiceCache = ConcurrentCache<Class<*>, String, Any>
