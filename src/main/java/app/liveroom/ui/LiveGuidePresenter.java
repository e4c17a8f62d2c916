/*
 * Room controller that launches a new FetchGuideCoroutine in its lifecycle scope on the IO
 * dispatcher for each room info update. It owns the main-looper handler that delayed guide dialogs
 * are posted on and clears that handler at cleanup.
 */
package app.liveroom.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.live.base.BaseLiveRoomController;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import androidx.lifecycle.LifecycleOwner;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class LiveGuidePresenter extends BaseLiveRoomController {
    /**
     * Bound to the main looper, so runnables posted on it, such as FindNextDialogContinuation, run
     * on the UI thread.
     */
    public final Handler mainHandler2;

    public LiveGuidePresenter(android.view.View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
        this.mainHandler2 = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCleanup() {
        // A null token removes every pending callback and message on this handler, so a guide
        // dialog that has not been shown yet is dropped.
        this.mainHandler2.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo roomInfo) {
        CoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner);
        // Earlier runs are not cancelled here, so rapid updates can each post their own guide
        // dialog.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchGuideCoroutine(roomInfo, this, null));
    }

    @Override
    public final void initViews(View view) {}
}
