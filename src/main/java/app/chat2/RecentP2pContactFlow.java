/*
 * Cold flow of contact ids: collecting it switches to the IO dispatcher and combines five sources
 * from RecentContactManager2, namely an id derived from each full contact list by ContactIdFlow,
 * the three group lists and the recent list. P2pContactFinder reduces each combined set of latest
 * values to one id, preferring the derived id and otherwise the first P2P contact with unread
 * messages. ForwardingCollector then hands every result, null included, to the caller's collector.
 */
package app.chat2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;
import kotlin.ResultKt;
import kotlin.Unit;
import app.ui4.AnchorConfigHelper;
import app.coroutines.AppScopes;
import app.recent.RecentContactManager2;
import app.text.StringDecoder;
import app.user.UserInfoCache2;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class RecentP2pContactFlow implements Flow<String> {
    public final String accountId;
    public final RecentContactManager2 repository;
    public final UserInfoCache2 store;

    public RecentP2pContactFlow(String str, RecentContactManager2 recentContactManager2, UserInfoCache2 userInfoCache2) {
        this.accountId = str;
        this.repository = recentContactManager2;
        this.store = userInfoCache2;
    }

    /**
     * The whole pipeline runs inside withContext on AppScopes.ioDispatcher, so the caller suspends
     * until the combined flow ends or is cancelled; a suspended result is passed back as is and
     * any other result becomes Unit.
     */
    @Override
    public final Object collect(FlowCollector<? super String> flowCollector, Continuation<? super Unit> continuation) {
        Object objWithContext = BuildersKt.withContext(AppScopes.ioDispatcher, new CollectJob(flowCollector, this, null), continuation);
        return objWithContext == CoroutineSingletons.COROUTINE_SUSPENDED ? objWithContext : Unit.INSTANCE;
    }

    /** Maps each emitted contact list to a contact id computed on the IO dispatcher. */
    public static final class ContactIdFlow implements Flow<String> {
        public final Flow upstream;
        public final RecentP2pContactFlow owner;

        public ContactIdFlow(MutableSharedFlow mutableSharedFlow, RecentP2pContactFlow recentP2pContactFlow) {
            this.upstream = mutableSharedFlow;
            this.owner = recentP2pContactFlow;
        }

        @Override
        public final Object collect(FlowCollector flowCollector, Continuation continuation) {
            Object objCollect = this.upstream.collect(new ContactIdCollector<>(flowCollector, this.owner), continuation);
            return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
        }

        /**
         * Collector whose emit is a hand-written suspend state machine: label 0 starts the id
         * lookup, label 1 resumes after it, and label 2 resumes after the downstream emit.
         */
        public static final class ContactIdCollector<T> implements FlowCollector {
            public final FlowCollector downstream;
            public final RecentP2pContactFlow owner;

            public ContactIdCollector(FlowCollector flowCollector, RecentP2pContactFlow recentP2pContactFlow) {
                this.downstream = flowCollector;
                this.owner = recentP2pContactFlow;
            }

            /**
             * Carries emit's state across suspension: result is the value delivered on resume,
             * target keeps the downstream collector because locals are lost when emit returns, and
             * label holds the state.
             */
            final class EmitContinuation extends ContinuationImpl {
                Object result;
                FlowCollector target;
                int label;

                public EmitContinuation(Continuation continuation) {
                    super(continuation);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    this.result = obj;
                    // Setting the sign bit marks this call as a resume so emit reuses this object
                    // instead of wrapping it; value is passed as null because states 1 and 2 never
                    // read it.
                    this.label |= Integer.MIN_VALUE;
                    return ContactIdCollector.this.emit(null, this);
                }
            }

            @Override
            public final Object emit(Object value, Continuation continuation) {
                FlowCollector flowCollector;
                Object coroutineSuspended;
                EmitContinuation emitContinuation;
                // Reuse the continuation when resuming, otherwise start a new one
                if (continuation instanceof ContactIdCollector.EmitContinuation) {
                    emitContinuation = (EmitContinuation) continuation;
                    int i = emitContinuation.label;
                    // Example: resuming state 1 gives label 0x80000001, and subtracting
                    // Integer.MIN_VALUE wraps it back to 1. A continuation without the bit is
                    // treated as the caller's own and wrapped in a fresh one at label 0.
                    if ((i & Integer.MIN_VALUE) != 0) {
                        emitContinuation.label = i - Integer.MIN_VALUE;
                    } else {
                        emitContinuation = new EmitContinuation(continuation);
                    }
                } else {
                    emitContinuation = new EmitContinuation(continuation);
                }
                Object obj = emitContinuation.result;
                coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                switch (emitContinuation.label) {
                    case 0:
                        ResultKt.throwOnFailure(obj);
                        // The upstream value must be a List; any other type throws
                        // ClassCastException here.
                        List list = (List) value;
                        FlowCollector flowCollector2 = this.downstream;
                        RecentP2pContactFlow recentP2pContactFlow = this.owner;
                        EarliestContactFinder earliestContactFinder = new EarliestContactFinder(recentP2pContactFlow, list);
                        // The downstream collector and the next label are stored before
                        // withContext so that a resume after suspension continues in case 1 with
                        // the right target.
                        emitContinuation.target = flowCollector2;
                        emitContinuation.label = 1;
                        Object objWithContext = BuildersKt.withContext(AppScopes.ioDispatcher, (scope, c) -> earliestContactFinder.findEarliestContactId(c), emitContinuation);
                        if (objWithContext == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                        flowCollector = flowCollector2;
                        obj = objWithContext;
                        break;
                    case 1:
                        flowCollector = emitContinuation.target;
                        ResultKt.throwOnFailure(obj);
                        break;
                    case 2:
                        ResultKt.throwOnFailure(obj);
                        return Unit.INSTANCE;
                    default:
                        throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // target is cleared before the downstream emit so the continuation holds no
                // collector reference while suspended in state 2.
                emitContinuation.target = null;
                emitContinuation.label = 2;
                if (flowCollector.emit(obj, emitContinuation) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Final stage of the pipeline: casts each combined value to String and passes it on, so a null
     * id from P2pContactFinder reaches the caller's collector unchanged.
     */
    public static final class ForwardingCollector<T> implements FlowCollector {
        public final FlowCollector<String> downstream;

        public ForwardingCollector(FlowCollector<? super String> flowCollector) {
            this.downstream = (FlowCollector<String>) flowCollector;
        }

        @Override
        public final Object emit(Object value, Continuation continuation) {
            String str = (String) value;
            Object objEmit = this.downstream.emit(str, continuation);
            return objEmit == CoroutineSingletons.COROUTINE_SUSPENDED ? objEmit : Unit.INSTANCE;
        }
    }

    /**
     * Builds and collects the combined flow; collecting is its only suspension point, and the body
     * finishes when that collection ends.
     */
    static final class CollectJob extends SuspendLambda implements Function2<Object, Object, Object> {
        final FlowCollector<? super String> collector;
        int label;
        final RecentP2pContactFlow owner;

        public CollectJob(FlowCollector<? super String> flowCollector, RecentP2pContactFlow recentP2pContactFlow, Continuation continuation) {
            super(2, continuation);
            this.collector = flowCollector;
            this.owner = recentP2pContactFlow;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            return new CollectJob(this.collector, this.owner, continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((CollectJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    RecentP2pContactFlow recentP2pContactFlow = this.owner;
                    // combine waits until each of the five flows has emitted once, then recomputes
                    // on every later emission from any of them, passing the latest values to
                    // P2pContactFinder in argument order: derived id, group 0, group 1, group 2,
                    // recent.
                    Flow flowCombine = FlowKt.combine(new ContactIdFlow(RecentContactManager2.allContactsFlow, recentP2pContactFlow), RecentContactManager2.group0Contacts, RecentContactManager2.group1Contacts, RecentContactManager2.group2Contacts, RecentContactManager2.recentContacts, new P2pContactFinder(null));
                    ForwardingCollector forwardingCollector = new ForwardingCollector<>(this.collector);
                    // label is set before collecting so that a resume after suspension lands in
                    // case 1.
                    this.label = 1;
                    if (flowCombine.collect(forwardingCollector, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    break;
                default:
                    throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            return Unit.INSTANCE;
        }
    }

    /** Picks the given id, or else the first P2P contact with unread messages. */
    public static final class P2pContactFinder extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
        public List group1Contacts;
        public List group2Contacts;
        public List recentContacts;
        public String contactId;
        public List group0Contacts;

        public P2pContactFinder(Continuation<? super P2pContactFinder> continuation) {
            super(6, (Continuation) continuation);
        }

        /**
         * Each combination builds a new instance holding the five latest values and runs it
         * straight through; the sixth argument is the continuation that combine's transform
         * supplies.
         */
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
            P2pContactFinder p2pContactFinder = new P2pContactFinder((Continuation) obj6);
            p2pContactFinder.contactId = (String) obj;
            p2pContactFinder.group0Contacts = (List) obj2;
            p2pContactFinder.group1Contacts = (List) obj3;
            p2pContactFinder.group2Contacts = (List) obj4;
            p2pContactFinder.recentContacts = (List) obj5;
            return p2pContactFinder.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            String str = this.contactId;
            List list = this.group0Contacts;
            List list2 = this.group1Contacts;
            List list3 = this.group2Contacts;
            List list4 = this.recentContacts;
            // When isImListMerge() returns true, only the recent list is searched; otherwise the
            // three group lists are searched in the order 0, 1, 2. Each entry is flattened, so it
            // is treated as a list of lists of RecentContact.
            List[] lists = AnchorConfigHelper.isImListMerge() ? new List[]{list4} : new List[]{list, list2, list3};
            // A non-null derived id wins outright, even an empty one, and no list is searched.
            if (str != null) {
                return str;
            }
            int length = lists.length;
            String str2 = null;
            int i = 0;
            // Example: with merging off, group 0 has no P2P contact with unread messages and group
            // 1's first such contact has id "u1", so the loop returns "u1" without looking at
            // group 2. If no list yields an id, the result is null.
            while (i < length) {
                Iterator it2 = ((Iterable) CollectionsKt.flatten((Iterable) lists[i])).iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    RecentContact recentContact = (RecentContact) obj;
                    // Only the first P2P contact with unread messages in each flattened list is
                    // considered; later matches in the same list are skipped.
                    if (recentContact.getSessionType() == SessionTypeEnum.P2P && recentContact.getUnreadCount() > 0) {
                        break;
                    }
                }
                RecentContact recentContact2 = (RecentContact) obj;
                if (recentContact2 != null) {
                    str2 = recentContact2.getContactId();
                    // An empty contact id counts as no match, and the search moves on to the next
                    // list rather than to the next contact in the same list.
                    if (str2 != null && str2.length() <= 0) {
                        str2 = null;
                    }
                }
                if (str2 != null) {
                    break;
                }
                i++;
            }
            return str2;
        }
    }
}
