package app.upload2

/**
 * EventBus event telling whether an upload is active; CancelClickLambda posts false when the upload is cancelled.
 */
class UploadStateEvent(val active: Boolean)
