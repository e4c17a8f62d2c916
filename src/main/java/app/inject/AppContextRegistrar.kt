package app.inject

import android.app.Application
import android.content.Context
import com.alnera.video.vibe.DatingApplication
import definition.BeanDefinition
import definition.Kind
import instance.SingleDefinition
import module.DefinitionBuilder
import registry.ScopeDefinitions
import app.reflect2.ClassNameCache
import app.text.AppHelper
import kotlin.reflect.KClass

class AppContextRegistrar(application: DatingApplication) : Function1<Any, Any> {
    val context: Context = application

    override fun invoke(obj: Any): Any {
        val builder = obj as DefinitionBuilder
        // An Application is registered under Application and also exposed as Context. Any other
        // context is registered only as Context.
        if (context is Application) {
            val eager = builder.eager
            val provider = ApplicationProvider(context)
            val scope = ScopeDefinitions.DEFAULT
            val kind = Kind.Singleton
            val noTypes = emptyList<KClass<*>>()
            val definition = BeanDefinition(scope, Application::class, null, provider, kind, noTypes)
            val factory = SingleDefinition(definition)
            builder.register(factory)
            // Eager builders also queue the factory in eagerDefinitions.
            if (eager) {
                builder.eagerDefinitions.add(factory)
            }
            val contextType = Context::class
            // Adding Context to the types and indexing the same factory under a key built from the
            // Context class name and scope lets Context lookups resolve to the single Application
            // instance.
            definition.types = definition.types + contextType
            val s = ClassNameCache.getClassName(contextType) + ":" + AppHelper.removeMarkers("") + ":" + scope
            builder.instances.put(s, factory)
        } else {
            val eager = builder.eager
            val cameraController = CameraController(context)
            val scope = ScopeDefinitions.DEFAULT
            val kind = Kind.Singleton
            val noTypes = emptyList<KClass<*>>()
            val definition = BeanDefinition(scope, Context::class, null, cameraController, kind, noTypes)
            val factory = SingleDefinition(definition)
            builder.register(factory)
            if (eager) {
                builder.eagerDefinitions.add(factory)
            }
        }
        return Unit
    }
}
