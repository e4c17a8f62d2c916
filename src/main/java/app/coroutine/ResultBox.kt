@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("ResultBox")

package app.coroutine

/*
 * kotlin.Result is an inline class: Kotlin code boxes and unboxes it through members whose names
 * (box-impl, unbox-impl) Java cannot write. The Java continuations that return or read a Result
 * go through these two.
 */

/** Wraps [value] (a plain value, or a Result.Failure) in a Result object, as box-impl does. */
fun box(value: Any?): Any = Result<Any?>(value)

/** The value inside a boxed [result]: the plain value, or its Result.Failure, as unbox-impl does. */
fun unbox(result: Any): Any? = (result as Result<*>).value

/** The exception of an unboxed result [value] (its Result.Failure's), or null for a success, as exceptionOrNull-impl does. */
fun exceptionOrNull(value: Any?): Throwable? = Result<Any?>(value).exceptionOrNull()
