/*
 * Coroutine body that the launch entry point starts in an activity's lifecycle scope. It holds the
 * six chat-opening arguments and forwards them once to RoomLauncher.openRoom, passing itself as
 * the continuation. Label 0 means the body has not started yet, and label 1 means openRoom
 * suspended and this object is now being resumed with its outcome.
 */
package app.room3;

import app.call3.FollowType;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.text.StringDecoder.AppHelper;

import app.chat.ChatGroupType;

public final class LaunchRoomJob extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Progress marker set to 1 before openRoom is called, so a resume lands in the label-1 branch
   * instead of calling openRoom a second time.
   */
  public int label;
  public final Context $context;
  public final String $userId;
  public final ChatGroupType origin;
  public final FollowType $type;
  public final DisplayMode $displayMode;
  public final String $tag;

  public LaunchRoomJob(
          Context context,
          String str,
          ChatGroupType chatGroupType,
          FollowType followType,
          DisplayMode displayMode,
          String cardTag,
          Continuation<? super LaunchRoomJob> continuation) {
    super(2, (Continuation) continuation);
    this.$context = context;
    this.$userId = str;
    this.origin = chatGroupType;
    this.$type = followType;
    this.$displayMode = displayMode;
    this.$tag = cardTag;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    // Builds a fresh copy with the same captured arguments, so each run starts at label 0 with its
    // own progress.
    return new LaunchRoomJob(
        this.$context,
        this.$userId,
        this.origin,
        this.$type,
        this.$displayMode,
        this.$tag,
        continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((LaunchRoomJob) (Object) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    int i = this.label;
    // Any label other than 0 or 1 is not a valid resume point, so the body fails instead of
    // running again.
    if (i != 0) {
      if (i != 1) {
        throw new IllegalStateException(
            AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }
      // On resume, a failure from openRoom is rethrown here, and success falls through to return
      // Unit.
      ResultKt.throwOnFailure(obj);
    } else {
      ResultKt.throwOnFailure(obj);
      this.label = 1;
      // If openRoom suspends while its anchor lookup runs on the IO dispatcher, the suspended
      // marker is passed up and the job later resumes at label 1.
      if (RoomLauncher.openRoom(
              this.$context,
              this.$userId,
              this.origin,
              this.$type,
              this.$displayMode,
              this.$tag,
              this)
          == coroutineSingletons) {
        return coroutineSingletons;
      }
    }
    return Unit.INSTANCE;
  }
}
