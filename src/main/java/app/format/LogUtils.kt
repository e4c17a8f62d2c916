/*
 * Top-level helpers for log text and sizes. Most append a decoded string and a value to a
 * caller-supplied StringBuilder, mutating it, then log or return the result.
 */
package app.format

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import androidx.lifecycle.viewmodel.CreationExtras as ModelExtras
import io.agora.base.internal.Logging
import reflect.TypeRef
import app.text.StringDecoder
import util.AppLoggerBase as AppLogger
import java.util.ArrayList

/**
 * Adds the varint size of i to three precomputed sizes; for example, i=300 needs 2 bytes, so
 * sumSizes(300, 1, 2, 3) is 8.
 */
fun sumSizes(i: Int, i1: Int, i2: Int, i3: Int): Int =
    CodedOutputStream.computeUInt32SizeNoTag(i) + i1 + i2 + i3

fun appendErrorMessage(s: String, sb: StringBuilder, e: Throwable): String =
    sb.append(StringDecoder.decode(s)).append(e.message).toString()

/**
 * Only a ClassReference TypeRef works; any other implementation fails the cast.
 */
@Suppress("UNCHECKED_CAST")
fun createStore(factory: ViewModelProvider.Factory, modelClass: TypeRef, extras: ModelExtras): ViewModel =
    factory.create((modelClass as kotlin.jvm.internal.ClassReference).jClass as Class<ViewModel>, extras)

fun addConcatenated(prefix: String, value: String, out: ArrayList<String>) {
    out.add(StringBuilder(prefix).append(value).toString())
}

fun logToSink(s: String, sb: StringBuilder, flag: Int, sink: AppLogger, tag: String) {
    sink.d(tag, sb.append(StringDecoder.decode(s)).append(flag).toString())
}

fun logDebug(s: String, sb: StringBuilder, value: Int, tag: String) {
    Logging.d(tag, sb.append(StringDecoder.decode(s)).append(value).toString())
}

/**
 * A null flag appends the text null.
 */
fun appendBoolean(sb: StringBuilder, flag: Boolean?, s: String) {
    sb.append(flag)
    sb.append(StringDecoder.decode(s))
}
