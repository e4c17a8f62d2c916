/*
 * Collects optional crash-reporting settings and builds a BillingManager from them. Each setting
 * is a nullable property delegated to an ObservableProperty, and each assignment clears that
 * property's bit in flags, so flags records which settings were never assigned. create() puts the
 * 31 values, the mask and a null marker into a 33-slot array in parameter order. It then calls
 * BillingManager's default-argument constructor by reflection, so any setting that was never
 * assigned falls back to that class's declared default. Assignments made after create() affect
 * only later create() calls.
 */
package app.reporting

import java.io.File
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.acra.plugins.PluginLoader
import org.acra.ReportField
import org.acra.config.Configuration as OnConversionJSAnswer
import org.acra.config.RetryPolicy as AnchorChangeAvatarNotifyType
import org.acra.reporter.SignalAnrTracer

class ReportConfig {
    // One bit per property that still holds its default; assigning a property clears its bit.
    var flags = -1

    /**
     * Backs anrTracerField, which owns bit 0 and slot 0 in create().
     */
    inner class AnrTracerHolder :
        ObservableProperty<SignalAnrTracer.AnrTraceListener?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: SignalAnrTracer.AnrTraceListener?,
            newValue: SignalAnrTracer.AnrTraceListener?
        ) {
            // afterChange runs on every assignment, including one that stores null or the value
            // already held. So even an explicit null counts as set, and BillingManager then
            // receives that null instead of its default.
            flags = flags and 1.inv()
        }
    }

    var anrTracerField: SignalAnrTracer.AnrTraceListener? by AnrTracerHolder()

    /**
     * The cast only gives the initial null the delegate's type. This property owns bit 1, which
     * matches slot 1 in create().
     */
    var toastEnabled: Boolean? by object : ObservableProperty<Boolean?>(null as Boolean?) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 2.inv()
        }
    }

    var includeFields: List<String>? by object : ObservableProperty<List<String>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<String>?,
            newValue: List<String>?
        ) {
            flags = flags and 4.inv()
        }
    }

    /**
     * Bit 3. Once it is cleared, create() passes the stored Int, or 0 if null was assigned.
     */
    var maxCount: Int? by object : ObservableProperty<Int?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
            flags = flags and 8.inv()
        }
    }

    var excludeFields: List<String>? by object : ObservableProperty<List<String>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<String>?,
            newValue: List<String>?
        ) {
            flags = flags and 0x10.inv()
        }
    }

    /**
     * Backs reportContent on bit 5. The list holds ReportField values, unlike the String lists on
     * the neighbouring bits.
     */
    inner class ReportFieldsHolder :
        ObservableProperty<List<ReportField>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<ReportField>?,
            newValue: List<ReportField>?
        ) {
            flags = flags and 0x20.inv()
        }
    }

    var reportContent: List<ReportField>? by ReportFieldsHolder()

    var dialogEnabled: Boolean? by object : ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x40.inv()
        }
    }

    inner class ToastFlagHolder :
        ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 128.inv()
        }
    }

    /**
     * ToastFlagHolder backs screenshotEnabled and clears bit 7 (128), matching slot 7 in create().
     * toastEnabled has its own bit 1.
     */
    var screenshotEnabled: Boolean? by ToastFlagHolder()

    var requiredFields: List<String>? by object : ObservableProperty<List<String>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<String>?,
            newValue: List<String>?
        ) {
            flags = flags and 0x100.inv()
        }
    }

    var sendEnabled: Boolean? by object : ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x200.inv()
        }
    }

    var attachEnabled: Boolean? by object : ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x400.inv()
        }
    }

    var reportSetEnabled: Boolean? by object : ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x800.inv()
        }
    }

    var sharedPreferences: List<String>? by object : ObservableProperty<List<String>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<String>?,
            newValue: List<String>?
        ) {
            flags = flags and 0x1000.inv()
        }
    }

    var sharedPrefKeys: List<String>? by object : ObservableProperty<List<String>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<String>?,
            newValue: List<String>?
        ) {
            flags = flags and 0x2000.inv()
        }
    }

    /**
     * A Class with any type argument, on bit 14. It shares the Class parameter type with slots 17
     * and 20 in the constructor signature.
     */
    var senderClass: Class<*>? by object : ObservableProperty<Class<*>?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Class<*>?, newValue: Class<*>?) {
            flags = flags and 0x4000.inv()
        }
    }

    /**
     * Backs extraData on bit 15. The value is a String-returning function, passed as Function0.
     */
    inner class ExtraFieldsHolder :
        ObservableProperty<Function0<String>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Function0<String>?,
            newValue: Function0<String>?
        ) {
            flags = flags and 0x8000.inv()
        }
    }

    var extraData: Function0<String>? by ExtraFieldsHolder()

    var sizeLimit: Long? by object : ObservableProperty<Long?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Long?, newValue: Long?) {
            flags = flags and 0x10000.inv()
        }
    }

    /**
     * Accepts only subclasses of the aliased RetryPolicy type. The constructor lookup sees only
     * the erased Class type.
     */
    var reporterClass: Class<out AnchorChangeAvatarNotifyType>? by object :
        ObservableProperty<Class<out AnchorChangeAvatarNotifyType>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Class<out AnchorChangeAvatarNotifyType>?,
            newValue: Class<out AnchorChangeAvatarNotifyType>?
        ) {
            flags = flags and 0x20000.inv()
        }
    }

    var retryEnabled: Boolean? by object : ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x40000.inv()
        }
    }

    var pluginConfig: List<String>? by object : ObservableProperty<List<String>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<String>?,
            newValue: List<String>?
        ) {
            flags = flags and 0x80000.inv()
        }
    }

    var pluginClass: Class<Any>? by object : ObservableProperty<Class<Any>?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Class<Any>?, newValue: Class<Any>?) {
            flags = flags and 0x100000.inv()
        }
    }

    var applicationId: String? by object : ObservableProperty<String?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
            flags = flags and 0x200000.inv()
        }
    }

    var reportSender: String? by object : ObservableProperty<String?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
            flags = flags and 0x400000.inv()
        }
    }

    /**
     * A File, on bit 23, passed through unchanged.
     */
    var reportFile: File? by object : ObservableProperty<File?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: File?, newValue: File?) {
            flags = flags and 0x800000.inv()
        }
    }

    var logcatEnabled: Boolean? by object : ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x1000000.inv()
        }
    }

    inner class CrashFlagHolder :
        ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x2000000.inv()
        }
    }

    var crashEnabled: Boolean? by CrashFlagHolder()

    inner class ReportDirFlagHolder :
        ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x4000000.inv()
        }
    }

    var reportDirEnabled: Boolean? by ReportDirFlagHolder()

    /**
     * SendFlagHolder backs nativeCrashEnabled and clears bit 27 (0x08000000), matching slot 27.
     */
    inner class SendFlagHolder :
        ObservableProperty<Boolean?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
            flags = flags and 0x08000000.inv()
        }
    }

    var nativeCrashEnabled: Boolean? by SendFlagHolder()

    /**
     * Backs screenRecordData on bit 28. Its function may return null, unlike extraData's.
     */
    inner class AttachmentFlagHolder :
        ObservableProperty<Function0<String?>?>(null) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Function0<String?>?,
            newValue: Function0<String?>?
        ) {
            flags = flags and 0x10000000.inv()
        }
    }

    var screenRecordData:Function0<String?>? by AttachmentFlagHolder()

    /**
     * ReporterSetFlagHolder backs pluginLoader and clears bit 29, matching slot 29.
     */
    inner class ReporterSetFlagHolder :
        ObservableProperty<PluginLoader?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: PluginLoader?, newValue: PluginLoader?) {
            flags = flags and 0x20000000.inv()
        }
    }

    var pluginLoader: PluginLoader? by ReporterSetFlagHolder()

    /**
     * Owns bit 30 (0x40000000), the highest bit any property uses. Adding another property would
     * leave only bit 31, the sign bit of the Int mask.
     */
    var pluginList: List<OnConversionJSAnswer>? by object : ObservableProperty<List<OnConversionJSAnswer>?>(
            null
        ) {
        override fun afterChange(property: KProperty<*>, oldValue: List<OnConversionJSAnswer>?, newValue: List<OnConversionJSAnswer>?) {
            flags = flags and 0x40000000.inv()
        }
    }

    /**
     * Reflection failures propagate to the caller. NoSuchMethodException is thrown if no
     * constructor matches the listed types, IllegalArgumentException if a value does not fit its
     * parameter, and InvocationTargetException if the constructor itself throws.
     */
    fun create(): BillingManager {
        // 31 setting values, then the mask at index 31 and the marker at index 32. The indexes
        // must follow the parameter order given to getConstructor.
        val order = arrayOfNulls<Any>(33)
        order[0] = anrTracerField
        // newInstance cannot pass null into a primitive boolean parameter, so unset Boolean
        // settings become false. While the bit is still set, the default-argument constructor
        // ignores this placeholder. But if toastEnabled was explicitly set to null, the bit is
        // cleared and false is actually used.
        order[1] = toastEnabled ?: false
        order[2] = includeFields
        // Same rule for the int parameter: null becomes 0, and it is only a placeholder while bit
        // 3 is set.
        order[3] = maxCount ?: 0
        order[4] = excludeFields
        order[5] = reportContent
        order[6] = dialogEnabled ?: false
        order[7] = screenshotEnabled ?: false
        order[8] = requiredFields
        order[9] = sendEnabled ?: false
        order[10] = attachEnabled ?: false
        order[11] = reportSetEnabled ?: false
        order[12] = sharedPreferences
        order[13] = sharedPrefKeys
        order[14] = senderClass
        order[15] = extraData
        // The long parameter gets a boxed Long. 0L stands in when sizeLimit is null.
        order[16] = sizeLimit ?: 0L
        order[17] = reporterClass
        // Bit 18. As with the other Boolean slots, false stands in for null.
        order[18] = retryEnabled ?: false
        order[19] = pluginConfig
        order[20] = pluginClass
        order[21] = applicationId
        order[22] = reportSender
        order[23] = reportFile
        order[24] = logcatEnabled ?: false
        // The Boolean slots 24 to 27 all fall back to false for the same primitive-parameter
        // reason.
        order[25] = crashEnabled ?: false
        order[26] = reportDirEnabled ?: false
        order[27] = nativeCrashEnabled ?: false
        order[28] = screenRecordData
        order[29] = pluginLoader
        // Object-typed slots such as this one pass null straight through. Whether null or the
        // default is used depends only on the matching bit.
        order[30] = pluginList
        // The defaults constructor takes the mask of unset properties and a marker argument.
        order[31] = flags
        // The DefaultConstructorMarker parameter only tells this constructor apart from the
        // regular one, and it is passed null.
        order[32] = null
        // The types follow the slot order. MutableList::class.java is java.util.List, which is
        // what Kotlin List parameters take. Boolean, Int and Long use their primitive classes.
        // Integer.TYPE is the int mask and DefaultConstructorMarker comes last. Reordering a type
        // here without reordering its slot in order breaks the lookup or the call.
        return BillingManager::class.java.getConstructor(*arrayOf(SignalAnrTracer.AnrTraceListener::class.java, Boolean::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType, MutableList::class.java, MutableList::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, MutableList::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, MutableList::class.java, MutableList::class.java, Class::class.java, Function0::class.java, Long::class.javaPrimitiveType, Class::class.java, Boolean::class.javaPrimitiveType, MutableList::class.java, Class::class.java, String::class.java, String::class.java, File::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Function0::class.java, PluginLoader::class.java, MutableList::class.java, Integer.TYPE, DefaultConstructorMarker::class.java)).newInstance(*order)
    }
}
