package app.report2

import app.upload3.LaunchHelper

/**
 * A network/analytics event that ShareUtils.sendReport turns into a statistics report: its action
 * (the event name) and its params, sent only while it is enabled. Worked out from its subclasses and
 * that sender: ErrorReportPayload names the event by its tag and its params by getParams(), CallLog
 * names it by the typeName property and NetworkRecord by typeName(), and both give their params by
 * toMap(); each overrides one of them, so each name reads through to the next one and ends in the
 * class name. An event is enabled while shouldReport() holds, which by default is the report
 * config's enabled switch (CallLog and NetworkRecord add their url and host filters to it). The
 * config is the one the app's log setup builds and hands to its NetConfig, LaunchHelper.defaultConfig.
 */
abstract class AnalyticsBase {
    /** The event name, as CallLog overrides it. */
    open val typeName: String
        get() = typeName()

    /** The event name, as NetworkRecord overrides it; an event that names itself no other way sends its class name. */
    open fun typeName(): String = javaClass.simpleName

    /** The event name, as ErrorReportPayload overrides it. */
    open val tag: String
        get() = typeName

    /** The report action: the event name. */
    val action: String
        get() = tag

    /** The event's fields, as CallLog and NetworkRecord override them; an event without fields sends none. */
    open fun toMap(): Map<String, String> = emptyMap()

    /** The report params, as ErrorReportPayload overrides them. */
    open val params: Map<String, String>
        get() = toMap()

    /** Whether the event is sent: the config's switch, narrowed by subclasses. */
    open fun shouldReport(): Boolean = config().enabled

    /** Whether the event is sent, as ShareUtils.sendReport reads it. */
    val isEnabled: Boolean
        get() = shouldReport()

    /** The event's queue priority; NetworkRecord uses the batch size instead, the others the queue size. */
    open fun priority(): Int = reportConfig().queueSize

    /** The report config the event is filtered by. */
    fun reportConfig(): ReportConfig = config()

    companion object {
        /** The app's report config. */
        @JvmStatic
        fun config(): ReportConfig = LaunchHelper.defaultConfig
    }
}
