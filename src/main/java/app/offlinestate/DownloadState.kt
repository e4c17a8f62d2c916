package app.offlinestate

/** The stage an offline resource project's sync reports with its progress: parsing the package, then the end. */
enum class DownloadState {
    PARSING,
    END,
}
