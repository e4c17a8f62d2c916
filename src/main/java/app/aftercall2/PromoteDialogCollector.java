/*
 * Flow collector that turns promote-activity state updates into dialogs on one activity. Only
 * Loaded states act. The state's max count is compared with activation giftbag type values to
 * choose PromoteGiftDialog or PromoteActivityDialog. Either dialog is shown only if the fragment
 * manager isn't destroyed and no fragment already holds that dialog's tag. Other states and
 * unmatched counts do nothing, and emit returns Unit in every case without suspending.
 */
package app.aftercall2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.promo2.PromoteActivityDialog;
import app.promo2.PromoteGiftDialog;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.gift.PromoteActivityDialogParams;

import activation.giftbag.ActivationGiftbagType;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PromoteDialogCollector<T> implements FlowCollector {
    public final FragmentActivity val$activity;

    public PromoteDialogCollector(FragmentActivity fragmentActivity) {
        this.val$activity = fragmentActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        PromoteActivityState promoteActivityState = (PromoteActivityState) obj;
        if (promoteActivityState instanceof PromoteActivityState.Loaded) {
            PromoteActivityState.Loaded loaded = (PromoteActivityState.Loaded) promoteActivityState;
            // The dialog kind depends on maxCount compared with the enum's numeric values, not on
            // getGiftbagType.
            int count = loaded.getMaxCount();
            String local;
            PromoteActivityDialogParams promoteActivityDialogParams;
            if (count == ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_PROMOTE.getValue()) {
                int i = PromoteGiftDialog.defaultId;
                FragmentManager supportFragmentManager = this.val$activity.getSupportFragmentManager();

                // The params copy six fields of the loaded state. Both branches build them the
                // same way.
                promoteActivityDialogParams = new PromoteActivityDialogParams(loaded.getCurrentOffset(), loaded.getGiftbagType(), loaded.getCurrentLimit(), loaded.getMaxLimit(), loaded.getPromotionGiftbag(), loaded.getMaxCount());
                local = "Pro(mot)eAc*tiv+ity,Gif-tDi.alo/g";
                // The destroyed check keeps show() from running on a dead manager. The tag lookup
                // stops a repeated emit from stacking a second copy: if the same state arrives
                // again while the dialog is attached, the lookup is non-null and nothing happens.
                if (!supportFragmentManager.isDestroyed() && supportFragmentManager.findFragmentByTag(AppHelper.removeMarkers(local)) == null) {
                    PromoteGiftDialog promoteGiftDialog = new PromoteGiftDialog();
                    String removeMarkers = AppHelper.removeMarkers("par(ams");
                    Pair[] pairArr = new Pair[1];
                    pairArr[0] = new Pair<>(removeMarkers, promoteActivityDialogParams);
                    // Both branches store the params under the same bundle key.
                    promoteGiftDialog.setArguments(androidx.core.os.BundleKt.bundleOf(pairArr));
                    // Shows the dialog under the same tag that was checked above, so later emits
                    // can find it.
                    promoteGiftDialog.show(supportFragmentManager, AppHelper.removeMarkers(local));
                }
            } else if (count == ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_ACTIVE.getValue() || count == ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_NEW_USER.getValue()) {
                int i = PromoteActivityDialog.defaultId;
                FragmentManager fragmentManager = this.val$activity.getSupportFragmentManager();

                promoteActivityDialogParams = new PromoteActivityDialogParams(loaded.getCurrentOffset(), loaded.getGiftbagType(), loaded.getCurrentLimit(), loaded.getMaxLimit(), loaded.getPromotionGiftbag(), loaded.getMaxCount());
                local = "Act(ive)Gif*tRe+war,dDi-alo.g";
                if (!fragmentManager.isDestroyed() && fragmentManager.findFragmentByTag(AppHelper.removeMarkers(local)) == null) {
                    PromoteActivityDialog promoteActivityDialog = new PromoteActivityDialog();
                    String removeMarkers2 = AppHelper.removeMarkers("par(ams");
                    Pair[] pairArr2 = new Pair[1];
                    pairArr2[0] = new Pair<>(removeMarkers2, promoteActivityDialogParams);
                    promoteActivityDialog.setArguments(androidx.core.os.BundleKt.bundleOf(pairArr2));
                    promoteActivityDialog.show(fragmentManager, AppHelper.removeMarkers(local));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
