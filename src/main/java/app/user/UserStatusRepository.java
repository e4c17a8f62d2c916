/*
 * Loads online and busy status for a list of users from the status API, stores it in the local
 * database and then passes it to the UserStatusStore service. fetchUserStatuses throttles calls
 * with the static lastRequestTime and the per-instance isRequesting flag. It sends the request
 * and, on success, hands the data map to saveUserStatuses, which writes to the database before
 * updating the store. Both methods are state machines: each keeps its locals in a nested
 * ContinuationImpl and re-enters itself with null arguments when resumed.
 */
package app.user;

import app.api3.UserApi;
import app.audio2.Logger;
import app.locator.ResourceHelper;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.session3.UserStatusStore;
import app.storage2.UserInfoSync;
import app.strings.StringFieldAppender;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.UserStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserStatusRepository {
    /**
     * Shared by every instance. It is set when a request is sent and compared with the interval
     * argument of the next call.
     */
    public static long lastRequestTime;
    /**
     * Set just before the request goes out and cleared on the success, failure and error returns
     * that follow, so an overlapping call on the same instance returns null.
     */
    public boolean isRequesting;

    /**
     * Converts the status map into UserStatus rows and writes them with updateStatuses. Label 0
     * builds and writes, and label 1 resumes after a suspended write. In both cases the original
     * map, kept in the continuation across the suspension, is then passed to UserStatusStore.
     */
    public final Object saveUserStatuses(HashMap<String, UserStatus> statuses, Continuation<? super Unit> continuation) {
        final class SaveStatusesContinuation extends ContinuationImpl {
            public int label;
            public HashMap map;
            public Object result;

            public SaveStatusesContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // The sign bit tells the re-entered method that this continuation is being
                // resumed, so the method reuses it instead of wrapping it in a new one.
                label |= 0x80000000;
                return UserStatusRepository.this.saveUserStatuses(null, this);
            }
        }
        SaveStatusesContinuation state;
        reuse: {
            if ((Object) continuation instanceof SaveStatusesContinuation) {
                state = (SaveStatusesContinuation) (Object) continuation;
                int flags = state.label;
                if ((flags & 0x80000000) != 0) {
                    // Subtracting Integer.MIN_VALUE clears only the sign bit, so 0x80000001
                    // becomes 1, restoring the saved state index.
                    state.label = flags - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            state = new SaveStatusesContinuation(continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        HashMap map;
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            UserInfoSync dao = DatingDataBase.Companion.getInstance().getTraderDao();
            ArrayList list = new ArrayList<>();
            Iterator<Map.Entry<String, UserStatus>> iterator = statuses.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, UserStatus> entry = iterator.next();
                UserStatus value = entry.getValue();
                // Only online, busy and status come from the input. A null value gives null
                // online, null busy and status 0, and the remaining fields get fixed defaults.
                list.add(new UserStatus(entry.getKey(), value != null ? value.isOnline() : null,
                        value != null ? value.isBusy() : null, 0, value != null ? value.getUserStatus() : 0,
                        null, null, false));
            }
            UserStatus[] statusArray = (UserStatus[]) list.toArray(new UserStatus[0]);
            // updateStatuses receives a copy of the array rather than the array built from the
            // list.
            UserStatus[] statusCopy = Arrays.copyOf(statusArray, statusArray.length);
            map = statuses;
            // The map is saved in the continuation because on re-entry the statuses argument is
            // null.
            state.map = statuses;
            state.label = 1;
            if (dao.updateStatuses(statusCopy, state) == suspended) {
                return suspended;
            }
        } else {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            map = state.map;
            ResultKt.throwOnFailure(result);
        }
        ((UserStatusStore) ResourceHelper.requireService(UserStatusStore.class)).updateStatuses(map);
        return Unit.INSTANCE;
    }

    /**
     * Returns the status map from the API. It returns null when throttled, when a request is
     * already running, or when the response is unsuccessful or fails. Label 0 checks the throttle
     * and sends the request, label 1 resumes with the API response, and label 2 resumes after
     * saveUserStatuses. The repository and the response are kept in the continuation for those
     * resumes.
     */
    public final Object fetchUserStatuses(List<String> uids, long interval, Continuation<? super HashMap<String, UserStatus>> continuation) {
        final class FetchStatusesContinuation extends ContinuationImpl {
            public Object result;
            public int label;
            public UserStatusRepository repository;
            public BaseResponse response;

            public FetchStatusesContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return UserStatusRepository.this.fetchUserStatuses(null, 0L, this);
            }
        }
        FetchStatusesContinuation state;
        reuse: {
            if ((Object) continuation instanceof FetchStatusesContinuation) {
                state = (FetchStatusesContinuation) (Object) continuation;
                int flags = state.label;
                if ((flags & 0x80000000) != 0) {
                    state.label = flags - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            state = new FetchStatusesContinuation(continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        UserStatusRepository repository;
        finish: {
            Exception error;
            requestFailed: {
                handlingFailed: {
                    BaseResponse response;
                    saved: {
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                }
                                response = state.response;
                                repository = state.repository;
                                try {
                                    ResultKt.throwOnFailure(result);
                                    break saved;
                                } catch (Exception e) {
                                    error = e;
                                    break handlingFailed;
                                }
                            }
                            repository = state.repository;
                            try {
                                ResultKt.throwOnFailure(result);
                            } catch (Exception e) {
                                error = e;
                                break handlingFailed;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            long elapsed = System.currentTimeMillis() - UserStatusRepository.lastRequestTime;
                            // Skip when the previous request is more recent than the requested interval
                            if (interval > 0L && elapsed < interval) {
                                String tag = AppHelper.removeMarkers("Use(rSt)atu*sRe+po");
                                StringBuilder builder = new StringBuilder();
                                StringFieldAppender.append("Tim(e i)s t*oo +sho,rt,- ig.nor/e r0equ1est2. s3Int4erv5al:", builder, interval,
                                        ", t(ime):");
                                Logger.info(tag, builder.append(elapsed).toString());
                                return null;
                            }
                            // This check comes after the throttle, so a throttled call never
                            // touches isRequesting.
                            if (isRequesting) {
                                Logger.info(AppHelper.removeMarkers("Use(rSt)atu*sRe+po"),
                                        AppHelper.removeMarkers("is (Req)ues*tin+g, ,ret-urn"));
                                return null;
                            }
                            isRequesting = true;
                            // The timestamp is taken when the request is sent, not when it
                            // finishes, so a failed request still starts a new interval.
                            UserStatusRepository.lastRequestTime = System.currentTimeMillis();
                            try {
                                UserApi api = ServiceFactory.getService(UserApi.class, true, true);
                                StringBuilder builder = new StringBuilder();
                                Iterator iterator = uids.iterator();
                                while (iterator.hasNext()) {
                                    // Every uid gets a trailing comma: [a, b] becomes "a,b,".
                                    builder.append((String) iterator.next() + ",");
                                }
                                String joinedUids = builder.toString();
                                // Storing this instance in the continuation lets the label 1 and
                                // label 2 branches reach the instance whose isRequesting must be
                                // cleared.
                                state.repository = this;
                                state.label = 1;
                                result = api.getUserStatuses(joinedUids, state);
                                if (result == suspended) {
                                    return suspended;
                                }
                            } catch (Exception e) {
                                error = e;
                                repository = this;
                                // A request error, like the other failures below, ends in one log
                                // line and a null return with isRequesting cleared.
                                break requestFailed;
                            }
                            repository = this;
                        }
                        try {
                            response = (BaseResponse) result;
                            // An unsuccessful response logs its status and leaves through finish,
                            // which clears isRequesting and returns null without saving.
                            if (!response.isSuccess()) {
                                Logger.info(AppHelper.removeMarkers("Use(rSt)atu*sRe+po"),
                                        AppHelper.removeMarkers("get( us)er *sta+tus, fa-il ") + response.getStatus());
                                break finish;
                            }
                            // The data map goes straight to saveUserStatuses. A null map makes its
                            // entry loop throw, and that exception is caught below and logged.
                            HashMap data = (HashMap) response.getData();
                            state.repository = repository;
                            state.response = response;
                            // Label 2 is set before the save, so a suspended write resumes in the
                            // label 2 branch, which returns response.getData().
                            state.label = 2;
                            if (repository.saveUserStatuses(data, state) == suspended) {
                                return suspended;
                            }
                        } catch (Exception e) {
                            error = e;
                            break handlingFailed;
                        }
                    }
                    try {
                        repository.isRequesting = false;
                        // On success the flag is cleared before the data map is returned.
                        return response.getData();
                    } catch (Exception e) {
                        error = e;
                    }
                }
            }
            // Reached from both requestFailed and handlingFailed; the exception is logged, not
            // rethrown.
            Logger.info(AppHelper.removeMarkers("Use(rSt)atu*sRe+po"), AppHelper.removeMarkers("get( us)er *sta+tus, ex-cep.tio/n ") + error);
        }
        repository.isRequesting = false;
        return null;
    }
}
