package app.home

import androidx.lifecycle.ViewModel

/**
 * SwitchAccountActivity's view model: its scope (viewModelScope) runs the account-list request
 * and the fast-login requests of AccountSwitchTask, so they end when the screen's model is
 * cleared rather than with one coroutine. Its callers read nothing else from it.
 */
class SwitchAccountViewModel : ViewModel()
