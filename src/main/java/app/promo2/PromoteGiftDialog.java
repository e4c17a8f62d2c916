/*
 * Shows a promo dialog that a back press or an outside tap cannot dismiss and that wires no close
 * control, so its join button is the only action. onInitViews reads the params parcelable from the
 * arguments and fills the body text, a gift grid and a room icon chosen by room type. It then logs
 * an analytics event with the current user's role. onBindViews attaches PromoteJoinClickListener
 * to the join view found in onInitViews, and that listener launches the claim coroutine and stores
 * it in joinJob.
 */
package app.promo2;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.EventTracker;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui6.BaseDialogFragment;
import app.user.UserManager;
import kotlin.ranges.RangesKt;
import ui.pager.GridEdgeSpacingDecoration;

import kotlinx.coroutines.Job;
import kotlin.collections.EmptyList;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.design.component.text.DtTextView;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.gift.PromoteActivityDialogParams;

import java.util.List;

public final class PromoteGiftDialog extends BaseDialogFragment {
    public static final int defaultId;
    public DtTextView popContentView;
    public ImageView roomIconView;
    public View joinButton;
    /**
     * Holds the claim coroutine started by the join listener. The listener checks it so a second
     * claim is not launched while one is still running.
     */
    public Job joinJob;
    public final int layoutRes;

    static {
        defaultId = 0;
    }

    public PromoteGiftDialog() {
        layoutRes = R.layout.d15;
    }

    @Override
    public final boolean getCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public final int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public final int getHeight() {
        return -2;
    }

    @Override
    public final int getWidth() {
        return AppUtils.dpToPxRounded(288);
    }

    @Override
    public final void onBindViews() {
        // This stays null until onInitViews has found the join view, and while it is null no
        // listener is attached.
        View view = this.joinButton;
        if (view != null) {
            view.setOnClickListener(new PromoteJoinClickListener(view, this));
        }
    }

    @Override
    public final void onInitViews() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Together with getCancelableOnTouchOutside returning false, this keeps the dialog
            // open until something calls dismiss.
            dialog.setCancelable(false);
        }
        View view = getView();
        this.joinButton = view != null ? view.findViewById(R.id.n47) : null;
        View view2 = getView();
        this.popContentView = view2 != null ? (DtTextView) view2.findViewById(R.id.g4l) : null;
        View view3 = getView();
        this.roomIconView = view3 != null ? (ImageView) view3.findViewById(R.id.nuc) : null;
        View view4 = getView();
        if (view4 != null) {
            RecyclerView recyclerView = (RecyclerView) view4.findViewById(R.id.otd);
            if (recyclerView != null) {
                PromoteActivityDialogParams params = getParams();
                List list;
                // Missing arguments or items fall back to an empty list, which still yields a
                // one-column grid.
                if (params == null || (list = params.getItems()) == null) {
                    list = EmptyList.INSTANCE;
                }
                // Columns are the item count clamped to 1..2, so 5 items give 2 columns.
                // Orientation 1 is vertical with no reverse layout.
                recyclerView.setLayoutManager(new GridLayoutManager(context, RangesKt.coerceIn(list.size(), 1, 2), 1, false));
                recyclerView.setAdapter(new PromoteGiftAdapter(list));
                recyclerView.addItemDecoration(new GridEdgeSpacingDecoration(AppUtils.dpToPxRounded(20)));
            }
        }
        TextView textView = this.popContentView;
        if (textView != null) {
            PromoteActivityDialogParams params2 = getParams();
            textView.setText(params2 != null ? params2.getPopContent() : null);
        }
        PromoteActivityDialogParams params3 = getParams();
        // The room type picks the icon: 0, 1 and 2 each map to a mipmap. Null or any other value
        // leaves the image the layout set.
        Integer roomType = params3 != null ? params3.getRoomType() : null;
        if (roomType != null && roomType.intValue() == 0) {
            ImageView imageView = this.roomIconView;
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.i1g);
            }
        } else if (roomType != null && roomType.intValue() == 1) {
            ImageView imageView = this.roomIconView;
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.i13);
            }
        } else if (roomType != null && roomType.intValue() == 2) {
            ImageView imageView = this.roomIconView;
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.i1h);
            }
        }
        String removeMarkers = AppHelper.removeMarkers("sho(w");
        // This is the same event call as the activity dialog makes but with a different second
        // argument, so analytics can tell the two dialogs apart.
        String removeMarkers2 = AppHelper.removeMarkers("par(ty_)gif*t_p+ack");
        UserManager.instance.getClass();
        UserInfo currentUserInfo = UserManager.currentUserInfo();
        String role = currentUserInfo != null ? currentUserInfo.getRole() : null;
        // A missing user or role falls back to a fixed value, so the event is sent anyway.
        if (role == null) {
            role = AppHelper.removeMarkers("");
        }
        EventTracker.logPartyGiftPack(removeMarkers, removeMarkers2, role);
    }

    /**
     * Reads the params parcelable on each call and returns null when no arguments were set. API 33
     * and later use the typed getParcelable overload.
     */
    public final PromoteActivityDialogParams getParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String removeMarkers = AppHelper.removeMarkers("par(ams");
            if (Build.VERSION.SDK_INT >= 33) {
                return arguments.getParcelable(removeMarkers, PromoteActivityDialogParams.class);
            }
            return (PromoteActivityDialogParams) arguments.getParcelable(removeMarkers);
        }
        return null;
    }
}
