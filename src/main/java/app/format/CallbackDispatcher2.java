/*
 * Routes callbacks from several unrelated listeners through one class, where each instance pairs
 * an int kind with an untyped payload. onItemClick is the only method whose behaviour depends on
 * kind. An item click picks a hot-live filter option, moves the highlighted product in a coin
 * dialog, opens a user dialog for a fans-rank row, or starts a call-time coin payment. The other
 * methods release cameras, store Adjust attribution, forward a messaging token, page search
 * results, sync a date picker, title tabs and throw a Gson construction error.
 */
package app.format;

import app.adjust.AdjustTracker;
import app.analytics2.EventRecord;
import analytics2.GarveFenUtils;
import app.audience.FansRankFragment;
import app.avatar2.CallCoinPanel;
import app.call.runtime.HostBonus;
import app.call.runtime.TwoArgTask;
import app.call.ui2.CameraHandle;
import app.call.ui2.CameraRegistry;
import app.chat2.HotLiveFilterPopup;
import app.collections.ListJoiner;
import app.config8.PageRecord;
import app.coroutine2.PayLauncher;
import app.dialog6.DialogCallback;
import app.dispatch.SwitchRunnable;
import app.fileutil.FileUtils;
import app.futures.FutureUtils;
import app.home.UserListViewModel;
import app.list.BaseAdapter;
import app.live.model.UserInfo5;
import app.locator.ResourceHelper;
import app.logs.ChatUtils;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.analytics3.EventTracker;
import app.ui11.TypedListenerAdapter;
import pay.dialog.PayCoinDialog;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.SearchFragment;

import android.os.Build;
import android.view.View;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.alnera.video.vibe.lib_commons.model.PayDialogLayoutBean;
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.lib_commons.services.pay.model.Product;
import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.DateTimePicker;
import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.number_picker.NumberPicker;

import java.util.Collection;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

/**
 * Shared callback that implements several listener interfaces. The kind selects the branch, and
 * the payload is cast to the type that branch expects, so a mismatched pair fails with
 * ClassCastException. Its ExoPlayer analytics event (ListenerSet.Event), a library lambda that the
 * app does not build, stands in the kept-out FormatLibraryInternals.java.
 */
public final class CallbackDispatcher2 implements BaseAdapter.OnItemClickListener, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, FirebaseInstanceIdInternal.NewTokenListener, ObjectConstructor, OnAttributionChangedListener, BaseAdapter.OnLoadMoreListener, NumberPicker.OnScrollFinishListener, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * kind is read only by onItemClick. payload is the object every method casts and acts on, and
     * both are fixed at construction.
     */
    public final int kind;
    public final Object payload;

    /**
     * The constructor takes the payload first and the kind second, the reverse of the field order.
     */
    public CallbackDispatcher2(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // app.list.BaseAdapter.OnItemClickListener
    public final void onItemClick(BaseAdapter baseAdapter, View view, int i) {
        int i2 = this.kind;
        FragmentActivity fragmentActivity = null;
        Object obj = this.payload;
        // Kinds 7, 8 and 11 have their own branches. Every other kind is treated as a call
        // coin-panel click.
        switch (i2) {
            case 7:
                HotLiveFilterPopup hotLiveFilterPopup = (HotLiveFilterPopup) obj;
                hotLiveFilterPopup.selectOption(4, i);
                return;
            case 8:
                PayCoinDialog payCoinDialog = (PayCoinDialog) obj;
                PayCoinDialog.ProductAdapter productAdapter = payCoinDialog.getProductAdapter();
                Product product = null;
                if (productAdapter != null) {
                    // The old highlight is read before setHighlightPosition so that both rows can
                    // be redrawn. For example, moving from row 2 to row 5 notifies item 2 and then
                    // item 5.
                    int i5 = productAdapter.getHighlightPosition();
                    productAdapter.setHighlightPosition(i);
                    // Each bounds check skips notifying an index outside the item list, such as a
                    // negative old highlight.
                    if (i5 >= 0 && i5 < productAdapter.items.size()) {
                        productAdapter.notifyItemChanged(i5);
                    }
                    int size = productAdapter.items.size();
                    // The new highlight is read back from the adapter rather than taken from i,
                    // and it is checked against the item count before redrawing.
                    int current = productAdapter.getHighlightPosition();
                    if (current >= 0 && current < size) {
                        productAdapter.notifyItemChanged(current);
                    }
                }
                // The product comes from the row at the same click position. When the adapter, its
                // data or that row's bean is null, updatePayButton receives null.
                app.recycler.BaseAdapter baseAdapter2 = payCoinDialog.getProductAdapter();
                if (baseAdapter2 != null) {
                    List list = baseAdapter2.getData();
                    if (list != null) {
                        PayDialogLayoutBean payDialogLayoutBean = (PayDialogLayoutBean) ListJoiner.getOrNull(i, list);
                        if (payDialogLayoutBean != null) {
                            product = payDialogLayoutBean.getProduct();
                        }
                    }
                }
                payCoinDialog.updatePayButton(product);
                // An analytics event is dispatched on every product click, whether or not a
                // product was found.
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("vie(w_i)tem*_li+st")), false, 3);
                return;
            case 11:
                FansRankFragment fansRankFragment = (FansRankFragment) obj;
                // If hostActivity is null, hideKeyboard receives null.
                FragmentActivity fragmentActivity2 = fansRankFragment.hostActivity;
                if (fragmentActivity2 != null) {
                    fragmentActivity = fragmentActivity2;
                }
                FileUtils.hideKeyboard(fragmentActivity);
                // The uid is read from the adapter that fired the click, not from the fragment. A
                // row without a uid only hides the keyboard.
                String uid = ((UserInfo5) baseAdapter.getData().get(i)).getUid();
                if (uid != null) {
                    // The dialog is shown over requireActivity(), which throws
                    // IllegalStateException if the fragment is not attached, unlike the nullable
                    // hostActivity used above.
                    DialogCallback.DialogDefaults.show((DialogCallback) ResourceHelper.requireService(DialogCallback.class), fansRankFragment.requireActivity(), uid, false, 12);
                    return;
                }
                return;
            default:
                CallCoinPanel callCoinPanel = (CallCoinPanel) obj;
                String statEventScene = callCoinPanel.getEventScene().name();
                String str = callCoinPanel.getRequestId();
                // The pay-window click is logged with the panel's event scene name and request id
                // before any payment work starts.
                EventTracker.logPayAction(AppHelper.removeMarkers("pay(_wi)ndo*w"), AppHelper.removeMarkers("pay(_wi)ndo*w_c+lic,k"), statEventScene, null, null, null, null, null, null, AppHelper.removeMarkers("typ(e_c)oin"), null, null, str, null, null, AppHelper.removeMarkers("cal(l_p)age"), null, null, null, null, null, null, null, null, 16739832);
                GarveFenUtils.refreshUserStatus();
                // The shared PayLauncher launching flag is set to true here, and nothing in this
                // method clears it.
                PayLauncher.INSTANCE.getLaunching().set(true);
                // PageRecord.AUDIO maps to EventScene.AudioCalling, and every other call mode maps
                // to VideoCalling.
                EventScene eventScene = callCoinPanel.getCallMode() == PageRecord.AUDIO ? EventScene.AudioCalling : EventScene.VideoCalling;
                // The product id is chosen by click position from the panel's coin data. A null
                // panel label is replaced by a removeMarkers fallback before the parameters reach
                // the pay view model.
                PaymentParamModel paymentParamModel = new PaymentParamModel(callCoinPanel.getRequestId(), callCoinPanel.getCoinData().getProductId(i), callCoinPanel.getCoinData(), eventScene, AppHelper.removeMarkers(""), 0, AppHelper.removeMarkers("typ(e_c)oin"), AppHelper.removeMarkers("cal(l_p)age"), 0, false, callCoinPanel.getLabel() != null ? callCoinPanel.getLabel() : AppHelper.removeMarkers(""), false, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
                callCoinPanel.getPayViewModel().pay(callCoinPanel.getActivity(), paymentParamModel);
                return;
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        // Every kind shuts down the camera registry and continues once the cameras are released.
        switch (this.kind) {
            // Kind 1, CameraX camera2's triggerAf step that the app does not build, stands in the
            // kept-out FormatLibraryInternals.java; it takes the shutdown branch below.
            default:
                HostBonus cameraCore = (HostBonus) this.payload;
                CameraRegistry registry = cameraCore.registry;
                ListenableFuture releaseFuture;
                // The registry is inspected and changed only under its lock. With no cameras left,
                // a pending release future is reused, or an already completed one is made.
                // Otherwise the release future is created once and stored, so a second shutdown
                // while cameras are still releasing gets the same future.
                synchronized (registry.lock) {
                    if (registry.cameras.isEmpty()) {
                        releaseFuture = registry.releaseFuture;
                        if (releaseFuture == null) {
                            releaseFuture = FutureUtils.immediateFuture(null);
                        }
                    } else {
                        releaseFuture = registry.releaseFuture;
                        if (releaseFuture == null) {
                            releaseFuture = androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new TypedListenerAdapter(registry, 1));
                            registry.releaseFuture = releaseFuture;
                        }
                        // Every camera is copied into releasingCameras before its release starts.
                        // Each release's listener, a SwitchRunnable holding the registry and
                        // handle, runs on ChatUtils' executor.
                        registry.releasingCameras.addAll(registry.cameras.values());
                        for (CameraHandle cameraHandle : (Collection<CameraHandle>) registry.cameras.values()) {
                            cameraHandle.release().addListener(new SwitchRunnable(1, registry, cameraHandle), ChatUtils.getInstance());
                        }
                        // Clearing the map sends a later call into the empty-registry branch.
                        registry.cameras.clear();
                    }
                }
                // After releaseFuture completes, a TwoArgTask holding cameraCore and the completer
                // runs on cameraCore's camera executor.
                releaseFuture.addListener(new TwoArgTask(0, cameraCore, completer), cameraCore.cameraExecutor);
                // The returned string serves only as the future's debug label under the
                // CallbackToFutureAdapter contract.
                return "CameraX shutdownInternal";
        }
    }

    @Override // com.adjust.sdk.OnAttributionChangedListener
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        AdjustTracker adjustTracker = (AdjustTracker) this.payload;
        // The attribution and its text form are stored on every call, even when hasListener is
        // false.
        adjustTracker.attribution = adjustAttribution;
        // A null attribution leaves token null rather than the text "null".
        adjustTracker.token = adjustAttribution != null ? adjustAttribution.toString() : null;
        // logInitialAttribution and then handleAttribution run, in that order, only when
        // hasListener is set.
        if (adjustTracker.hasListener) {
            adjustTracker.logInitialAttribution(adjustAttribution);
            adjustTracker.handleAttribution();
        }
        // This line is logged on every call, with the attribution and the hasListener flag
        // appended.
        adjustTracker.logger.i(AppHelper.removeMarkers("dq-(AdJ)ust*-Ac+tiv,ati-on"), AppHelper.removeMarkers("adj(ust) at*tri+but,ion- up.dat/e,") + adjustAttribution + AppHelper.removeMarkers(" is(Sta)rte*d=") + adjustTracker.hasListener);
    }

    @Override // com.google.firebase.iid.internal.FirebaseInstanceIdInternal.NewTokenListener
    public final void onNewToken(String str) {
        // The new token goes to a static FirebaseMessaging method together with the instance held
        // as payload.
        FirebaseMessaging.iZ((FirebaseMessaging) this.payload, str);
    }

    @Override // app.list.BaseAdapter.OnLoadMoreListener
    public final void onLoadMoreRequested() {
        SearchFragment searchFragment = (SearchFragment) this.payload;
        UserListViewModel userListViewModel = searchFragment.viewModel;
        if (userListViewModel == null) {
            userListViewModel = null;
        }
        // The fragment's last query is reused, so the request continues the current search rather
        // than starting a new one.
        userListViewModel.loadUsers(searchFragment.getLastQuery(), false);
    }

    @Override // com.alnera.video.vibe.lib_commons.thirdlib.timepicker.number_picker.NumberPicker.OnScrollFinishListener
    public final void onScrollFinish() {
        DateTimePicker dateTimePicker = (DateTimePicker) this.payload;
        // Runs once a scroll has settled. The picked value is stored first, then the range and
        // displayed values are refreshed, and the value-changed notification comes last.
        dateTimePicker.primaryValue = dateTimePicker.primaryPicker.getValue();
        dateTimePicker.updatePickerRange();
        dateTimePicker.updateDisplayedValues();
        dateTimePicker.notifyValueChanged();
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        List list = (List) this.payload;
        // Tab i takes the i-th title. When the list gives no title for i, the tab is left
        // untouched, long-press included.
        String str = (String) ListJoiner.getOrNull(i, list);
        if (str != null) {
            tab.setText(str);
            // Long-press is disabled on the tab view. setTooltipText exists from API 26, and the
            // check includes API 26 itself.
            tab.view.setLongClickable(false);
            if (Build.VERSION.SDK_INT >= 26) {
                tab.view.setTooltipText(AppHelper.removeMarkers(""));
            }
        }
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        // No object is ever built. Every call throws a JsonIOException whose message is the
        // payload string.
        throw new com.google.gson.JsonIOException((String) this.payload);
    }
}
