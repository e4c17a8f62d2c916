package app.viewmodel

/**
 * One-shot event a room view model emits for its dialog: the background was set (Loading) or the
 * request failed on a timeout or while offline.
 */
sealed interface UiState {
    sealed class Result2 : UiState {
        data object Loading : Result2()

        sealed class Failure : Result2() {
            data object Timeout : Failure()

            data object Offline : Failure()
        }
    }
}
