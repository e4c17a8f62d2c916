/*
 * Opens a chat with a user unless that user is an anchor. launch fills defaulted arguments from a
 * bitmask and starts LaunchRoomJob in the activity's lifecycle scope. That job calls openRoom,
 * which saves its arguments in an OpenRoomContinuation and runs AnchorCheckStep on the IO
 * dispatcher. Once the Boolean arrives, openRoom either shows a toast or dispatches on DisplayMode
 * to a dialog through showDialog or to the full-screen chat activity. Every start of the
 * full-screen activity is followed by a write of the follow type into CallReporter's cache.
 */
package app.room3;

import app.chat.tab.CallReporter;

import app.call3.FollowType;

import app.user.UserRepository;

import app.audio2.ToastUtils;
import app.audio2.ResourceUtils;

import app.viewmodel.LiveRoomViewModel;

import app.call.control.LiveCallChatActivity;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import androidx.activity.ComponentActivity;

import app.device2.RoomActivity;

import app.live.ui3.LiveChatDialog;
import app.live.ui3.LiveChatDialog.INSTANCE.LiveChatDialogLauncher;

import app.coroutine.intrinsics.CommonUtils;

import app.device5.NetworkUtil2;

import app.text.StringDecoder.AppHelper;

import app.chat.ChatGroupType;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.LinkedHashMap;

/**
 * 打开与用户的聊天：对方是主播时只提示，否则按显示方式打开弹窗或全屏聊天页。
 */
public final class RoomLauncher {

  /**
   * Bits of i pick defaults over the passed values: 4 resets origin, 16 resets displayMode and 32
   * clears cardTag, and other bits are ignored here. For example, i = 20 (16 + 4) sets origin to
   * ChatList and displayMode to FullScreen while keeping the given cardTag.
   */
  public static void launch(
      Context context,
      String userId,
      ChatGroupType origin,
      FollowType followType,
      DisplayMode displayMode,
      String cardTag,
      int i) {
    if ((i & 4) != 0) {
      origin = ChatGroupType.ChatList;
    }
    if ((i & 16) != 0) {
      displayMode = DisplayMode.FullScreen;
    }
    if ((i & 32) != 0) {
      cardTag = null;
    }
    // Only a ComponentActivity context starts anything; any other context returns without a toast or a
    // screen. The job runs in the activity's lifecycle scope.
    if (context instanceof ComponentActivity) {
      BuildersKt.launch(
          CommonUtils.getLifecycleScope((LifecycleOwner) context),
          EmptyCoroutineContext.INSTANCE,
          CoroutineStart.DEFAULT,
          new LaunchRoomJob(context, userId, origin, followType, displayMode, cardTag, null));
    }
  }

  public static final Object openRoom(
      Context context,
      String userId,
      ChatGroupType origin,
      FollowType type,
      DisplayMode displayMode,
      String cardTag,
      Continuation<? super Unit> continuation) {
    // 恢复执行时复用同一个状态对象
    OpenRoomContinuation state = null;
    // The state is reused only when its label carries the high bit, which
    // OpenRoomContinuation.invokeSuspend sets just before re-entering. The bit is then stripped,
    // so label 1 | MIN_VALUE becomes 1. Otherwise a fresh state wraps the caller's continuation.
    if (continuation instanceof OpenRoomContinuation) {
      state = (OpenRoomContinuation) continuation;
      if ((state.label & Integer.MIN_VALUE) != 0) {
        state.label -= Integer.MIN_VALUE;
      } else {
        state = null;
      }
    }
    if (state == null) {
      state = new OpenRoomContinuation(continuation);
    }
    Object withContext = state.result;
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    int label = state.label;
    // Label 1 means the anchor check has finished, and the arguments are restored from the state
    // because the resume call passes null for all of them.
    if (label != 0) {
      if (label != 1) {
        throw new IllegalStateException(
            AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }
      cardTag = state.cardTag;
      displayMode = state.displayMode;
      type = state.type;
      origin = state.origin;
      userId = state.userId;
      context = state.context;
      ResultKt.throwOnFailure(withContext);
    } else {
      ResultKt.throwOnFailure(withContext);
      CoroutineDispatcher dispatcher = Dispatchers.getIO();
      AnchorCheckStep anchorCheckStep = new AnchorCheckStep(userId, null);
      // The arguments are saved before withContext because, if it suspends, this frame is
      // discarded and the resume path reads them back from the state.
      state.context = context;
      state.userId = userId;
      state.origin = origin;
      state.type = type;
      state.displayMode = displayMode;
      state.cardTag = cardTag;
      state.label = 1;
      // withContext returns either the suspended marker or, when it completes without suspending,
      // the check's Boolean directly. Both paths reach the code below with a Boolean in
      // withContext.
      withContext = BuildersKt.withContext(dispatcher, anchorCheckStep, state);
      if (withContext == coroutineSingletons) {
        return coroutineSingletons;
      }
    }
    // An anchor gets only a short toast: no screen opens and nothing is cached.
    if (((Boolean) withContext).booleanValue()) {
      Lazy lazyInstance = ToastUtils.lazyInstance;
      ToastUtils.showShortToast(ResourceUtils.getString(R.string.toast_user_is_anchor));
      return Unit.INSTANCE;
    }
    switch (displayMode) {
      // Auto chooses by context. Inside a RoomActivity it shows the dialog and leaves the switch
      // before the cache write. Elsewhere it starts the full-screen chat and then records the
      // follow type.
      case Auto:
        if (context instanceof RoomActivity) {
          showDialog((RoomActivity) context, userId);
          break;
        } else {
          LiveCallChatActivity.Launcher.start(context, userId, origin, cardTag);
        }
        LinkedHashMap linkedHashMap = CallReporter.callCache;
        CallReporter.putCache(
            AppHelper.removeMarkers("use(r_c)hat*tin+g_e,ntr-anc.e"), type.name());
        break;
      // HalfScreenDialog opens only from a RoomActivity, and any other context leaves with no
      // screen shown.
      case HalfScreenDialog:
        if (context instanceof RoomActivity) {
          showDialog((RoomActivity) context, userId);
          break;
        }
        break;
      case FullScreen:
        // FullScreen ignores the context type, starts the chat activity and then records the
        // follow type's name.
        LiveCallChatActivity.Launcher.start(context, userId, origin, cardTag);
        LinkedHashMap linkedHashMap2 = CallReporter.callCache;
        CallReporter.putCache(
            AppHelper.removeMarkers("use(r_c)hat*tin+g_e,ntr-anc.e"), type.name());
        break;
      default:
        break;
    }
    return Unit.INSTANCE;
  }

  /**
   * Reads the room's current mode from the activity's view model and passes it with the user id to
   * the dialog launcher. An unset mode is sent as -1.
   */
  public static final void showDialog(RoomActivity roomActivity, String userId) {
    FragmentManager supportFragmentManager = roomActivity.getSupportFragmentManager();
    LiveRoomViewModel liveRoomViewModel = roomActivity.roomViewModel;
    Integer num = (Integer) liveRoomViewModel.getRoomMode().getValue();
    if (num == null) {
      num = -1;
    }
    LiveChatDialogLauncher.INSTANCE.newInstance(
        supportFragmentManager, num.intValue(), userId);
  }

  /** openRoom 挂起期间保存参数与进度。 */
  public static final class OpenRoomContinuation extends ContinuationImpl {
    /**
     * These fields mirror openRoom's arguments so the resumed call can recover them, and result
     * holds the value delivered on resume.
     */
    public ChatGroupType origin;
    public FollowType type;
    public DisplayMode displayMode;
    public String cardTag;
    public Object result;
    public int label;
    public Context context;
    public String userId;

    public OpenRoomContinuation(Continuation continuation) {
      super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // The high bit tells openRoom that this state is being resumed rather than passed in by a
      // new caller, and the null arguments are then replaced from the fields.
      this.label |= Integer.MIN_VALUE;
      return openRoom(null, null, null, null, null, null, this);
    }
  }

  /** 在后台查询对方资料，判断其是否为主播；前置条件不满足时视为否。 */
  public static final class AnchorCheckStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    private final String userId;

    public AnchorCheckStep(String userId, Continuation<? super AnchorCheckStep> continuation) {
      super(2, (Continuation) continuation);
      this.userId = userId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
      return new AnchorCheckStep(this.userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
      return ((AnchorCheckStep) (Object) create((CoroutineScope) obj, (Continuation) obj2))
          .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
      CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      int label = this.label;
      // Starts true and is cleared when the network is down or the fetched profile does not mark
      // the user as an anchor.
      boolean isAnchor = true;
      if (label != 0) {
        if (label != 1) {
          throw new IllegalStateException(
              AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        ResultKt.throwOnFailure(obj);
      } else {
        ResultKt.throwOnFailure(obj);
        // With no network the lookup is skipped and the result is false, so openRoom goes on to
        // open the chat.
        if (!NetworkUtil2.isNetworkAvailable(DatingApplication.instance)) {
          isAnchor = false;
          return isAnchor;
        }
        UserRepository repository = UserRepository.INSTANCE;
        this.label = 1;
        // If getUserInfo suspends, this step returns the suspended marker and later resumes at
        // label 1 with the fetched UserInfo in obj.
        obj = repository.getUserInfo(this.userId, "", this);
        if (obj == coroutineSingletons) {
          return coroutineSingletons;
        }
      }
      // The fetched UserInfo is read through its UserProperties type, and a null result counts as
      // not an anchor.
      UserProperties properties = (UserInfo) obj;
      if (properties == null || !properties.isAnchor()) {
        isAnchor = false;
      }
      return isAnchor;
    }
  }
}
