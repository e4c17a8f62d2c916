package app.compose

/**
 * Hands [lambda] back as the composable function type [T] that the call expects, unchecked, as the
 * compiled code passed it. A Kotlin `as` to a function type also checks the arity Kotlin reads off
 * the object, and a composable lambda instance reads as arity 2 whatever its parameters, so
 * `composableLambdaInstance(...) as @Composable LazyItemScope.(Int) -> Unit` always threw.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableAs(lambda: Any): T = lambda as T
