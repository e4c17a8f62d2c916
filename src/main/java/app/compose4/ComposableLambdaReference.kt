package app.compose4

import androidx.compose.runtime.Composer

/** Bound reference to [ComposableLambda.invoke] taking a composer and the changed flags. */
internal class ComposableLambdaReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Composer, Int, Any?> {
    /**
     * Throws ClassCastException if boundReceiver is not a ComposableLambda. The invoke result is discarded,
     * so this returns Unit.
     */
    override fun invoke(p1: Composer, p2: Int) {
        (boundReceiver as ComposableLambda).invoke(p1, p2)
    }
}
