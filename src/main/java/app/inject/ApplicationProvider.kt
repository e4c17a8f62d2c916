package app.inject

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The Koin definition AppContextRegistrar registers for the Application: it hands back [application]. */
class ApplicationProvider(private val application: Application) : Function2<Scope, ParametersHolder, Application> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Application = application
}
