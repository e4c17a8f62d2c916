/*
 * Validates and submits the party profile from PartyProfileFragment. A tap shows a toast and stops
 * if the title text field, or the title in the view model's UI state, is blank after trimming.
 * Otherwise it gathers the cover URL, the field's title, the state title, the featured game id,
 * the room number and the rank value, and sends them through LiveApi.updateLiveProfile. The
 * request is collected as a FlowViewModel, with PartyChangeChecker observing its data and
 * AnnouncementErrorHandler its errors, and the button is disabled for 600 ms.
 */
package app.audience;

import app.live.api.LiveApi;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.live4.CoverImageHolder;
import app.viewmodel2.FlowViewModel;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineStart;
import app.live.tools.MicState;
import app.lazy.MediaUtils;
import app.logging.ServiceFactory;
import app.ui.util.DialogUtils;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;
import app.viewmodel.PartyRoomViewModel;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import kotlin.Lazy;

/**
 * 提交信息点击监听器
 */
public final class SubmitClickListener implements View.OnClickListener {

    public final View view;
    public final PartyProfileFragment owner;

    public SubmitClickListener(TextView textView, PartyProfileFragment partyProfileFragment) {
        this.view = textView;
        this.owner = partyProfileFragment;
    }

    @Override
    public final void onClick(View v) {
        view.setClickable(false);
        PartyProfileFragment partyProfileFragment = owner;
        CoverImageHolder coverImageHolder = partyProfileFragment.headerBinder;

        TextView textView = coverImageHolder.titleView;

        // Whitespace-only input such as three spaces trims to length 0 and counts as empty.
        if (StringsKt.trim(textView.getText().toString()).toString().length() == 0) {
            Lazy lazyInstance = ToastUtils.mainLooper;
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.vb0));
        } else {
            PartyRoomViewModel partyRoomViewModel = partyProfileFragment.partyViewModel;
            String roomName = partyRoomViewModel.getUiState().getValue().getTitle();

            // This title from the view model's UI state is checked on its own, with its own
            // message, and is sent as a separate argument next to the text field's title.
            if (StringsKt.trim(roomName).toString().length() == 0) {
                Lazy lazyInstance = ToastUtils.mainLooper;
                ToastUtils.showShortToast(partyProfileFragment.getString(R.string.vl7));
            } else {

                PartyRoomViewModel gameViewModel = partyProfileFragment.partyViewModel;
                GameInfo gameInfo = gameViewModel.getUiState().getValue().getFeaturedGift();
                String gameId;
                if (gameInfo != null) {
                    gameId = gameInfo.getGameId();
                } else {
                    gameId = null;
                }

                // A missing featured game, or one without an id, falls back to a fixed value;
                // PartyChangeChecker receives the same id that is submitted.
                if (gameId == null) {
                    gameId = AppHelper.removeMarkers("");
                }

                PartyRoomViewModel updateViewModel = partyProfileFragment.partyViewModel;
                CoverImageHolder coverImageHolder2 = partyProfileFragment.headerBinder;
                String imageUrl = coverImageHolder2.getCurrentUrl();

                TextView textView2 = coverImageHolder2.titleView;

                // The title is read from the header's text view at submit time and is sent
                // untrimmed, even though it was trimmed for the empty check.
                String title = textView2.getText().toString();
                LiveRoomViewModel liveRoomViewModel = partyProfileFragment.viewModel;
                String roomNo = liveRoomViewModel.getRoomNo();

                PartyRoomViewModel micViewModel = partyProfileFragment.partyViewModel;
                MicState micState = micViewModel.getUiState().getValue().getRankEntry();
                // 0 is sent when the UI state has no rank entry.
                int micValue = micState != null ? micState.value : 0;
                String scene = AppHelper.removeMarkers("in_(liv)e");
                // Wraps the updateLiveProfile call in a FlowViewModel, so its result and its error
                // reach the dataLiveData and errorLiveData observed below.
                FlowViewModel request = MediaUtils.createBufferedFlow(
                        ServiceFactory.getService(LiveApi.class, true, true).updateLiveProfile(imageUrl, title, roomName, gameId, 2, roomNo, micValue, scene));

                DialogUtils.resetState(request);
                // Collection runs in the party view model's scope, so the request is not tied to
                // this click and is cancelled only when that view model is cleared.
                request.collectOn(ViewModelKt.getViewModelScope(updateViewModel), CoroutineStart.DEFAULT);
                PartyChangeChecker changeChecker = new PartyChangeChecker(partyProfileFragment, gameId);
                request.dataLiveData.observe(null, changeChecker);
                AnnouncementErrorHandler errorObserver = new AnnouncementErrorHandler(partyProfileFragment);
                request.errorLiveData.observe(null, errorObserver);
            }
        }
        // Reached after either toast or after the submit, so the button is re-enabled 600 ms later
        // in every case.
        view.postDelayed(new SubmitClickReenabler(view), 600L);
    }
}
