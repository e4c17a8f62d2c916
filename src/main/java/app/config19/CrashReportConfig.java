package app.config19;

import app.text.AppHelper;

import org.acra.reporter.SignalAnrTracer;
import kotlin.jvm.functions.Function0;

// Crash config
public final class CrashReportConfig {

    /**
     * ConfigHolder creates its own instance and never assigns this static field. The two can
     * differ.
     */
    public static CrashReportConfig instance;

    public boolean enabled;

    public boolean started;

    public String appName = AppHelper.removeMarkers("");

    public String version = AppHelper.removeMarkers("");

    public final String reportType = AppHelper.removeMarkers("");

    public String buildType = AppHelper.removeMarkers("");

    public String reportId;

    public SignalAnrTracer.AnrTraceListener anrTracer;

    public Function0<String> listener;

    /**
     * The server base address of the environment the crash gaze was started for (LogSetupTask
     * sets it from the current environment).
     */
    public String baseUrl;

    public CrashReportConfig() {

        AppHelper.removeMarkers("");

        reportId = AppHelper.removeMarkers("");

    }

    /**
     * Each ConfigHolder owns one config, built when the holder is created.
     */
    public static final class ConfigHolder {

        public final CrashReportConfig config =
                new CrashReportConfig();

    }

}
