package app.call;

import app.audio2.ToastUtils;

import android.app.Activity;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.util.NetworkUtil;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CallManager {

  public static final LinkedHashSet pendingCalls = new LinkedHashSet<>();

  /** The fake-call video URLs already played, so the next fake call picks another one. */
  public static final ArrayList<String> usedVideos = new ArrayList<>();

  /**
   * Launches a coroutine that starts the call screen and reports success to
   * {@code callBack}; without network it shows a toast and reports failure.
   *
   * @param context The Activity context.
   * @param channelId The channel id handed to the call screen.
   * @param callBack A direct callback instance, may be null.
   * @param scene The scene code from which the call is initiated.
   * @param isVideoCall True for a video call, false for an audio call.
   * @param sceneType The integer type of the scene.
   */
  public static void startCall(
      Activity context,
      String channelId,
      CallResultCallback callBack,
      String scene,
      boolean isVideoCall,
      int sceneType
  ) {
    // Fails fast without network and never launches the coroutine in that case.
    if (!NetworkUtil.isNetAvailable(context)) {
      ToastUtils.showShortToastRes(R.string.ffi);
      if (callBack != null) callBack.onResult(false);
      return;
    }
    ContextScope scope = (ContextScope) CoroutineScopeKt.MainScope();
    DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
    // The call screen opens inside this coroutine, not synchronously.
    BuildersKt.launch(
        scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new StartCallCoroutine(channelId, isVideoCall, context, scene, sceneType, null));
    // Reports true as soon as the launch is queued, before the call screen has actually started.
    if (callBack != null) callBack.onResult(true);
  }
}
