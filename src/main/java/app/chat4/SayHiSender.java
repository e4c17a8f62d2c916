/*
 * Runs as a coroutine body that sends a greeting for the view model's account and reports progress
 * as SayHiEvent values on its eventBus flow. It emits Sending, calls AccountApi.sendGreeting, and
 * then branches on the outcome. Success emits Sent, sends a greeting IM message, posts a
 * MessageUpdateEvent and calls toggleStatus(true). A non-success with status 0 emits AlreadySent,
 * any other non-success emits Rejected, and a thrown error becomes a Result.Failure that emits
 * NetworkError. Each emit or request may suspend; label records which of states 1 to 6 resumes,
 * and the fields carry values across those suspensions.
 */
package app.chat4;

import app.api3.AccountApi;
import app.audio2.Logger;
import app.chat.events.MessageUpdateEvent;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import org.greenrobot.eventbus.EventBus;
import app.text.StringDecoder;
import app.upload3.GreetingHelper;

import kotlinx.coroutines.CoroutineScope;

import com.alnera.video.vibe.lib_commons.model.SayHiData;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.msg.MessageWay;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;
import app.coroutine.ResultBox;

public final class SayHiSender extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The successful response, kept across the Sent emit for state 3; it is cleared before the
     * NetworkError emit.
     */
    public BaseResponse result;
    /**
     * 0 on first entry, then 1 to 6 for the suspension point to resume from; any other value
     * throws.
     */
    public int label;
    /**
     * Holds the CoroutineScope stored by create on entry, then the account through labels 1 to 3,
     * then the outcome for labels 4 to 6.
     */
    private Object savedState;
    /**
     * The outcome saved across the Sent emit so that state 3 can restore it.
     */
    public Object resultValue;
    /**
     * The view model saved across the Sent emit; state 3 restores it to call toggleStatus.
     */
    public ChatScreenViewModel owner;
    public final ChatScreenViewModel viewModel;

    // State machine: each label resumes after one suspending emit or request.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = label;
        ChatScreenViewModel eventSource = viewModel;
        Object outcome;
        // Labeled blocks act as jump targets, and breaking out of a block continues after it.
        // break failed goes to the Result.Failure wrap, break evaluate to the response check,
        // break succeeded to message sending, break otherError to the other-error log, and break
        // finish to the final failure check.
        finish: {
            otherError: {
                BaseResponse baseResponse;
                ChatScreenViewModel statusOwner;
                String account;
                succeeded: {
                    evaluate: {
                        Throwable error;
                        failed: {
                            responded: {
                                switch (state) {
                                    case 0: {
                                        ResultKt.throwOnFailure(obj);
                                        CoroutineScope coroutineScope = (CoroutineScope) savedState;
                                        account = eventSource.getAccount();
                                        // A null account ends the coroutine before any event is
                                        // emitted.
                                        if (account == null) {
                                            return Unit.INSTANCE;
                                        }
                                        try {
                                            MutableSharedFlow<Object> eventFlow = eventSource.eventBus;
                                            SayHiEvent.Sending sending = SayHiEvent.Sending.INSTANCE;
                                            // The account is saved before the emit so that, if the
                                            // emit suspends, state 1 can restore it.
                                            savedState = account;
                                            label = 1;
                                            if (eventFlow.emit(sending, this) == coroutineSingletons) {
                                                return coroutineSingletons;
                                            }
                                            // When emit does not suspend, control leaves the
                                            // switch for the sendGreeting request, the same point
                                            // that state 1 reaches.
                                            break;
                                        } catch (Throwable e) {
                                            error = e;
                                            break failed;
                                        }
                                    }
                                    case 1:
                                        account = (String) savedState;
                                        try {
                                            ResultKt.throwOnFailure(obj);
                                            break;
                                        } catch (Throwable e) {
                                            error = e;
                                            break failed;
                                        }
                                    case 2:
                                        account = (String) savedState;
                                        try {
                                            ResultKt.throwOnFailure(obj);
                                            // State 2 resumes with the sendGreeting response in
                                            // obj and skips the request block.
                                            break responded;
                                        } catch (Throwable e) {
                                            error = e;
                                            break failed;
                                        }
                                    // State 3 resumes after the Sent emit and restores the
                                    // response, owner, outcome and account before the greeting
                                    // message is sent.
                                    case 3:
                                        baseResponse = result;
                                        statusOwner = this.owner;
                                        outcome = resultValue;
                                        account = (String) savedState;
                                        ResultKt.throwOnFailure(obj);
                                        break succeeded;
                                    // States 4 and 5 resume after the AlreadySent or Rejected emit
                                    // with the response as outcome, and then go on to the final
                                    // exceptionOrNull check.
                                    case 4:
                                        outcome = savedState;
                                        ResultKt.throwOnFailure(obj);
                                        Logger.INSTANCE.d(StringDecoder.removeMarkers("Cha(tSc)ree*nVi+ewM,ode-l"),
                                                StringDecoder.removeMarkers("had( al)rea*dy +say, hi"));
                                        break finish;
                                    case 5:
                                        outcome = savedState;
                                        ResultKt.throwOnFailure(obj);
                                        break otherError;
                                    // State 6 resumes after the NetworkError emit, logs and ends.
                                    case 6:
                                        ResultKt.throwOnFailure(obj);
                                        Logger.INSTANCE.d(StringDecoder.removeMarkers("Cha(tSc)ree*nVi+ewM,ode-l"),
                                                StringDecoder.removeMarkers("say( hi) ne*two+rk ,err-or"));
                                        return Unit.INSTANCE;
                                    default:
                                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                }
                                try {
                                    // An exception from the service lookup or the request is
                                    // caught and wrapped as a Result.Failure instead of leaving
                                    // the coroutine.
                                    AccountApi accountApi = ServiceFactory.getService(AccountApi.class, true, true);
                                    String source = MessageWay.FromHome.getValue();
                                    // The request carries the source value of MessageWay.FromHome,
                                    // the account, and the scene code from
                                    // GreetingHelper.hasPurchased.
                                    int sceneCode = GreetingHelper.hasPurchased();
                                    savedState = account;
                                    label = 2;
                                    obj = accountApi.sendGreeting(source, account, sceneCode, this);
                                    if (obj == coroutineSingletons) {
                                        return coroutineSingletons;
                                    }
                                } catch (Throwable e) {
                                    error = e;
                                    break failed;
                                }
                            }
                            // A result that is not a BaseResponse makes this cast throw, and that
                            // exception is also wrapped as a failure.
                            try {
                                outcome = (BaseResponse) obj;
                                break evaluate;
                            } catch (Throwable e) {
                                error = e;
                            }
                        }
                        // After this point the outcome is either the BaseResponse from the
                        // evaluate path or this Result.Failure.
                        outcome = new Result.Failure(error);
                    }
                    // A failure skips the response handling and goes straight to the final check.
                    if (outcome instanceof Result.Failure) {
                        break finish;
                    }
                    baseResponse = (BaseResponse) outcome;
                    if (!baseResponse.isSuccess()) {
                        // A non-success response with status 0 emits AlreadySent; any other status
                        // emits Rejected.
                        if (baseResponse.getStatus() == 0) {
                            MutableSharedFlow<Object> eventFlow = eventSource.eventBus;
                            SayHiEvent.AlreadySent alreadySent = SayHiEvent.AlreadySent.INSTANCE;
                            savedState = outcome;
                            label = 4;
                            if (eventFlow.emit(alreadySent, this) == coroutineSingletons) {
                                return coroutineSingletons;
                            }
                            // This log matches the one on the state-4 resume path, so it appears
                            // whether or not the emit suspended.
                            Logger.INSTANCE.d(StringDecoder.removeMarkers("Cha(tSc)ree*nVi+ewM,ode-l"),
                                    StringDecoder.removeMarkers("had( al)rea*dy +say, hi"));
                            break finish;
                        }
                        MutableSharedFlow<Object> eventFlow = eventSource.eventBus;
                        SayHiEvent.Rejected rejected = SayHiEvent.Rejected.INSTANCE;
                        savedState = outcome;
                        label = 5;
                        if (eventFlow.emit(rejected, this) == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                        break otherError;
                    }
                    // On success the account, outcome, owner and response are all saved before the
                    // Sent emit, because state 3 needs them to send the message.
                    MutableSharedFlow<Object> eventFlow = eventSource.eventBus;
                    SayHiEvent.Sent sent = SayHiEvent.Sent.INSTANCE;
                    savedState = account;
                    this.resultValue = outcome;
                    this.owner = eventSource;
                    result = baseResponse;
                    label = 3;
                    if (eventFlow.emit(sent, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    statusOwner = eventSource;
                }
                // Null data or null content leads to a call with removeMarkers of an empty literal
                // in place of null.
                SayHiData data = (SayHiData) baseResponse.getData();
                String content;
                if (data != null) {
                    content = data.getContent();
                } else {
                    content = null;
                }
                IMMessage message = GreetingHelper.sendGreetingMessage(account, content == null ? StringDecoder.removeMarkers("") : content, MessageWay.FromSayHi);
                // A MessageUpdateEvent is posted on the EventBus only when sendGreetingMessage
                // returns a message.
                if (message != null) {
                    EventBus.getDefault().post(new MessageUpdateEvent(message, null));
                }
                statusOwner.toggleStatus(true);
                Logger.INSTANCE.d(StringDecoder.removeMarkers("Cha(tSc)ree*nVi+ewM,ode-l"), StringDecoder.removeMarkers("say( hi) su*cce+ss"));
                break finish;
            }
            Logger.INSTANCE.d(StringDecoder.removeMarkers("Cha(tSc)ree*nVi+ewM,ode-l"), StringDecoder.removeMarkers("say( hi) ot*her+ er,ror"));
        }
        // Only an outcome that carries an exception goes on to the NetworkError emit; otherwise
        // the coroutine ends here.
        if (ResultBox.exceptionOrNull(outcome) == null) {
            return Unit.INSTANCE;
        }
        MutableSharedFlow<Object> eventFlow = eventSource.eventBus;
        SayHiEvent.NetworkError networkError = new SayHiEvent.NetworkError();
        // resultValue, owner and result are cleared because the success-path references are no
        // longer needed before the coroutine may suspend again.
        savedState = outcome;
        this.resultValue = null;
        this.owner = null;
        result = null;
        label = 6;
        if (eventFlow.emit(networkError, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        Logger.INSTANCE.d(StringDecoder.removeMarkers("Cha(tSc)ree*nVi+ewM,ode-l"), StringDecoder.removeMarkers("say( hi) ne*two+rk ,err-or"));
        return Unit.INSTANCE;
    }

    public SayHiSender(ChatScreenViewModel conversationViewModel, Continuation<? super SayHiSender> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is stored in savedState, where state 0 reads it.
        SayHiSender sayHiSender = new SayHiSender(viewModel, (Continuation) continuation);
        sayHiSender.savedState = obj;
        return (Continuation<Unit>) (Continuation) sayHiSender;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SayHiSender) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
