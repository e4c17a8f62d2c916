package app.hash

/**
 * One step of a generated hashCode: adds the value's hash to the running result, then multiplies
 * by the step's factor (31 for data classes, 37 for Wire messages).
 */
object HashCombiner {

    /** (result + hash of value, 0 for null) * multiplier. */
    @JvmStatic
    fun combine(value: Any?, result: Int, multiplier: Int): Int =
        (result + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic
    fun toHash(value: Any?, result: Int, multiplier: Int): Int = combine(value, result, multiplier)
}
