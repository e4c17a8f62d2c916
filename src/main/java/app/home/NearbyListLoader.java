/*
 * A coroutine body that loads one page of nearby users for the page type and current user id,
 * posts it to the say-hi view model, then saves each user through the user repository, tagged with
 * one request id. A feature check picks the plain or the Cou nearby endpoint. States run 0 at
 * start, 1 or 2 after either fetch, and 3 after a save. reqId and the iterator live in fields so
 * the save loop can resume where it stopped. Cancellation is rethrown, and a failed response
 * toasts its message.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NearbyListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public long reqId;
    public Iterator iterator;
    public final int pageType;
    public final SayHiViewModel view;
    public final boolean append;

    public NearbyListLoader(int pageType, SayHiViewModel view, boolean append, Continuation<? super NearbyListLoader> continuation) {
        super(2, (Continuation) continuation);
        this.pageType = pageType;
        this.view = view;
        this.append = append;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NearbyListLoader(this.pageType, this.view, this.append, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbyListLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        long reqId;
        Iterator iterator = null;
        String uid = null;
        if (label == 0) {
            ResultKt.throwOnFailure(object);
            UserProperties properties = app.user.UserManager.currentUserInfo();
            // A missing user or uid falls back to a fixed default id instead of failing.
            if (properties == null || (uid = properties.getUid()) == null) {
                uid = app.text.StringDecoder.decode("");
            }
            // One id is drawn per run, so every user saved from this page carries the same reqId.
            reqId = app.time.MonotonicClock.INSTANCE.nextTimestamp();
        } else if (label == 1 || label == 2 || label == 3) {
            reqId = this.reqId;
            iterator = this.iterator;
        } else {
            throw new IllegalStateException(app.text.StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            // State 3 skips the fetch and the response handling and goes straight back into the
            // save loop.
            if (label != 3) {
                if (label == 0) {
                    boolean useCouList = app.audio2.ViewTypeChecker.canUseFeature();
                    if (!useCouList) {
                        app.api3.RecoApi recoApi = app.logging.ServiceFactory.getService(app.api3.RecoApi.class, true, true);
                        // reqId is stored before each fetch so that a resumption in state 1 or 2
                        // can restore it.
                        this.reqId = reqId;
                        this.state = 1;
                        object = recoApi.getNearbyUsers(pageType, uid, this);
                    } else {
                        app.api3.RecoApi recoApi = app.logging.ServiceFactory.getService(app.api3.RecoApi.class, true, true);
                        this.reqId = reqId;
                        this.state = 2;
                        object = recoApi.getNearbyCouUsers(pageType, uid, this);
                    }
                    if (object == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(object);
                }
                app.net4.BaseResponse c = (app.net4.BaseResponse) object;
                // A failed response logs and toasts its message and ends the run, so userInfo is
                // not updated and nothing is saved.
                if (!c.isSuccess()) {
                    app.audio2.Logger.INSTANCE.d(app.text.StringDecoder.decode("Nea(rBy)Vie*wMo+del"), app.text.StringDecoder.decode("get(Nea)rBy*Lis+t f,ail-ed:. ") + c.getMsg());
                    this.view.toastMessage.postValue(c.getMsg());
                    return Unit.INSTANCE;
                }
                // The second argument is true only for a non-empty page. append is passed through
                // unchanged.
                this.view.userInfo.postValue(new RefreshInfo<>((List) c.getData(), !((Collection) c.getData()).isEmpty(), this.append, true, null));
                // getData must be an ArrayList here, or the cast throws and the catch posts the
                // fixed toast.
                iterator = ((ArrayList) c.getData()).iterator();
            } else {
                ResultKt.throwOnFailure(object);
            }
            while (iterator.hasNext()) {
                UserInfo info = (UserInfo) iterator.next();
                info.setReqId(reqId);
                app.user.UserRepository repository = app.user.UserRepository.instance;
                // The iterator and reqId are stored before each save, so resuming in state 3
                // continues with the next user instead of restarting the page.
                this.iterator = iterator;
                this.reqId = reqId;
                this.state = 3;
                if (repository.saveUserInfo(info, this) == suspended) {
                    return suspended;
                }
            }
        } catch (CancellationException e) {
            // Cancellation is rethrown instead of toasted, so cancelling the scope stops the
            // loader without an error message.
            throw e;
        } catch (Exception e) {
            // Any other exception, including one from a save, logs and posts a fixed resource string.
            // refreshInfo may already hold the page by then.
            app.audio2.Logger logger = app.audio2.Logger.INSTANCE;
            String tag = app.text.StringDecoder.decode("Nea(rBy)Vie*wMo+del");
            app.audio2.Logger.logWithStack("get(Nea)rBy*Lis+t e,xce-pti.on:/ ", new StringBuilder(), e, logger, tag);
            this.view.toastMessage.postValue(app.audio2.ResourceUtils.getString3(com.alnera.video.vibe.R.string.ffi));
        }
        return Unit.INSTANCE;
    }
}
