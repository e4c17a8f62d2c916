package app.webview4

/**
 * Load state of a WebController's page, held in its state flow: IDLE before a load starts (load()
 * sets it again for each http url), Loading from onPageStarted, Success when the page finishes
 * without an error since it started, Error once any resource of the page fails (ControllerClient);
 * IxteRenFragment reloads the page on resume only in Error. No server or stored value fixes the
 * order: the values are numbered in order of first use.
 */
enum class ActivityStateTracker {
    IDLE,
    Loading,
    Success,
    Error,
}
