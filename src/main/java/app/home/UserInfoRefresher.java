/*
 * Requests the user's info through UserApi.getUserInfo, merges selected fields into UserManager's
 * current user and saves it. It then pushes the server copy to MainViewModel.getUserInfoEvents and
 * the free call card number to FollowCountHolder.countFlow. Cases 0 and 1 share one block so the
 * response check runs the same way whether or not the request suspended. A thrown or failed
 * request is wrapped into a kotlin Result.Failure, printed, and ends the coroutine with Unit. A
 * response whose isSuccess is false also ends it, and in both cases nothing is emitted or saved.
 */
package app.home;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.session2.FollowCountHolder;
import app.storage.KvStore;
import app.text.AppHelper;
import app.user.UserManager;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

// Coroutine that fetches the user's info from the server, copies it into the locally
// cached user, emits it to the view model and publishes the free call card count.
public final class UserInfoRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    // Server user info kept across the emit suspension.
    public UserInfo savedInfo;
    /**
     * 0 before the request, 1 after it resumes, 2 after the emit resumes; other values throw.
     */
    public int label;
    public final MainViewModel owner;

    public UserInfoRefresher(MainViewModel vm, Continuation<? super UserInfoRefresher> completion) {
        super(2, (Continuation) completion);
        this.owner = vm;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        return (Continuation) new UserInfoRefresher(owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completionParam) {
        return ((UserInfoRefresher) (Object) create((CoroutineScope) receiver, (Continuation) completionParam)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons StateTag = CoroutineSingletons.COROUTINE_SUSPENDED;
        UserInfo server;
        int state = this.label;
        switch (state) {
            case 0:
            case 1: {
                Object responseObj;
                // On label 1 the failure check is skipped here and done inside the try below, so a
                // failed request is caught rather than thrown.
                if (state == 0) {
                    ResultKt.throwOnFailure(result);
                }
                try {
                    if (state == 0) {
                        UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
                        // The field selector is a removeMarkers result passed unchanged to
                        // getUserInfo.
                        String fields = AppHelper.removeMarkers("tod(ay_)spe*cie+,sp,eci-e,c.ash/,in0com1e_l2eve3l,c4ash5_le6vel7,in8_re9al,:nic;kna<me,=nam>ed_?sta@tusA,diBsplCay_DcoiEns,FbeaGns,HgmaIil,JgueKst,LideMntiNty_OtypPe,sQilvRer_SbeaTns,UancVhorW_tyXpe");
                        this.label = 1;
                        result = userApi.getUserInfo(fields, this);
                        if (result == StateTag) {
                            return StateTag;
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                    }
                    responseObj = (BaseResponse) result;
                } catch (Throwable e) {
                    responseObj = new Result.Failure(e);
                }
                Throwable failure = responseObj instanceof Result.Failure ? ((Result.Failure) responseObj).exception : null;
                if (failure != null) {
                    failure.printStackTrace();
                }
                // A wrapped failure becomes null here, so failures and unsuccessful responses take
                // the same early return.
                BaseResponse resp = (BaseResponse) (responseObj instanceof Result.Failure ? null : responseObj);
                if (resp == null || !resp.isSuccess()) {
                    return Unit.INSTANCE;
                }
                // getData is cast to UserInfo, and its values are the source for every copy below.
                server = (UserInfo) resp.getData();
                UserInfo local = UserManager.currentUserInfo();
                // Only the listed fields are copied and other local fields keep their cached
                // values. With no local user nothing is saved, but the server copy is still
                // emitted.
                if (local != null) {
                    local.setTotalSpecie(server.getTotalSpecie());
                    local.setTodaySpecie(server.getTodaySpecie());
                    local.setIncomeLevel(server.getIncomeLevel());
                    local.setVideoCallPrice(server.getVideoCallPrice());
                    local.setDisplayVideoCallPrice(server.getDisplayVideoCallPrice());
                    local.setCashLevel(server.getCashLevel());
                    local.setInReal(server.getInReal());
                    local.setNickName(server.getNickName());
                    local.setNamedStatus(server.getNamedStatus());
                    local.setWithdrawLimit(server.getWithdrawLimit());
                    local.setSpecieLevel(server.getSpecieLevel());
                    local.setBeans(server.getBeans());
                    local.setGmail(server.getGmail());
                    local.setIdentityType(server.getIdentityType());
                    local.setSilverBeans(server.getSilverBeans());
                    local.setAnchorType(server.getAnchorType());
                    local.setUnionType(server.getUnionType());
                    local.setHasMonthlyCard(server.getHasMonthlyCard());
                }
                Boolean canFreeChat = server.getCanFreeChat();
                // The free chat flag is stored only when the server sends it; a null leaves the
                // previous stored value.
                if (canFreeChat != null) {
                    boolean freeChatEnabled = canFreeChat.booleanValue();
                    KvStore.putValue(Boolean.valueOf(freeChatEnabled), AppHelper.removeMarkers("can(_fr)ee_*cha+t"));
                }
                if (local != null) {
                    // saveUserInfo runs before the emit, so it completes before any suspension at
                    // the emit.
                    UserManager.saveUserInfo(local);
                }
                MutableSharedFlow<UserInfo> mutableSharedFlow = this.owner.getUserInfoEvents();
                this.savedInfo = server;
                // Label 2 is set before emit so a suspended emit resumes in case 2, which reloads
                // server from savedInfo.
                this.label = 2;
                if (mutableSharedFlow.emit(server, this) == StateTag) {
                    return StateTag;
                }
                break;
            }
            case 2:
                server = this.savedInfo;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        MutableStateFlow<Integer> mutableStateFlow = FollowCountHolder.countFlow;
        // The count is published on both paths, immediate emit and resume, and is boxed into an
        // Integer for the state flow.
        int freeCallCard = server.getFreeCallCardNum();
        mutableStateFlow.setValue(Integer.valueOf(freeCallCard));
        return Unit.INSTANCE;
    }
}
