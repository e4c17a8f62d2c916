package app.call;

import app.audio2.ToastUtils;

import android.app.Activity;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.util.NetworkUtil;

import hWJ.aUw_2;
import hWJ.bDy_2;

import java.util.LinkedHashSet;

public final class CallManager {

  public static final LinkedHashSet pendingCalls = new LinkedHashSet<>();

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
    hYH.ty scope = aUw_2.c1();
    h4r.iq dispatcher = bDy_2.iZ;
    // The call screen opens inside this coroutine, not synchronously.
    hWJ.wb.c3(
        scope, hYH.ahz.iZ, null, new StartCallCoroutine(channelId, isVideoCall, context, scene, sceneType, null), 2
    );
    // Reports true as soon as the launch is queued, before the call screen has actually started.
    if (callBack != null) callBack.onResult(true);
  }
}
