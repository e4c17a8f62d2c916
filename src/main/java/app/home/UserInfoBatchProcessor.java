/*
 * Loads a user list for MatchUserListLiveData through RecoApi's photo-switch default call. It
 * posts a copy of the list to userList, then saves each UserInfo through UserRepository one at a
 * time. label 0 starts the request, 1 resumes with its response, and 2 resumes inside the save
 * loop after a save suspended. Any exception from the request, the cast or a save is printed, and
 * the coroutine still ends normally.
 */
package app.home;

import app.api3.RecoApi;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.StringDecoder.AppHelper;
import app.user.UserRepository;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import androidx.lifecycle.MutableLiveData;

public final class UserInfoBatchProcessor extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Position in the save loop, valid only while label is 2; it is a field because locals do not
     * survive suspension.
     */
    public Iterator iterator;
    public int label;
    public final MatchUserListLiveData holder;

    public UserInfoBatchProcessor(MatchUserListLiveData liveData, Continuation<? super UserInfoBatchProcessor> continuation) {
        super(2, (Continuation) continuation);
        this.holder = liveData;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserInfoBatchProcessor(this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserInfoBatchProcessor) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        Throwable error;
        failed: {
            Iterator iterator;
            // Step 2 resumes inside the save loop with the stored iterator.
            loaded: {
                switch (this.label) {
                    case 0:
                        ResultKt.throwOnFailure(obj);
                        try {
                            RecoApi service = ServiceFactory.getService(RecoApi.class, true, true);
                            this.label = 1;
                            obj = RecoApi.RecoPhotoSwitchHelper.getPhotoSwitchDefault(service, this);
                            if (obj == obj2) {
                                return obj2;
                            }
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                        break;
                    case 1:
                        try {
                            ResultKt.throwOnFailure(obj);
                        } catch (Exception e2) {
                            error = e2;
                            break failed;
                        }
                        break;
                    case 2:
                        iterator = this.iterator;
                        try {
                            ResultKt.throwOnFailure(obj);
                            break loaded;
                        } catch (Exception e3) {
                            error = e3;
                            break failed;
                        }
                    default:
                        throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    BaseResponse baseResponse = (BaseResponse) obj;
                    if (!baseResponse.isSuccess()) {
                        // A response that is not successful ends here without touching userList or
                        // saving anything.
                        return Unit.INSTANCE;
                    }
                    MutableLiveData userList = this.holder.userList;
                    Collection data = (Collection) baseResponse.getData();
                    // new ArrayList copies the data, so observers of userList get a list separate
                    // from the one iterated below.
                    userList.postValue(new ArrayList<>(data));
                    // The data must be a LinkedList. Any other Collection throws
                    // ClassCastException here, after userList was already posted, and nothing is
                    // saved.
                    iterator = ((LinkedList) baseResponse.getData()).iterator();
                } catch (Exception e4) {
                    error = e4;
                    break failed;
                }
            }
            try {
                while (iterator.hasNext()) {
                    UserInfo userInfo = (UserInfo) iterator.next();
                    UserRepository repository = UserRepository.instance;
                    // The iterator and label are stored before each save so that a suspended save
                    // resumes at case 2 and continues with the next item.
                    this.iterator = iterator;
                    this.label = 2;
                    if (repository.saveUserInfo(userInfo, this) == obj2) {
                        return obj2;
                    }
                }
                return Unit.INSTANCE;
            } catch (Exception e5) {
                // A failing save stops the loop, so the remaining users are not saved.
                error = e5;
            }
        }
        // Errors are only printed. The coroutine still returns Unit, so whoever launched it sees
        // no failure.
        error.printStackTrace();
        return Unit.INSTANCE;
    }
}
