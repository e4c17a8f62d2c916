/*
 * Coroutine body that LiveGuidePresenter.onRoomInfoUpdated launches on the IO dispatcher each time
 * room info changes. The field label records where the body stopped, so every suspension returns
 * COROUTINE_SUSPENDED and the next invokeSuspend call picks up at the matching case with the
 * callee's result. A fetched guide is not shown here: it is posted as FindNextDialogContinuation
 * on presenter.mainHandler2, so it runs later on the main looper and is dropped if onCleanup
 * clears that handler first. The ranking step is bridged through a SafeContinuation that
 * RankingGuideCoroutine resumes from its own coroutine, which ties the two bodies together.
 */
package app.liveroom.ui;

import android.os.Handler;

import app.audio2.Logger;
import app.join.SdkBootstrap;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.room2.RoomRepository;
import app.room2.GiftServiceHolder;
import app.gift.model.GiftSendGuide;
import app.storage.ActivityUtils;
import app.storage.KvStore;
import app.text.AppHelper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Calls DelayKt.delay with 2000 ms, then fetches the gift send guide for room types two and zero and
 * schedules FindNextDialogContinuation. It then runs the ranking guide step and completes once
 * that step resumes cont.
 */
public final class FetchGuideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point read by the switch in invokeSuspend; any value outside 0 to 3 reaches the
     * default branch and throws.
     */
    public int label;
    /**
     * Room this run was launched for; its type decides whether the guide fetch runs, and it
     * supplies the live id and room type for that fetch.
     */
    public final LiveRoomInfo roomInfo;
    /**
     * Supplies the main handler, host activity, lifecycle owner and room params that the later
     * steps read.
     */
    public final LiveGuidePresenter presenter;
    public FetchGuideCoroutine(LiveRoomInfo roomInfo, LiveGuidePresenter presenter, Continuation<? super FetchGuideCoroutine> completion) {
        // Arity 2 matches Function2 taking (scope, continuation); completion receives the final
        // Unit when the body ends.
        super(2, (Continuation) completion);
        this.roomInfo = roomInfo;
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each launch gets a fresh instance with label 0 and the same room and presenter; the
        // scope argument is dropped because the body never uses it.
        return (Continuation<Unit>) (Continuation) new FetchGuideCoroutine(roomInfo, presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Entry point that BuildersKt.launch calls; it starts the new instance with Unit as the
        // first result, which case 0 passes to throwOnFailure.
        return ((FetchGuideCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // When a callee returns this marker, the body returns it too, which hands the thread back
        // until the callee resumes it.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        LiveGuidePresenter presenter = this.presenter;
        LiveRoomInfo roomInfo = this.roomInfo;
        // label 0 calls DelayKt.delay, and 1 falls through to the fetch below the switch. 2 resumes
        // with the fetch result, and 3 resumes after the ranking step.
        switch (this.label) {
            case 0:
                // throwOnFailure rethrows if the resumed value carries a failure, such as
                // cancellation while waiting.
                ResultKt.throwOnFailure(result);
                // Must be stored before delay is called, because delay can resume this body from
                // another thread before the call returns here.
                this.label = 1;
                if (DelayKt.delay(2000L, this) == suspended) {
                    return suspended;
                }
                // Reached only when delay finished without suspending; control drops to the room
                // type check below the switch.
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                // The repository result is a Result2, either a Success carrying a GiftSendGuide or
                // a Failure carrying a Throwable.
                Result2 response = (Result2) result;
                if ((response instanceof Success)) {
                    GiftSendGuide guide = (GiftSendGuide) ((Success) response).value;
                    Logger logger = Logger.INSTANCE;
                    logger.d(AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er"), AppHelper.removeMarkers("che(ckG)ift*Gui+de ,onS-ucc.ess/: ") + guide);
                    // Delay is waitSeconds times 1000, so waitSeconds 5 posts after 5000 ms; a
                    // null guide posts after 0 ms, and FindNextDialogContinuation then only logs.
                    presenter.mainHandler2.postDelayed(new FindNextDialogContinuation(presenter, roomInfo, guide), ((guide == null ? 0 : guide.waitSeconds) * 1000L));
                }
                // Failures other than NetException are not logged; every outcome, including no
                // response type matching, moves on to the ranking step.
                if (response instanceof Failure) {
                    Throwable error = ((Failure) response).error;
                    if (error instanceof NetException) {
                        NetException exception = (NetException) error;
                        Logger logger2 = Logger.INSTANCE;
                        String tag = AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er");
                        SdkBootstrap.appendError("che(ckG)ift*Gui+de ,Fai-l: ", new StringBuilder(), exception, logger2, tag);
                    }
                }
                // Stored before the ranking step so that, when cont is resumed later, the body
                // re-enters at case 3.
                this.label = 3;
                presenter.getClass();
                // SafeContinuation lets resumeWith come either before getOrThrow, in the same
                // call, or afterwards from RankingGuideCoroutine; it accepts only one resume.
                SafeContinuation cont = new SafeContinuation<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(this));
                Handler handler = ActivityUtils.mainHandler;
                FragmentActivity activity = presenter.host;
                // With a destroyed host, cont is resumed at once, so getOrThrow below returns
                // FALSE instead of suspending.
                if (ActivityUtils.isActivityDestroyed(activity == null ? null : activity)) {
                    cont.resumeWith(Boolean.FALSE);
                } else {
                    KvStore kvStore = KvStore.instance;
                    String key = AppHelper.removeMarkers("sho(w_s)upe*r_l+uck,y_g-uid.e");
                    Boolean b = Boolean.TRUE;
                    kvStore.getClass();
                    // The stored flag counts as TRUE when absent; RankingGuideCoroutine writes
                    // false after it shows its popup, so from then on this step resumes FALSE
                    // without launching anything.
                    if (!KvStore.getBoolean2(key, b)) {
                        Logger logger3 = Logger.INSTANCE;
                        Logger.info(AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er"), AppHelper.removeMarkers("sho(wSu)per*Luc+kyR,ank-Gui.de /isS0how1ed 2ret3urn"));
                        cont.resumeWith(Boolean.FALSE);
                    } else {
                        CoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(presenter.lifecycleOwner);
                        // Started through BuildersKt.launch$default with cont, on the scope from
                        // androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(presenter.lifecycleOwner). This body stays suspended until
                        // that coroutine resumes cont.
                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RankingGuideCoroutine(presenter, (Continuation) cont, null));
                    }
                }
                // getOrThrow returns the marker when cont has not been resumed yet, otherwise the
                // Boolean that was already given.
                Object obj = cont.getOrThrow();
                if (obj == suspended) {
                    return suspended;
                }
                // The Boolean from the ranking step is not used; the body ends with Unit.
                return Unit.INSTANCE;
            case 3:
                // Resumed by RankingGuideCoroutine through cont; its Boolean is discarded here as
                // well.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                // Only a label outside 0 to 3 gets here.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Rooms of any other type skip the fetch and go straight to the ranking step.
        if (roomInfo.isRoomTypeTwo() || roomInfo.isRoomTypeZero()) {
            // The repository comes from a Lazy holder, so it is created on first access and shared
            // after that.
            RoomRepository repository = (RoomRepository) GiftServiceHolder.lazyService.getValue();
            int roomType = roomInfo.getRoomType();
            String liveId = roomInfo.getLiveId();
            if (liveId == null) {
                liveId = AppHelper.removeMarkers("");
            }
            // roomParams can be null, and then the anchor uid is handled as missing.
            BaseRoomParams params = presenter.roomParams;
            String anchorUid = params == null ? null : params.getAnchorUid();
            if (anchorUid == null) {
                anchorUid = AppHelper.removeMarkers("");
            }
            // Stored before the fetch so a suspended fetch resumes in case 2 with its result.
            this.label = 2;
            result = repository.fetchRoomList(liveId, anchorUid, roomType, this);
            if (result == suspended) {
                return suspended;
            }
            // Reached when fetchRoomList returned without suspending; it is handled the same way
            // as case 2.
            Result2 response = (Result2) result;
            if ((response instanceof Success)) {
                GiftSendGuide guide = (GiftSendGuide) ((Success) response).value;
                Logger logger = Logger.INSTANCE;
                logger.d(AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er"), AppHelper.removeMarkers("che(ckG)ift*Gui+de ,onS-ucc.ess/: ") + guide);
                presenter.mainHandler2.postDelayed(new FindNextDialogContinuation(presenter, roomInfo, guide), ((guide == null ? 0 : guide.waitSeconds) * 1000L));
            }
            if (response instanceof Failure) {
                Throwable error = ((Failure) response).error;
                if (error instanceof NetException) {
                    NetException exception = (NetException) error;
                    Logger logger2 = Logger.INSTANCE;
                    String tag = AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er");
                    SdkBootstrap.appendError("che(ckG)ift*Gui+de ,Fai-l: ", new StringBuilder(), exception, logger2, tag);
                }
            }
        }

        // Reached after case 1, after a delay or fetch that did not suspend, or directly for other
        // room types.
        this.label = 3;
        // getClass() has no effect other than throwing NullPointerException if presenter is null.
        presenter.getClass();
        SafeContinuation cont = new SafeContinuation<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(this));
        Handler mainHandler = ActivityUtils.mainHandler;
        FragmentActivity host = presenter.host;
        if (ActivityUtils.isActivityDestroyed(host == null ? null : host)) {
            cont.resumeWith(Boolean.FALSE);
        } else {
            KvStore kvStore = KvStore.instance;
            String key = AppHelper.removeMarkers("sho(w_s)upe*r_l+uck,y_g-uid.e");
            Boolean b = Boolean.TRUE;
            kvStore.getClass();
            if (!KvStore.getBoolean2(key, b)) {
                Logger logger = Logger.INSTANCE;
                Logger.info(AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er"), AppHelper.removeMarkers("sho(wSu)per*Luc+kyR,ank-Gui.de /isS0how1ed 2ret3urn"));
                cont.resumeWith(Boolean.FALSE);
            } else {
                CoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(presenter.lifecycleOwner);
                // RankingGuideCoroutine resumes cont with TRUE after a Success response and FALSE
                // after a Failure; until then this body stays suspended in label 3.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new RankingGuideCoroutine(presenter, (Continuation) cont, null));
            }
        }
        // Returns the marker if cont is still pending, otherwise the Boolean already set by one of
        // the branches above.
        Object coroutineInternal = cont.getOrThrow();
        if (coroutineInternal == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
