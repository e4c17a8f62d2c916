/*
 * Two states drive the request: case 0 calls getRoomMember with the content id and type and may
 * suspend, and case 1 takes the resumed value. The Result2 is then unwrapped. A Failure is logged
 * unless it wraps a CancellationException, and the value read from the result goes with the id and
 * title into a new PictureScoreData.
 */
package app.home;

import app.audio2.Logger;
import app.jsbridge.commands.BridgeLogHelper;
import app.rpc.room.RoomService;
import app.rpc.room.WalletServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.text.AppHelper;
import anchor.CheckAnchorPictureResponse;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Fetches through RoomService.getRoomMember and always publishes a PictureScoreData to
 * sayHiStatus, including after a Failure.
 */
public final class ContentCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the request and 1 after a suspension; other values throw.
     */
    public int label;
    public final String contentId;
    public final String contentType;
    /**
     * Not sent in the request; it is only copied into the published PictureScoreData.
     */
    public final String title;
    public final UserProfileViewModel viewModel;

    public ContentCheckCoroutine(String contentId, String contentType, UserProfileViewModel userProfileViewModel, String title, Continuation<? super ContentCheckCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.contentId = contentId;
        this.contentType = contentType;
        this.viewModel = userProfileViewModel;
        this.title = title;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ContentCheckCoroutine(contentId, contentType, viewModel, title, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ContentCheckCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Read into a local, so the request and PictureScoreData use the same id.
        String contentId = this.contentId;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                RoomService roomService = WalletServiceHolder.getWalletService();
                // label is set before the call so that a suspended request resumes in case 1.
                label = 1;
                result = roomService.getRoomMember(contentId, contentType, this);
                if (result == suspendState) {
                    return suspendState;
                }
                break;
            case 1:
                // Unlike the Failure branch below, a failure delivered as a Result here is
                // rethrown and not caught in this method.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 walletResult = (Result2) result;
        if (walletResult instanceof Failure) {
            Throwable throwable = ((Failure) walletResult).error;
            // Cancellations are not logged, but the value is still read and published afterwards.
            if (!(throwable instanceof CancellationException)) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Upd(ate)Use*rMo+del");
                BridgeLogHelper.logError("che(ckC)ont*ent+Sco,re -err.or:/ ", new StringBuilder(), throwable, logger, tag);
            }
        }
        // getValue is read on both branches. What it returns for a Failure depends on Result2, and
        // here it is cast to CheckAnchorPictureResponse.
        CheckAnchorPictureResponse response = (CheckAnchorPictureResponse) walletResult.getValue();
        // postValue lets this publish from whatever thread the request resumed on.
        viewModel.sayHiStatus.postValue(new PictureScoreData(contentId, title, response));
        return Unit.INSTANCE;
    }
}
