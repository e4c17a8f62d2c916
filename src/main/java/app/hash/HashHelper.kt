package app.hash

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.audio2.Logger

/**
 * Hash steps of generated hashCode methods, and a logging helper, under the names callers use.
 */
object HashHelper {

    /** The hash step, for callers that reach it through HashHelper. */
    object HashCombiner {
        @JvmStatic
        fun combine(value: Any?, result: Int, multiplier: Int): Int =
            app.hash.HashCombiner.combine(value, result, multiplier)

        @JvmStatic
        fun mixHash(value: Any?, result: Int, multiplier: Int): Int =
            app.hash.HashCombiner.combine(value, result, multiplier)

        /** Appends value to builder and logs the line under tag. */
        @JvmStatic
        fun appendCountAndLog(builder: StringBuilder, value: Int, logger: Logger, tag: String?) =
            appendIntAndLog(builder, value, logger, tag)

        @JvmStatic
        fun appendStatus(builder: StringBuilder, value: Int, logger: Logger, tag: String?) =
            appendIntAndLog(builder, value, logger, tag)
    }

    @JvmStatic
    fun combine(value: Any?, result: Int, multiplier: Int): Int =
        app.hash.HashCombiner.combine(value, result, multiplier)

    @JvmStatic
    fun mixHash(value: Any?, result: Int, multiplier: Int): Int =
        app.hash.HashCombiner.combine(value, result, multiplier)

    @JvmStatic
    fun hashInto(value: Any?, result: Int, multiplier: Int): Int =
        app.hash.HashCombiner.combine(value, result, multiplier)

    @JvmStatic
    fun hashStep(value: Any?, result: Int, multiplier: Int): Int =
        app.hash.HashCombiner.combine(value, result, multiplier)

    /** Appends value to builder and logs the line under tag. */
    @JvmStatic
    fun appendIntAndLog(builder: StringBuilder, value: Int, logger: Logger, tag: String?) {
        builder.append(value)
        logger.d(tag, builder.toString())
    }

    /** Turns one value into another. */
    interface Transformer {
        fun transform(obj: Any?): Any?
    }

    /**
     * Starts an auto-exposure precapture once a future's completer is attached, answering with the
     * future's debug label. Worked out from app.dispatch.CallbackDispatcher.attachCompleter, the
     * triggerAePrecapture resolver that runs the precapture on its owner's executor.
     */
    interface PrecaptureTrigger {
        fun attachCompleter(completer: CallbackToFutureAdapter.Completer<*>): Any?
    }

    /** Receives a result. */
    interface ResultCallback {
        fun onResult(obj: Any?)
    }
}
