package app.posttasks;

import android.util.Log;

import app.eventbus.EventBus;
import app.model3.TaggedValue;

/**
 * An R8-merged lambda class of the app (a deferred call picked by kind, capturing nothing),
 * written from its one caller: LiveRoomFragment.onViewCreated posts kind 2 on its root view, so it
 * runs once the room fragment's view, with its video layout R.id.nty, is in place. The live-room
 * controllers look up their render container by that id (LiveRoomController.initLivePlayContainer:
 * R.id.nty for a room with params) and take a new one on event 4129, "change_live_render_container"
 * (LiveRoomPresenter: initLivePlayContainer, then renderRemoteVideo), which nothing else posts;
 * kind 2 posts it.
 */
public final class ViewPostRunnable implements Runnable {
    public final int kind;

    public ViewPostRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                EventBus.post(new TaggedValue(4129, null));
                break;
            default:
                Log.w("ViewPostRunnable", "no action written for kind " + kind);
        }
    }
}
