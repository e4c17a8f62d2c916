/*
 * Flattens a list of module groups and their included modules, then registers what they declare:
 * keyed instance holders go into the InstanceStore, single eager instances into its eager queue,
 * and scopes into the ScopeStore. createEagerInstances later empties that queue and resolves the
 * queued instances against the root scope, logging how long it took. Both methods cast the
 * Any-typed fields to those store types and the logger to AppLogger, so they only work on a loader
 * built with the no-argument constructor.
 */
package app.di2

import android.content.ComponentName
import app.text.AppHelper
import app.timing.ClockMarks
import app.timing.DurationMath
import app.timing.MonotonicClock
import app.timing.TimeUnits
import collections.ArrayStack
import collections.ListCollection
import extensions.ExtensionStore
import instance.InstanceHolder
import instance.InstanceParameters
import instance.ResolutionContext
import instance.SingleInstance
import logging.AppLogger
import logging.LogLevel
import logging.SilentLogger
import modules.ModuleGroup
import org.koin.core.error.DefinitionOverrideException
import properties.PropertyStore
import registry.InstanceStore
import registry.ScopeStore
import tabs.SessionBinder
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

class ModuleLoader {

    /**
     * Declared as Any so the two constructors can store unrelated objects; the no-argument form
     * puts the ScopeStore here.
     */
    @JvmField
    val scopeRegistry: Any

    @JvmField
    val instanceRegistry: Any

    @JvmField
    val propertyRegistry: Any

    @JvmField
    val extensionManager: Any

    /**
     * Null when the second constructor is used; createEagerInstances casts it to AppLogger.
     */
    @JvmField
    val logger: Any?

    constructor() {
        // Each store is given this loader; loadModules reads the logger back through the instance
        // store's owner.
        scopeRegistry = ScopeStore(this)
        instanceRegistry = InstanceStore(this)
        val properties = PropertyStore()
        ConcurrentHashMap<Any, Any>()
        propertyRegistry = properties
        extensionManager = ExtensionStore(this)
        logger = SilentLogger()
    }

    /**
     * This form only holds a lock object and the handles it is given; it has no logger.
     */
    constructor(binder: SessionBinder, callback: SessionCallback, componentName: ComponentName) {
        scopeRegistry = Any()
        instanceRegistry = binder
        propertyRegistry = callback
        extensionManager = componentName
        logger = null
    }

    fun loadModules(
        modulesList: List<*>,
        allowOverride: Boolean,
        createEagerInstances: Boolean,
    ) {
        // The insertion order of this set is the order in which modules are applied below. Because
        // store.put replaces, a key defined by two modules ends up holding the definition from the
        // one added to the set later.
        val linkedSet = LinkedHashSet<ModuleGroup>()
        val collection: Collection<*> = ListCollection(modulesList)
        val stack = ArrayStack<ModuleGroup>(0)
        val array = collection.toTypedArray()
        stack.elements = array
        stack.count = array.size
        // With an empty list the walk below ends at once and nothing is registered; only the eager
        // step can still run.
        if (array.isEmpty()) {
            stack.elements = ArrayStack.EMPTY
        }

        // Depth-first walk collecting every module together with the modules it includes.
        while (!stack.isEmpty()) {
            val current = stack.removeLast() as ModuleGroup
            // add returns false for a module already seen, so a module included by several others,
            // or included in a cycle, is processed once and the loop still ends.
            if (!linkedSet.add(current)) {
                continue
            }
            for (included in current.includedModules) {
                if (!linkedSet.contains(included)) {
                    stack.addLast(included)
                }
            }
        }

        val registry = instanceRegistry as InstanceStore
        for (module in linkedSet) {
            for (entry in module.mappings.entries) {
                val key = entry.key as String
                val all = entry.value as InstanceHolder
                val store = registry.instances
                val alreadyDefined = store[key] as InstanceHolder?
                val loaded = all.beanDefinition
                val owner = registry.owner
                // A key that is already registered is either rejected or replaced. On rejection,
                // holders stored earlier in this same call stay in the store.
                if (alreadyDefined != null) {
                    if (!allowOverride) {
                        val message = AppHelper.removeMarkers("Alr(ead)y e*xis+tin,g d-efi.nit/ion0 fo1r ") + loaded +
                            AppHelper.removeMarkers(" at( ") + key
                        throw DefinitionOverrideException(message)
                    }
                    val ownerLogger = owner.logger as AppLogger
                    AppHelper.removeMarkers("(+)( ov)err*ide+ in,dex- '")
                    AppHelper.removeMarkers("' -(> '")
                    Objects.toString(loaded)
                    // The warning is logged only when the logger's level is at or below WARNING.
                    if (ownerLogger.level.compareTo(LogLevel.WARNING) <= 0) {
                        ownerLogger.logWarning()
                    }
                }
                (owner.logger as AppLogger).debug(
                    AppHelper.removeMarkers("(+)( in)dex* '") + key + AppHelper.removeMarkers("' -(> '") + loaded + "'",
                )
                store.put(key, all)
            }
            val eagerIterator = module.eagerInstances.iterator()
            while (eagerIterator.hasNext()) {
                val factoryQualifiedName: InstanceHolder = eagerIterator.next() as SingleInstance
                // Eager instances are keyed by the hash code of their bean definition, so when two
                // definitions share a hash code only the last one stays queued.
                registry.eagerInstances.put(
                    factoryQualifiedName.beanDefinition.hashCode(),
                    factoryQualifiedName,
                )
            }
        }

        val scopeDef = scopeRegistry as ScopeStore
        val iterator = linkedSet.iterator()
        while (iterator.hasNext()) {
            scopeDef.scopeDefinitions.addAll(iterator.next().scopes)
        }
        if (createEagerInstances) {
            createEagerInstances()
        }
    }

    fun createEagerInstances() {
        val begin = logger as AppLogger
        begin.debug(AppHelper.removeMarkers("Cre(ate) ea*ger+ in,sta-nce.s ./.."))
        val start = MonotonicClock.elapsedNanos()
        val pool = instanceRegistry as InstanceStore
        val eagerInstances = pool.eagerInstances
        val definitions = (eagerInstances.values as Collection<SingleInstance>).toTypedArray()
        val pending = AppHelper.toArrayList(*definitions)
        // The queue is emptied before resolving, so it is empty after this call even if a resolve
        // throws. Instances not yet resolved at that point are not kept for a retry.
        eagerInstances.clear()
        val owner = pool.owner
        val context = ResolutionContext(
            owner.logger as AppLogger,
            (owner.scopeRegistry as ScopeStore).rootScope,
            InstanceParameters::class,
        )
        for (item in pending as Iterable<SingleInstance>) {
            item.resolve(context)
        }
        val elapsed = ClockMarks.elapsedSince(start)
        val prefix = AppHelper.removeMarkers("Cre(ate)d e*age+r i,nst-anc.es /in ")
        DurationMath.initFlag
        // The elapsed value is taken in microseconds and divided by 1000.0, so 2500 microseconds
        // is logged as 2.5 followed by the unit text.
        begin.debug(
            prefix +
                (DurationMath.valueIn(elapsed, TimeUnits.MICROSECONDS) / 1000.0) +
                AppHelper.removeMarkers(" ms"),
        )
    }
}
