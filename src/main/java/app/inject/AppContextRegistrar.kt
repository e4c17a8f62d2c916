/*
 * Registers the held context in a Koin module as a root-scoped singleton each time it is invoked
 * with that module. If the context is an Application, it is bound under Application and also
 * indexed under Context, so both types resolve to the same single instance. Otherwise it is bound
 * under Context alone. Eager creation follows the module's created-at-start flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Module._createdAtStart, ScopeRegistry.rootScopeQualifier: Koin @PublishedApi internal
package app.inject

import android.app.Application
import android.content.Context
import com.alnera.video.vibe.DatingApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory as SingleDefinition
import org.koin.core.module.Module as DefinitionBuilder
import org.koin.core.registry.ScopeRegistry as ScopeDefinitions
import app.reflect2.ClassNameCache
import app.text.AppHelper
import kotlin.reflect.KClass

@OptIn(KoinInternalApi::class)
class AppContextRegistrar(application: DatingApplication) : Function1<Any, Any> {
    val context: Context = application

    override fun invoke(obj: Any): Any {
        // The argument must be a Koin module; any other object fails this cast with
        // ClassCastException.
        val builder = obj as DefinitionBuilder
        if (context is Application) {
            val eager = builder._createdAtStart
            val provider = ApplicationProvider(context)
            val scope = ScopeDefinitions.rootScopeQualifier
            val kind = Kind.Singleton
            val noTypes = emptyList<KClass<*>>()
            val definition = BeanDefinition(scope, Application::class, null, provider, kind, noTypes)
            val factory = SingleDefinition(definition)
            builder.indexPrimaryType(factory)
            // Only a module created with createdAtStart queues the factory, so the instance is
            // built at startup rather than on first lookup.
            if (eager) {
                builder.eagerInstances.add(factory)
            }
            val contextType = Context::class
            // Adding Context as a secondary type records it on the definition, and the mappings
            // entry below makes lookups by Context reach it.
            definition.secondaryTypes = definition.secondaryTypes + contextType
            // The key joins the Context class name, the marker-stripped qualifier text and the
            // root scope qualifier with colons. It points at the same factory, so a Context lookup
            // returns the Application singleton instead of building a second one.
            val s = ClassNameCache.getClassName(contextType) + ":" + AppHelper.removeMarkers("") + ":" + scope
            builder.mappings.put(s, factory)
        } else {
            val eager = builder._createdAtStart
            val cameraController = CameraController(context)
            val scope = ScopeDefinitions.rootScopeQualifier
            val kind = Kind.Singleton
            val noTypes = emptyList<KClass<*>>()
            val definition = BeanDefinition(scope, Context::class, null, cameraController, kind, noTypes)
            val factory = SingleDefinition(definition)
            builder.indexPrimaryType(factory)
            if (eager) {
                builder.eagerInstances.add(factory)
            }
        }
        // Returns Unit only to satisfy the Any result of Function1; callers get nothing else back.
        return Unit
    }
}
