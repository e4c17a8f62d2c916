/*
 * Applies a loaded seat id on the main thread. It first dismisses the fragment's loading dialog. A
 * non-empty id is added to the role's customer seat list when it is not yet known and stored as
 * the config key. The same id then opens a room with the CustomSeat group and follow types, and a
 * view found next to $it is hidden. An empty id shows only a long toast.
 */
package app.profile;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;

import java.util.List;

import app.audio2.ToastUtils;
import app.audio2.UserConfigStore;
import app.coroutine.intrinsics.CommonUtils;
import app.room3.RoomLauncher;
import app.call3.FollowType;
import app.ui4.AnchorConfigHelper;
import app.ui.util.ViewUtils;
import app.upload3.StatusViews;
import app.chat.ChatGroupType;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Lazy;

public final class CustomSeatUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The id read by CustomSeatLoader; length 0 selects the toast branch.
     */
    public final String $customSeatId;
    public final View $it;
    public final MeFragment this$0;

    public CustomSeatUpdater(MeFragment meFragment, String str, View view, Continuation<? super CustomSeatUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = meFragment;
        this.$customSeatId = str;
        this.$it = view;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new CustomSeatUpdater(this.this$0, this.$customSeatId, this.$it, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CustomSeatUpdater) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MeFragment.pageFlag;
        MeFragment meFragment = this.this$0;
        // Dismissed before the branch, so the loading dialog closes whether or not an id arrived.
        Dialog dialog = meFragment.getLoadingDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        String customSeatId = this.$customSeatId;
        Unit unit;
        // With a non-empty id all four steps run in order: record, store key, launch room, hide
        // view; a zero-length id skips all of them.
        if (customSeatId.length() > 0) {
            // remember a seat id that is not yet known in the current role's config
            if (!UserConfigStore.isCustomerSeat(customSeatId)) {
                // isInterviewee picks the anchor config, otherwise the user config is used; a null
                // config or a null list skips the add without error.
                if (CommonUtils.isInterviewee()) {
                    AnchorConfigData anchorConfig = AnchorConfigHelper.anchorConfig;
                    if (anchorConfig != null) {
                        List<String> customerSeatList = anchorConfig.getCustomerSeatList();
                        if (customerSeatList != null) {
                            // Adds to the list object the config returns, so anything reading that
                            // same list sees the new id.
                            customerSeatList.add(customSeatId);
                        }
                    }
                } else {
                    UserConfigData userConfig = UserConfigStore.getUserConfig();
                    if (userConfig != null) {
                        List<String> customerSeatList = userConfig.getCustomerSeatList();
                        if (customerSeatList != null) {
                            customerSeatList.add(customSeatId);
                        }
                    }
                }
            }
            // Runs whether or not the id was already known, so every non-empty load sets the key.
            UserConfigStore.INSTANCE.setConfigKey(customSeatId);
            // requireContext throws if the fragment is no longer attached; the two nulls and 48
            // are passed to RoomLauncher.launch as given.
            RoomLauncher.launch(meFragment.requireContext(), this.$customSeatId, ChatGroupType.CustomSeat, FollowType.CustomSeat, null, null, 48);
            // The cast assumes $it has a parent and that it is a ViewGroup; the lookup searches
            // that parent's views.
            View findViewById = ((ViewGroup) this.$it.getParent()).findViewById(com.alnera.video.vibe.R.id.gwh);
            if (findViewById != null) {
                ViewUtils.hide(findViewById);
                unit = Unit.INSTANCE;
            } else {
                // When the view is not found, unit stays null, so the block returns null instead
                // of Unit.
                unit = null;
            }
        } else {
            Lazy owner = ToastUtils.INSTANCE;
            // Empty id: only a long toast with a string resource is shown; configs, key and room
            // are left untouched.
            ToastUtils.showLongToast(StatusViews.getStringRes(com.alnera.video.vibe.R.string.v0w));
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
