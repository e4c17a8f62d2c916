/*
 * Coroutine body that loads the panel user's profile on the IO dispatcher through NicknameLookup.
 * Back on the caller's dispatcher, it logs the follow status and shows or hides the panel's
 * profileButton. It then posts the profile on the EventBus wrapped in UserInfoHolder. stage is 0
 * on first entry and 1 when the body resumes with the profile after withContext has suspended.
 */
package app.privateroom2;

import app.audio2.AppLogger;
import app.log.LogHelper;
import app.eventbus.EventBus;
import app.mime.Reporter;
import app.model4.UserInfoHolder;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class FollowStatusFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public int stage;
    public final PrivateRoomPanel owner;

    public FollowStatusFetcher(PrivateRoomPanel panel, Continuation continuation) {
        super(2, continuation);
        this.owner = panel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance, so the run starts at stage 0 with the same panel.
        return new FollowStatusFetcher(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast. The body starts with Unit as its first resume value.
        return ((FollowStatusFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        PrivateRoomPanel panel = this.owner;
        if (i == 0) {
            // Rethrows when the coroutine was started with a failure value.
            ResultKt.throwOnFailure(obj);
            // Load the profile off the main thread
            CoroutineDispatcher io2 = Dispatchers.getIO();
            NicknameLookup lookup = new NicknameLookup(panel, null);
            // stage is set before withContext, so a suspended resume takes the stage-1 path, which
            // only checks the result.
            this.stage = 1;
            obj = BuildersKt.withContext(io2, lookup, this);
            // COROUTINE_SUSPENDED means withContext will resume this object later. Returning it
            // unwinds the current call.
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            // Any stage other than 0 or 1 is an invalid resume and throws IllegalStateException.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        }
        UserInfo userInfo = (UserInfo) obj;
        AppLogger errorLogger = AppLogger.ERROR_LOGGER;
        String tag = AppHelper.removeMarkers("Pri(vat)eRo*omT+itl,eFr-agm.ent");
        LogHelper.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("get(Fol)low*Inf+o f,oll-owS.tat/us=")),
                userInfo != null ? userInfo.getFollowStatus() : null, errorLogger, tag);
        // The button is hidden when Reporter.isDirection accepts the follow status and shown
        // otherwise. A null profile reaches isDirection as a null status.
        if (Reporter.isDirection(userInfo != null ? userInfo.getFollowStatus() : null)) {
            ImageView imageView = panel.profileButton;
            if (imageView == null) {
                imageView = null;
            }
            ViewUtils.hide(imageView);
        } else {
            ImageView imageView2 = panel.profileButton;
            if (imageView2 == null) {
                imageView2 = null;
            }
            ViewUtils.show(imageView2);
        }
        EventBus eventBus = EventBus.instance;
        // The profile is posted even when null, wrapped in a UserInfoHolder.
        EventBus.post(new UserInfoHolder(userInfo));
        return Unit.INSTANCE;
    }
}
