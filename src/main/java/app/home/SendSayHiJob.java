/*
 * Coroutine body that sends a greeting to one user and reports the outcome through the view
 * model's messages live data and reportGreetResult. The view model's registered flag keeps
 * requests from overlapping: the body returns at once if the flag is set, sets it before sending,
 * and clears it once the response or error has been handled. State 0 builds the AccountApi request
 * and may suspend; state 1 resumes with the response. Labeled blocks send a handled response out
 * through done, and any exception on resumption or while handling goes through failed into shared
 * error handling.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import app.api3.AccountApi;
import app.audio2.Logger;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.msg.MessageWay;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;
import app.upload3.GreetingHelper;

import com.alnera.video.vibe.lib_commons.model.SayHiData;

public final class SendSayHiJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserInfoViewModel profileModel;
    /**
     * The greeting target; reportGreetResult is given the view model's own userId instead.
     */
    public final String userId;
    public int state;

    public SendSayHiJob(UserInfoViewModel userInfoViewModel, String str, Continuation<? super SendSayHiJob> continuation) {
        super(2, (Continuation) continuation);
        this.profileModel = userInfoViewModel;
        this.userId = str;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SendSayHiJob(this.profileModel, this.userId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object object) {
        return ((SendSayHiJob) (Object) create((CoroutineScope) p1, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        String userId = this.userId;
        UserInfoViewModel profileModel = this.profileModel;
        done: {
            Exception exception;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        ResultKt.throwOnFailure(object);
                    } catch (Exception e) {
                        exception = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(object);
                    try {
                        // Only one greeting request may run at a time.
                        if (profileModel.registered) {
                            // This return leaves the flag set, because the flag belongs to the run
                            // already in flight.
                            return Unit.INSTANCE;
                        }
                        profileModel.registered = true;
                        AccountApi accountApi = ServiceFactory.create(AccountApi.class, true, true);
                        String source = MessageWay.FromHome.getValue();
                        int hasPurchased = GreetingHelper.hasPurchased();
                        // Set before the call so a suspended call resumes into the state-1 branch.
                        this.state = 1;
                        object = accountApi.sendGreeting(source, userId, hasPurchased, this);
                        if (object == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Exception e) {
                        exception = e;
                        break failed;
                    }
                }
                BaseResponse baseResponse;
                boolean success;
                try {
                    baseResponse = (BaseResponse) object;
                    String modelUserId = profileModel.userId;
                    int status = baseResponse.getStatus();
                    // Reported before the success check, so each response that arrives is reported
                    // once, with its status and message.
                    UserInfoViewModel.reportGreetResult(profileModel, modelUserId, new Integer(status), baseResponse.getMsg());
                    success = baseResponse.isSuccess();
                } catch (Exception e) {
                    exception = e;
                    break failed;
                }
                MutableLiveData<String> messages = profileModel.messages;
                try {
                    if (success) {
                        String content = ((SayHiData) baseResponse.getData()).getContent();
                        // A null content is replaced by a decoded fallback before the message is
                        // sent.
                        GreetingHelper.sendGreetingMessage(userId, content == null ? AppHelper.decode("") : content, MessageWay.FromHome);
                        messages.postValue(AppHelper.decode("suc(ces)s"));
                        break done;
                    }
                    // Non-success responses are told apart by status: 0 and 4061 each post their
                    // own decoded message, and any other status posts the network error message.
                    if (baseResponse.getStatus() == 0) {
                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.decode("Use(rIn)foV*M"), AppHelper.decode("sen(dGr)eet*ing+ ha,s s-end"));
                        messages.postValue(AppHelper.decode("has(_se)nd"));
                        break done;
                    }
                    if (baseResponse.getStatus() == 4061) {
                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.decode("Use(rIn)foV*M"), AppHelper.decode("sen(dGr)eet*ing+ li,mit"));
                        messages.postValue(AppHelper.decode("lim(it"));
                        break done;
                    }
                    Logger.INSTANCE.e(AppHelper.decode("Use(rIn)foV*M"),
                            AppHelper.decode("sen(dGr)eet*ing+ fa,il:") + baseResponse.getMsg());
                    messages.postValue(AppHelper.decode("net(wor)k_e*rr"));
                    break done;
                } catch (Exception e) {
                    exception = e;
                }
            }
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.decode("Use(rIn)foV*M");
            Logger.logWithStack("sen(dGr)eet*ing+ ex,cep-tio.n: ", new StringBuilder(), exception, logger, tag);
            profileModel.messages.postValue(AppHelper.decode("net(wor)k_e*rr"));
            // The exception path reports the fixed status -100 together with the exception's
            // message.
            UserInfoViewModel.reportGreetResult(profileModel, profileModel.userId, new Integer(-100), exception.getMessage());
        }
        // Reached from both done and the error path, so the flag is cleared after every request
        // that passed the guard.
        profileModel.registered = false;
        return Unit.INSTANCE;
    }
}
