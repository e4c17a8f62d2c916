/*
 * Declares a wide service contract that takes activities, contexts, user and room models, LiveData
 * holders and Kotlin callbacks. Methods that return Object and take a Continuation are Kotlin
 * suspend functions seen from Java: they either return the result or the coroutine-suspended
 * marker and then finish through the continuation. The only code is in the nested
 * LiveRoomDefaults, two static helpers that call the controller with fixed default arguments,
 * since Java callers cannot leave arguments out.
 */
package app.live3;

import app.call3.EntryPoint;
import app.call3.FollowType;
import app.config8.PageSource;
import app.live.model.MicGiftRecord;
import app.live.room.TextVisibilityUpdater;
import app.login.phone.ThirdPartyLoginActivity;
import app.ui6.LtrDialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.alnera.video.vibe.data.model.call.ShowMissedOutboundCallModel;
import com.alnera.video.vibe.data.model.follow.AfterCallActionFollowData;
import com.alnera.video.vibe.internal.dialog.WebDialogFragment;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;
import com.alnera.video.vibe.lib_commons.model.GuideData;
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public interface LiveRoomController {

    /**
     * Suspend function whose Boolean result arrives as the return value or later through the
     * continuation.
     */
    Object checkLogin(Continuation<? super Boolean> continuation);

    boolean checkPermission(FragmentActivity activity);

    WebDialogFragment createDialog(String text1, String text2);

    /**
     * Both callbacks take the Dialog and return Unit; the method hands back the LtrDialog it
     * builds.
     */
    LtrDialog createPlayerSession(FragmentActivity activity, String text, Function1<? super Dialog, Unit> stateObserver, Function1<? super Dialog, Unit> dialogCallback);

    void dismissAll();

    void enterRoom();

    Object fetchProfile(String userId, Continuation<? super UserInfo> continuation);

    /**
     * Unit is written out in full because LifecycleCoroutineScope alone names the androidx.lifecycle type imported
     * in this file.
     */
    Object fetchRoomConfig(String text1, String text2, String text3, Continuation<? super Unit> continuation);

    /**
     * The Continuation is raw, so the compiler does not check the result type; the caller supplies
     * the MutableLiveData holder for gift lists.
     */
    Object fetchRoomState(String text, boolean flag, MutableLiveData<List<GiftInfo>> owner, Continuation continuation);

    Object fetchUserInfo(String userId, Continuation<? super UserInfo> continuation);

    void refreshRoom();

    /**
     * Raw ArrayList: its element type is unchecked, so callers must cast what they read from it.
     */
    ArrayList getRecentGifts();

    void clearGuide();

    String getCurrentRoomId();

    List<GiftInfo> getGiftList(String text);

    boolean isMicOn();

    boolean isFollowing();

    boolean isLiveStarted();

    boolean isPlaying();

    boolean isVipUser();

    /**
     * bindPlayer and playVideo both take a LifecycleCoroutineScope together with the UploadStatus
     * LiveData, while bindStats below takes only the LiveData.
     */
    void bindPlayer(FragmentActivity activity, LifecycleCoroutineScope source, MutableLiveData<UploadStatus> owner);

    void bindStats(FragmentActivity activity, MutableLiveData<UploadStatus> owner);

    void leaveRoom();

    void onMessageReceived(ThirdPartyLoginActivity message);

    void openPrivateChat(Context context, String text, boolean flag);

    /**
     * Opens the game that a mic notice links to (GameEntry's pill): deeplink is the notice's link.
     */
    void openGameCoreroom(Context context, String deeplink);

    void openProfile(Context context, String text);

    void openRecharge(Context context);

    void openReport(Context context, String text);

    void pausePlayer();

    void playVideo(FragmentActivity activity, Uri uri, LifecycleCoroutineScope source, MutableLiveData<UploadStatus> owner);

    void sendBarrage(String text1, String text2, TextVisibilityUpdater updater);

    void showAnchorCard(MicGiftRecord micGiftRecord);

    void showCallDialog(FragmentActivity activity, String text1, String text2, String text3);

    void showExitDialog(FragmentActivity activity);

    void showFollowDialog(FragmentActivity activity, AfterCallActionFollowData afterCallActionFollowData);

    void showGiftPanel(Context context, String text, LiveRoomInfo2 roomInfo);

    void showGiftSheet(Context context, String text1, FollowType followType, String text2, String text3, EntryPoint entryPoint);

    void showGuide(GuideData guideData);

    void showInviteDialog(FragmentActivity activity, String text1, int value, String text2, String text3, String text4, boolean flag);

    void showMessage(String text);

    void showMissedCall(FragmentActivity activity, String text, ShowMissedOutboundCallModel showMissedOutboundCallModel);

    void showPaymentDialog(FragmentActivity activity, String text1, EventScene eventScene, PageSource pageSource, boolean flag, String text2, int value);

    void showRechargeDialog(FragmentActivity activity, String text);

    void showShareDialog(FragmentActivity activity, String text1, String text2);

    /**
     * The Function0 returns Unit and takes nothing; when it is invoked is left to the
     * implementation.
     */
    void startCall(UserInfo userInfo, AnchorInfo anchorInfo, String text, Function0<Unit> callStartAction);

    void startPayment(Context context, PayExtraInfo payExtraInfo, EventScene eventScene, String text);

    void setMuted(boolean muted);

    /**
     * Static helpers that stand in for default arguments; the controller is passed explicitly as
     * the first argument.
     */
    final class LiveRoomDefaults {

        public static void showSheetWithDefaults(LiveRoomController liveRoomController, FragmentActivity activity, String text, FollowType followType) {
            // The activity goes where a Context is expected, and the last three arguments (two
            // strings and the EntryPoint) are always null, so implementations must accept null
            // there.
            liveRoomController.showGiftSheet(activity, text, followType, null, null, null);
        }

        public static void startPaymentWithDefaults(LiveRoomController liveRoomController, Context context, EventScene eventScene, String text) {
            // A new PayExtraInfo is built on each call, so no two callers share the same instance.
            liveRoomController.startPayment(context, new PayExtraInfo(), eventScene, text);
        }
    }
}
