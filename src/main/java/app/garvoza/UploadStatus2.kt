package app.garvoza

/**
 * Upload state of a recorded file.
 */
enum class UploadStatus2 {
    NONE,
    UPLOADING,
    UPLOAD_SUCCESS,
    UPLOAD_FAIL
}
