package app.liveroom.ui

import android.view.View

/** The close button on the room's cover mask: closes the room screen the presenter is shown in. */
class CloseButtonClickListener(private val presenter: RoomSwitchPresenter) : (View) -> Unit {
    override fun invoke(view: View) {
        presenter.activity.finish()
    }
}
