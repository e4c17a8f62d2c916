/*
 * Shows a cancelable promo dialog and logs an analytics event with the current user's role. The
 * title, body text and a gift grid are filled from a parcelable read out of the fragment
 * arguments. onInitViews looks up the views and stores them in fields, and onBindViews attaches
 * listeners to those fields, so nothing is wired unless the lookups have already run. The join
 * button starts a claim coroutine through PromoteLinkClickListener, which keeps it in joinJob so
 * only one runs at a time. The close icon dismisses the dialog through DialogCloseClickListener.
 */
package app.promo2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.EventTracker;
import app.gift2.PromoteGiftAdapter;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui6.BaseDialogFragment;
import app.user.UserManager;
import kotlin.ranges.RangesKt;
import ui.pager.GridEdgeSpacingDecoration;

import kotlinx.coroutines.Job;
import kotlin.collections.EmptyList;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.gift.PromoteActivityDialogParams;

import java.util.List;

public final class PromoteActivityDialog extends BaseDialogFragment {
    public static final int defaultId;
    public final boolean cancelable;

    public TextView titleView;

    public TextView contentView;

    public TextView joinButton;

    public ImageView closeButton;

    /**
     * Holds the claim coroutine started by the join button. A new one is launched only while this
     * is null or completed.
     */
    public Job joinJob;

    public boolean joined;

    public final int layoutRes;

    static {
        defaultId = 0;
    }

    public PromoteActivityDialog() {
        layoutRes = R.layout.d95;
        cancelable = true;
    }

    @Override
    public final int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public final int getHeight() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog's height follows its content
        // while the width stays at 288 dp.
        return -2;
    }

    @Override
    public final int getWidth() {
        return AppUtils.dpToPxRounded(288);
    }

    @Override
    public final boolean getCancelableOnTouchOutside() {
        return this.cancelable;
    }

    @Override
    public final void onBindViews() {
        TextView textView = this.joinButton;
        if (textView != null) {
            textView.setOnClickListener(new PromoteLinkClickListener(textView, this));

        }
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(new DialogCloseClickListener(imageView, this));
        }
        // This listener is registered separately from the close icon's handler, which only calls
        // dismiss.
        this.setOnDismissListener(new CloseTrackAction(this));
    }

    @Override
    public final void onInitViews() {
        Context context = getContext();
        // A null context means the fragment is not attached, so nothing is set up and no event is
        // logged.
        if (context == null) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses close this dialog, matching the outside-touch setting returned by
            // getCancelableOnTouchOutside.
            dialog.setCancelable(true);
        }
        View view = getView();
        this.joinButton = view != null ? (TextView) view.findViewById(R.id.gkb) : null;
        View view2 = getView();
        this.contentView = view2 != null ? (TextView) view2.findViewById(R.id.g4l) : null;
        View view3 = getView();
        this.titleView = view3 != null ? (TextView) view3.findViewById(R.id.go8) : null;
        View view4 = getView();
        this.closeButton = view4 != null ? (ImageView) view4.findViewById(R.id.nr5) : null;
        View view5 = getView();
        RecyclerView recyclerView = view5 != null ? (RecyclerView) view5.findViewById(R.id.on2) : null;
        if (recyclerView != null) {
            PromoteActivityDialogParams params = getParams();
            List list;
            // Missing arguments and a missing item list both fall back to an empty list, so the
            // adapter never receives null.
            if (params == null || (list = params.getItems()) == null) {
                list = EmptyList.INSTANCE;
            }
            // The column count is the item count clamped to 1..2, so no items or one item give 1
            // column and two or more give 2. Orientation 1 is vertical.
            recyclerView.setLayoutManager(new GridLayoutManager(context, RangesKt.coerceIn(list.size(), 1, 2), 1, false));
            recyclerView.setAdapter(new PromoteGiftAdapter(list));
            recyclerView.addItemDecoration(new GridEdgeSpacingDecoration(AppUtils.dpToPxRounded(20)));
        }
        TextView textView = this.titleView;
        if (textView != null) {
            PromoteActivityDialogParams params2 = getParams();
            textView.setText(params2 != null ? params2.getPopTitle() : null);
            // The gradient runs horizontally from x 0 to the measured width of the text just set,
            // so it must come after setText. CLAMP holds the end colors past that width.
            textView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, textView.getPaint().measureText(textView.getText().toString()), 0.0f, new int[]{Color.parseColor(AppHelper.removeMarkers("#FF(4F4)3")), Color.parseColor(AppHelper.removeMarkers("#FF(8C4)B"))}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
        }
        TextView textView2 = this.contentView;
        if (textView2 != null) {
            PromoteActivityDialogParams params3 = getParams();
            textView2.setText(params3 != null ? params3.getPopContent() : null);
        }
        String removeMarkers = AppHelper.removeMarkers("sho(w");
        String removeMarkers2 = AppHelper.removeMarkers("act(ive)_gi*ft_+pac,k");
        UserManager.instance.getClass();
        UserInfo currentUserInfo = UserManager.currentUserInfo();
        String role = currentUserInfo != null ? currentUserInfo.getRole() : null;
        // A missing user or role falls back to a fixed value, so the event is still sent.
        if (role == null) {
            role = AppHelper.removeMarkers("");
        }
        EventTracker.logPartyGiftPack(removeMarkers, removeMarkers2, role);
    }

    /**
     * Reads the params parcelable from the arguments on every call and returns null when no
     * arguments were set.
     */
    public final PromoteActivityDialogParams getParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String removeMarkers = AppHelper.removeMarkers("par(ams");
            // API 33 added the typed getParcelable overload. Older releases need the untyped call
            // and a cast.
            if (Build.VERSION.SDK_INT >= 33) {
                return arguments.getParcelable(removeMarkers, PromoteActivityDialogParams.class);
            }
            return (PromoteActivityDialogParams) arguments.getParcelable(removeMarkers);
        }
        return null;
    }
}
