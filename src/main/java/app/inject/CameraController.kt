package app.inject

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Koin definition AppContextRegistrar registers for a Context that is not an Application:
 * it hands back [context].
 */
class CameraController(private val context: Context) : Function2<Scope, ParametersHolder, Context> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Context = context
}
