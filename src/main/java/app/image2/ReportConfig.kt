package app.image2

/**
 * Sampling of the Glide enhance statistics reports ("glide_enhance_oss" from
 * [ImageUrlFormatter.formatUrl], "glide_enhance_placeholder" from [ImageLoadListener]).
 * [sampleRate] is the share in percent handed to the report (ReportBuilder.sendWithPercent records
 * it as percent_report); both callers send only while it is above 0. Like ImageUrlFormatter's own
 * settings (logEnabled, enabled, allowedHosts, resizeSteps) and ImageResizer.enabled it is set by
 * DatingApplication's Glide enhance start (to 5) when the cloud config leaves the enhancement on;
 * until then it is 0 and nothing is reported, as an empty allowedHosts rewrites nothing.
 */
object ReportConfig {
    @JvmStatic
    var sampleRate: Int = 0
}
