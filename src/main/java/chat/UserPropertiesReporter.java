/*
 * Sends up to two text chat analytics events for a chat fragment. If the signed-in user is an
 * anchor, it builds a map of that user's uid, the peer account and the user's type, adds the
 * peer's type when the peer account is known, and dispatches the anchor event. It then loads the
 * peer's info again and, only if the peer is an anchor, builds the same kind of map, loads the
 * peer a third time for its type, and dispatches the user event. Each load may suspend; label
 * records which load is pending, and the L$ fields keep the locals needed after it.
 */
package chat;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import app.analytics2.EventRecord;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.analytics3.Analytics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.text.AppHelper;
import app.user.UserManager;
import app.user.UserRepository;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class UserPropertiesReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Slots L$0 to L$3 hold the maps, accounts, fragment and key saved before a load suspends;
     * which slot holds what depends on label.
     */
    public Serializable L$2;
    public String L$3;
    /**
     * 0 before any load, 1 after the anchor event's peer load, 2 after the peer anchor check, 3
     * after the user event's peer load.
     */
    public int label;
    public Serializable L$0;
    public Object L$1;
    public final ChatFragment this$0;

    public UserPropertiesReporter(ChatFragment chatFragment, Continuation<? super UserPropertiesReporter> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new UserPropertiesReporter(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserPropertiesReporter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        ChatFragment chatFragment = this.this$0;
        String peerTypeKey;
        Map peerMap;
        HashMap peerParams;
        // The nested labeled blocks let each resume point jump to the code that follows its load:
        // state 3 to the final dispatch, state 2 to the peer anchor check, state 1 through the
        // anchor dispatch.
        peerReport:
        {
            String peerAccount;
            String account;
            peerLoaded:
            {
                anchorReport:
                {
                    HashMap anchorParams;
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                }
                                // Resumes after the peer type lookup of the user report.
                                peerTypeKey = L$3;
                                peerMap = (Map) L$2;
                                peerParams = (HashMap) L$1;
                                ResultKt.throwOnFailure(obj);
                                break peerReport;
                            }
                            // Resumes after checking whether the peer is an anchor.
                            peerAccount = (String) L$2;
                            chatFragment = (ChatFragment) L$1;
                            account = (String) L$0;
                            ResultKt.throwOnFailure(obj);
                            break peerLoaded;
                        }
                        // Resumes after the peer type lookup of the anchor report.
                        String typeKey = L$3;
                        // L$0 and L$2 refer to the same map, so the type written here is in the
                        // parameters dispatched below.
                        Map anchorMap = (Map) L$2;
                        anchorParams = (HashMap) L$0;
                        ResultKt.throwOnFailure(obj);
                        UserProperties userProperties = (UserInfo) obj;
                        anchorMap.put(typeKey, userProperties != null ? userProperties.getUtype() : null);
                    } else {
                        ResultKt.throwOnFailure(obj);
                        UserManager.INSTANCE.getClass();
                        UserProperties currentUserInfo = UserManager.currentUserInfo();
                        // A missing or non-anchor current user sends no anchor event, but the peer
                        // part below still runs.
                        if (currentUserInfo == null || !currentUserInfo.isAnchor()) {
                            break anchorReport;
                        }
                        anchorParams = new HashMap<>();
                        anchorParams.put(AppHelper.removeMarkers("fro(mui)d"), UserManager.getUid());
                        anchorParams.put(AppHelper.removeMarkers("tou(id"), chatFragment.getPeerAccount());
                        String utypeKey = AppHelper.removeMarkers("uty(pe");
                        UserProperties currentUserInfo2 = UserManager.currentUserInfo();
                        anchorParams.put(utypeKey, currentUserInfo2 != null ? currentUserInfo2.getUtype() : null);
                        String peer = chatFragment.getPeerAccount();
                        // With no peer account the anchor event goes out without the peer type
                        // key.
                        if (peer != null) {
                            String typeKey = AppHelper.removeMarkers("tou(ser)typ*e");
                            UserRepository userRepository = UserRepository.INSTANCE;
                            this.L$0 = anchorParams;
                            this.L$1 = peer;
                            this.L$2 = anchorParams;
                            this.L$3 = typeKey;
                            this.label = 1;
                            obj = userRepository.loadUserInfo(peer, this);
                            if (obj == coroutine_suspended) {
                                return coroutine_suspended;
                            }
                            UserProperties userProperties = (UserInfo) obj;
                            anchorParams.put(typeKey, userProperties != null ? userProperties.getUtype() : null);
                        }
                    }
                    // Reached both directly and after resuming from state 1.
                    EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("anc(hor)_di*al_+tex,tch-at"));
                    eventRecord.putAllParams(anchorParams);
                    Analytics.INSTANCE.dispatch(eventRecord, false, 3);
                }
                peerAccount = chatFragment.getPeerAccount();
                // With no peer account neither the peer check nor the user event can run.
                if (peerAccount == null) {
                    return Unit.INSTANCE;
                }
                UserRepository userRepository = UserRepository.INSTANCE;
                this.L$0 = peerAccount;
                this.L$1 = chatFragment;
                this.L$2 = peerAccount;
                this.L$3 = null;
                this.label = 2;
                obj = userRepository.loadUserInfo(peerAccount, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
                // Here account and peerAccount hold the same value; after a resume they come from
                // L$0 and L$2, which were saved from the same variable.
                account = peerAccount;
            }
            UserProperties peerInfo = (UserInfo) obj;
            // Example: a non-anchor user whose peer is not an anchor loads the peer once and sends
            // nothing; an anchor user chatting with an anchor peer loads it three times and sends
            // both events.
            if (peerInfo == null || !peerInfo.isAnchor()) {
                return Unit.INSTANCE;
            }
            peerParams = new HashMap<>();
            String fromUidKey = AppHelper.removeMarkers("fro(mui)d");
            UserManager.INSTANCE.getClass();
            peerParams.put(fromUidKey, UserManager.getUid());
            peerParams.put(AppHelper.removeMarkers("tou(id"), chatFragment.getPeerAccount());
            String utypeKey = AppHelper.removeMarkers("uty(pe");
            UserProperties currentUserInfo = UserManager.currentUserInfo();
            peerParams.put(utypeKey, currentUserInfo != null ? currentUserInfo.getUtype() : null);
            peerTypeKey = AppHelper.removeMarkers("tou(ser)typ*e");
            UserRepository userRepository = UserRepository.INSTANCE;
            this.L$0 = account;
            this.L$1 = peerParams;
            this.L$2 = peerParams;
            this.L$3 = peerTypeKey;
            this.label = 3;
            // A new load supplies the peer type for the user event.
            Object result = userRepository.loadUserInfo(peerAccount, this);
            if (result == coroutine_suspended) {
                return coroutine_suspended;
            }
            obj = result;
            peerMap = peerParams;
        }
        UserProperties peerUser = (UserInfo) obj;
        // A null result stores a null type under the key.
        peerMap.put(peerTypeKey, peerUser != null ? peerUser.getUtype() : null);
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("use(r_d)ial*_te+xtc,hat"));
        eventRecord.putAllParams(peerParams);
        Analytics.INSTANCE.dispatch(eventRecord, false, 3);
        return Unit.INSTANCE;
    }
}
