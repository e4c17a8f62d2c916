/*
 * Suspending loader for greeting data. It reads the current user's gender and asks the
 * recommendation API for greeting data through one of two endpoints, chosen by
 * ViewTypeChecker.canUseFeature. It then checks the response and saves each returned user through
 * UserRepository before returning the data. The method is a resumable state machine:
 * FetchGreetingContinuation keeps its step label and, while users are being saved, the response
 * and the user iterator. It returns null when there are no user properties or no gender, when the
 * response fails the checks, or when an exception is caught.
 */
package app.session2;

import app.api3.RecoApi;

import com.alnera.video.vibe.lib_commons.model.GreetingData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.net4.BaseResponse;

import app.logging.ServiceFactory;

import app.settings.store.AppSettings;

import app.text.AppHelper;

import app.user.UserManager;
import app.user.UserRepository;

import logging.Logger;
import app.audio2.ViewTypeChecker;

import java.util.Iterator;
import java.util.List;

public final class GreetingLoader {
    public static final GreetingLoader INSTANCE = new GreetingLoader();

    /**
     * Returns GreetingData, null, or the suspension marker; after a suspension the continuation
     * re-enters this method, which picks up at the saved label.
     */
    public final Object fetchGreeting(Continuation<? super GreetingData> continuation) {
        // Holds the state of this method between suspension points.
        final class FetchGreetingContinuation extends ContinuationImpl {
            public Object result;
            public int label;
            /**
             * Response and iterator are kept here across each user save, which is the only
             * suspension that needs them on resume.
             */
            public BaseResponse L$0;
            public Iterator L$1;

            public FetchGreetingContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                result = obj;
                // Marks a resume so the check below reuses this object instead of wrapping it
                // again.
                label |= Integer.MIN_VALUE;
                return GreetingLoader.this.fetchGreeting(this);
            }
        }
        FetchGreetingContinuation fetchContinuation;
        resume: {
            // A continuation of this class with the high bit set is a resume; any other
            // continuation is a fresh call and is wrapped.
            if ((Object) continuation instanceof FetchGreetingContinuation) {
                fetchContinuation = (FetchGreetingContinuation) (Object) continuation;
                int label = fetchContinuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    fetchContinuation.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            fetchContinuation = new FetchGreetingContinuation(continuation);
        }
        Object obj = fetchContinuation.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = fetchContinuation.label;
        // Needed only on the first run; resumes at labels 1 to 3 never use it, because the request
        // has already been sent.
        String gender = null;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            UserProperties userProperties = UserManager.getUserProperties();
            if (userProperties == null) {
                return null;
            }
            gender = userProperties.getGender();
            if (gender == null) {
                return null;
            }
        } else if (state != 1 && state != 2 && state != 3) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        BaseResponse baseResponse;
        Iterator iterator;
        try {
            if (state == 3) {
                iterator = fetchContinuation.L$1;
                baseResponse = fetchContinuation.L$0;
                ResultKt.throwOnFailure(obj);
            } else {
                if (state == 0) {
                    // False calls the counts endpoint and resumes at label 1; true calls the fit
                    // endpoint and resumes at label 2.
                    if (!ViewTypeChecker.canUseFeature()) {
                        RecoApi recoApi = (RecoApi) ServiceFactory.getService(RecoApi.class, true, true);
                        fetchContinuation.label = 1;
                        obj = recoApi.getGreetingCounts(gender, fetchContinuation);
                        if (obj == suspended) {
                            return suspended;
                        }
                    } else {
                        RecoApi recoApi2 = (RecoApi) ServiceFactory.getService(RecoApi.class, true, true);
                        fetchContinuation.label = 2;
                        obj = recoApi2.getGreetingFit(gender, fetchContinuation);
                        if (obj == suspended) {
                            return suspended;
                        }
                    }
                } else {
                    // Labels 1 and 2 resume here with the response delivered by the API call.
                    ResultKt.throwOnFailure(obj);
                }
                baseResponse = (BaseResponse) obj;
                valid: {
                    // Valid only if the call succeeded, the phrase is non-empty and exactly three
                    // users came back; e.g. two users fall through to the invalid path.
                    if (baseResponse.isSuccess()) {
                        GreetingData greetingData = (GreetingData) baseResponse.getData();
                        String phrase;
                        if (greetingData != null) {
                            phrase = greetingData.getPhrase();
                        } else {
                            phrase = null;
                        }
                        if (phrase != null && phrase.length() != 0) {
                            GreetingData greetingData2 = (GreetingData) baseResponse.getData();
                            if (greetingData2 != null) {
                                List<UserInfo> users = greetingData2.getUsers();
                                if (users != null && users.size() == 3) {
                                    // getData() is read again here; the checks above found it
                                    // non-null.
                                    iterator = ((GreetingData) baseResponse.getData()).getUsers().iterator();
                                    break valid;
                                }
                            }
                        }
                    }
                    // On status 204 or 500 the current time in milliseconds is stored in
                    // preferences before the invalid path returns null.
                    if (baseResponse.getStatus() == 204 || baseResponse.getStatus() == 500) {
                        AppSettings.getPrefs().putLong(System.currentTimeMillis(), AppHelper.removeMarkers("gre(eti)ng_*tim+e"));
                    }
                    Logger.warn(AppHelper.removeMarkers("Gre(eti)ngR*epo+sit,ory"), AppHelper.removeMarkers("che(ckG)ree*tin+gDa,ta -res.pon/se 0inv1ali2d"));
                    return null;
                }
            }
            // One user is saved per pass; a resume at label 3 continues with the saved iterator,
            // so users already saved are not saved again.
            while (iterator.hasNext()) {
                UserInfo userInfo = (UserInfo) iterator.next();
                UserRepository userRepository = UserRepository.instance;
                fetchContinuation.L$0 = baseResponse;
                fetchContinuation.L$1 = iterator;
                fetchContinuation.label = 3;
                if (userRepository.saveUserInfo(userInfo, fetchContinuation) == suspended) {
                    return suspended;
                }
            }
            // Returned only after every user has been saved.
            return (GreetingData) baseResponse.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
