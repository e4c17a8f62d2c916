package app.util7

/**
 * Base of the media file records (ImageRecord, SvgaRecord): the two hooks each record overrides.
 * MonitorImageView.ImageChecker calls beginMeasure before and endMeasure after it measures an SVGA
 * drawable's width for the record found for it (the names are those its calls use).
 */
abstract class FileUtils {
    abstract fun beginMeasure()

    abstract fun endMeasure()
}
