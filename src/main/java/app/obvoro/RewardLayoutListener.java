/*
 * A global layout listener that builds and shows the reward claim dialog once the fragment lays
 * out. It inflates the layout, stores the dialog on the fragment and wires the claim button. It
 * also fills a three-column grid with the reward list and logs a show event. Afterwards it
 * unregisters itself from the root view's tree observer when that view is available.
 */
package app.obvoro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GameRewardAdapter;
import app.analytics3.EventTracker;
import app.audio2.DialogFactory;
import app.audio2.Logger;
import app.storage.ActivityUtils;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.data.PlayGameRewardContentInfo;

import java.util.ArrayList;
import java.util.List;

public final class RewardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RoomRewardFragment fragment;
    public final ArrayList<PlayGameRewardContentInfo> rewardContentInfoList;

    public RewardLayoutListener(RoomRewardFragment dialog, ArrayList<PlayGameRewardContentInfo> rewards) {
        this.fragment = dialog;
        this.rewardContentInfoList = rewards;
    }

    @Override
    public final void onGlobalLayout() {
        RoomRewardFragment dialogFragment = this.fragment;
        // When the context is invalid nothing is built, but the removal at the end still runs.
        if (!ActivityUtils.isInvalid(dialogFragment.getContext())) {
            LayoutInflater layoutInflaterHolder = LayoutInflaterHolder.from(dialogFragment.getContext());
            View view = layoutInflaterHolder.inflate(R.layout.d1h, null);
            // The dialog is kept on the fragment, and that stored reference is what is read back
            // before showing.
            dialogFragment.setClaimDialog(DialogFactory.createCustomDialog(dialogFragment.requireContext(), view, false, false, true, false, false, false, 0.0f, 396));
            TextView claimBtn = (TextView) view.findViewById(R.id.gls);
            RecyclerView rewardRv = (RecyclerView) view.findViewById(R.id.on0);
            TextView tvClaimRewardTitle = (TextView) view.findViewById(R.id.glj);
            TextView headerValidDate = (TextView) view.findViewById(R.id.gle);
            TextView tvDialogRewardName = (TextView) view.findViewById(R.id.glt);
            // The claim listener receives the claim button (passed twice), the fragment and three
            // text views of the dialog.
            claimBtn.setOnClickListener(new ClaimClickListener(claimBtn, claimBtn, dialogFragment, tvClaimRewardTitle, headerValidDate, tvDialogRewardName));
            GridLayoutManager layoutManager = new GridLayoutManager(dialogFragment.requireContext(), 3);
            rewardRv.setLayoutManager(layoutManager);
            GameRewardAdapter adapter = new GameRewardAdapter();
            rewardRv.setAdapter(adapter);
            adapter.setNewData((List) this.rewardContentInfoList);
            Logger.INSTANCE.d("b0B", AppHelper.removeMarkers("sho(wRe)cei*veR+ewa,rdD-ial.og"));
            LtrDialog dialog = dialogFragment.getClaimDialog();
            if (!ActivityUtils.isFinishing(dialogFragment.getContext()) && dialog != null) {
                dialog.show();
            }
            String eventType = AppHelper.removeMarkers("sho(w_r)ewa*rd");
            String label = AppHelper.removeMarkers("");
            BaseRoomParams roomParams = dialogFragment.getRoomParams();
            // With no room params, the room type is logged as "-1" and the mode type as the string
            // form of RoomModeType.MODE_NONE; otherwise the actual values are stringified.
            String roomType = String.valueOf(roomParams != null ? roomParams.getRoomType() : -1);
            BaseRoomParams modeParams = dialogFragment.getRoomParams();
            String modeType = (modeParams != null ? Integer.valueOf(modeParams.getModeType()) : RoomModeType.MODE_NONE).toString();
            EventTracker.logGamePackage(eventType, label, null, roomType, null, modeType, 20);
        }
        // Removal runs whether or not the dialog was built, so later layout passes do not build it
        // again. If the root view or its observer is null, the listener stays registered.
        View rootView = dialogFragment.getRootView();
        if (rootView != null) {
            ViewTreeObserver obs = rootView.getViewTreeObserver();
            if (obs != null) {
                obs.removeOnGlobalLayoutListener(this);
            }
        }
    }
}
