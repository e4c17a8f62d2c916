package app.util7

/** Base of the media file records (ImageRecord, SvgaRecord): the two hooks each record overrides. */
abstract class FileUtils {
    abstract fun stubA()

    abstract fun stubB()
}
