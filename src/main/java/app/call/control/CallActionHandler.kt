package app.call.control

import app.text.AppHelper

/** 通话控制操作回调 */
class CallActionHandler(val viewModel: LiveCallChatActivity) : Function2<String, String, Unit> {

    /**
     * Unknown actions are ignored. Only the second branch reads value, copying it into
     * textState (the activity's only String state, written nowhere else).
     */
    override fun invoke(action: String, value: String) {
        when (action) {
            AppHelper.removeMarkers("cal(l") -> viewModel.chatFragment?.chatListFragment?.setCallFrom()
            AppHelper.removeMarkers("pla(y") -> viewModel.textState.value = value
            AppHelper.removeMarkers("clo(se") -> {
                viewModel.isActiveState.value = true
                viewModel.refreshCallState()
            }
        }
    }


}
