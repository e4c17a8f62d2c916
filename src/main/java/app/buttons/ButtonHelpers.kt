/*
 * Small static helpers: one sets the method and marker-stripped path on a request, one adds a
 * protobuf tag to a field descriptor, and the rest build strings or hashes. The append helpers
 * write into the caller's StringBuilder, and the ones that return give back the whole builder
 * text, not just what they added.
 */
package app.buttons

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.netease.nimlib.amazonaws.DefaultRequest
import com.netease.nimlib.amazonaws.http.HttpMethodName
import app.core.Results
import graphics.GiftAction
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory

object ButtonHelpers {

    fun configureRequest(request: DefaultRequest<*>, method: HttpMethodName, path: String) {
        request.httpMethod = method
        request.resourcePath = app.text.AppHelper.removeMarkers(path)
    }

    /**
     * Builds an AtProtobuf annotation with the given tag number, adds it as a property to the
     * caller's builder, and returns the built descriptor.
     */
    fun withTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val protobufTag = AtProtobuf.builder().tag(tag).build()
        return builder.withProperty(protobufTag).build()
    }

    fun concat(prefix: String, suffix: String): String =
        StringBuilder(prefix).append(suffix).toString()

    /**
     * The list hash is added to seed before the multiply: seed 1, list hash 2 and primary 31 give
     * 31 * 3 = 93.
     */
    fun hashCombine(
        value: List<*>,
        seed: Int,
        primary: Int
    ): Int = primary * (seed + value.hashCode())

    /**
     * Text already in sb comes first in the result, followed by first, firstValue, second and
     * secondValue.
     */
    @JvmStatic
    fun appendPair(
        first: String,
        sb: StringBuilder,
        firstValue: Int,
        second: String,
        secondValue: Int
    ): String = sb.run {
        append(app.text.AppHelper.removeMarkers(first))
        append(firstValue)
        append(app.text.AppHelper.removeMarkers(second))
        append(secondValue)
        toString()
    }

    /**
     * A null exception message is appended by StringBuilder as the text "null".
     */
    @JvmStatic
    fun appendError(prefix: String, sb: StringBuilder, error: Exception): String =
        sb.run {
            append(app.text.AppHelper.removeMarkers(prefix))
            append(error.message)
            toString()
        }

    fun createDescriptor(
        returnType: Class<*>,
        parameterType: String,
        name: String,
        parameterCount: Int,
        aliasName: ReflectionFactory
    ): PropertyReference1Impl =
        PropertyReference1Impl(returnType, parameterType, name, parameterCount).also {
            aliasName.javaClass
        }

    /**
     * Runs Results.checkResult on the argument, then returns a new empty ObjectRef; the argument
     * is not stored in it.
     */
    fun createHolder(callable: Any?): ObjectRef<Any?> {
        Results.checkResult(callable)
        return ObjectRef()
    }

    /**
     * Only the label goes through removeMarkers; appendColor below writes its text unchanged.
     */
    fun appendColorWithText(colorValue: Long, sb: StringBuilder, text: String) {
        sb.run {
            append(GiftAction.colorToString(colorValue))
            append(app.text.AppHelper.removeMarkers(text))
        }
    }

    @JvmStatic
    fun appendColor(colorValue: Long, sb: StringBuilder, text: String) {
        sb.run {
            append(GiftAction.colorToString(colorValue))
            append(text)
        }
    }

}
