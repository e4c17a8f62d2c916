/*
 * load logs the scope, launches a local suspend body in it with the default context and start
 * mode, and returns without waiting. The body creates a UserApi through ServiceFactory and calls
 * getMidFeedbackPath with the empty form body. On a successful BaseResponse it copies the reviewer
 * flag, the proxy token and the path from the MidFeedBackPath data into shared state. An
 * unsuccessful response is only logged. An Exception from the request or from handling the
 * response is logged through LogFormatter, and the job then completes normally.
 */
package app.upload3;

import app.api3.UserApi;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment;

import com.alnera.video.vibe.lib_commons.model.MidFeedBackPath;

import app.audio2.Logger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.net4.BaseResponse;
import app.net4.EmptyFormBody;

import app.logging.ServiceFactory;

import app.storage.KvStore;

import app.pelletra.ReviewUtils;

import app.user.SessionHolder;

import app.text.StringDecoder;

import app.format.LogFormatter;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fetches the mid feedback path once and spreads the result into preferences, app state, key-value
 * storage and FeedbackFragment's feedback path.
 */
public final class MidFeedbackPathLoader {
    public static void load(CoroutineScope scope) {
        Logger logger = Logger.INSTANCE;
        Logger.log(StringDecoder.decode("Fee(dBa)ckH*elp"),
                StringDecoder.decode("que(ryM)idF*eed+bac,kPa-th .run/ co0rou1tin2eSc3ope4:") + scope);
        // Local coroutine body; create builds a fresh instance for each start, so label always
        // begins at 0.
        final class QueryTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public final Continuation<Unit> create(Object o, Continuation<?> completion) {
                // Arity 2 matches the two-argument invoke; the scope argument is never used by the
                // body.
                return (Continuation<Unit>) (Continuation) new QueryTask(2, completion);
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                return ((QueryTask) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object o) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                int label = this.label;
                l1: {
                    Exception error;
                    l2: {
                        if (label != 0) {
                            if (label != 1) {
                                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                            }
                            try {
                                ResultKt.throwOnFailure(o);
                            } catch (Exception e) {
                                error = e;
                                break l2;
                            }
                        } else {
                            ResultKt.throwOnFailure(o);
                            try {
                                UserApi api = ServiceFactory.create(UserApi.class, true, true);
                                this.label = 1;
                                // label is set to 1 before the call; if the request suspends, the
                                // response returns as o on resume, and the label-1 branch only
                                // checks it for failure before reaching the shared handling below.
                                o = api.getMidFeedbackPath(EmptyFormBody.getEmptyFormBody(), this);
                                if (o == suspended) {
                                    return suspended;
                                }
                            } catch (Exception e) {
                                error = e;
                                break l2;
                            }
                        }
                        try {
                            BaseResponse response = (BaseResponse) o;
                            // On success the response must carry data; a null there raises an
                            // Exception during the reads below, which the catch logs.
                            MidFeedBackPath data = (MidFeedBackPath) response.getData();
                            if (response.isSuccess()) {
                                Logger logger = Logger.INSTANCE;
                                Logger.log(StringDecoder.decode("Fee(dBa)ckH*elp"),
                                        StringDecoder.decode("que(ryM)idF*eed+bac,kPa-th .suc/ces0s") + response);
                                // The reviewer flag goes to KvStore and ReviewUtils together, so
                                // both hold the same value.
                                boolean reviewer = data.isReviewer();
                                KvStore preferences = KvStore.INSTANCE;
                                String key = StringDecoder.decode("rev(iew)er");
                                Boolean value = reviewer;
                                preferences.getClass();
                                KvStore.put(value, key);
                                ReviewUtils.reviewer = reviewer;
                                String cProxyToken = data.getCProxyToken();
                                // A null token leaves the stored session token as it was instead
                                // of overwriting it.
                                if (cProxyToken != null) {
                                    SessionHolder.INSTANCE.getClass();
                                    SessionHolder.session.getPrefs().putString(StringDecoder.decode("key(_h5)_to*ken"), cProxyToken);
                                }
                                String path = data.getPath();
                                // Likewise, a null path keeps FeedbackFragment's previous
                                // feedbackPath.
                                if (path != null) {
                                    FeedbackFragment.feedbackPath = path;
                                }
                                break l1;
                            }
                            Logger logger = Logger.INSTANCE;
                            Logger.log(StringDecoder.decode("Fee(dBa)ckH*elp"),
                                    StringDecoder.decode("que(ryM)idF*eed+bac,kPa-th .suc/ces0s n1ot:") + response);
                            break l1;
                        } catch (Exception e) {
                            error = e;
                        }
                    }
                    Logger logger = Logger.INSTANCE;
                    String tag = StringDecoder.decode("Fee(dBa)ckH*elp");
                    // Reached from a failed resume result, an Exception while starting or making
                    // the request, or one while handling the response.
                    LogFormatter.logError("que(ryM)idF*eed+bac,kPa-th .err/or ", new StringBuilder(), error, logger, tag);
                }
                return Unit.INSTANCE;
            }

            public QueryTask() {
                super(throwBeforeSuper());
            }

            /** The no-argument constructor never yields an instance: this throws before super runs. */
            private static int throwBeforeSuper() {
                throw null;
            }

            /**
             * The constructor load uses; it passes a null completion because launch supplies the
             * real one through create.
             */
            public QueryTask(int arity, Continuation completion) {
                super(arity, completion);
            }
        }
        // The returned Job is discarded, so the request cannot be cancelled through load; it is
        // cancelled only along with scope.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryTask(2, null));
    }
}
