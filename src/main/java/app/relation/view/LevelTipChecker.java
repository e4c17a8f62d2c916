/*
 * Coroutine that loads the call target's user info on the IO dispatcher and, back in the caller's
 * context, decides whether to post a level tip on the fragment's count text. TokenFetcher runs
 * inside withContext, reads targetId from the fragment's call arguments and returns whatever
 * loadUserInfo yields. The outer lambda then reads a stored string set from MMKV and posts the tip
 * only when fewer than three entries are stored, the user's uid is not among them and the user's
 * level is at least 2. The set is only read in this code, never written.
 */
package app.relation.view;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlin.ResultKt;
import kotlin.Unit;
import app.call.CallArguments;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.dispatch.UiActionRunnable;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import app.storage.KvStore;
import app.text.AppHelper;
import app.user.UserRepository;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.Set;

/* Loads the call target's user info and posts the level tip when it has not been shown too often. */
public final class LevelTipChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the switch to the IO dispatcher, 1 when resumed with the withContext
     * result; any other value throws.
     */
    public int label;
    public final AnchorVideoCallFragment owner;

    /**
     * Suspend body run on the IO dispatcher; its return value becomes the result of withContext in
     * the outer lambda.
     */
    public static final class TokenFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
        public int label;
        public final AnchorVideoCallFragment owner;

        public TokenFetcher(AnchorVideoCallFragment owner, Continuation<? super TokenFetcher> continuation) {
            super(2, (Continuation) continuation);
            this.owner = owner;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new TokenFetcher(this.owner, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((TokenFetcher) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    UserRepository userRepository = UserRepository.INSTANCE;
                    CallArguments callArguments = this.owner.getCallArguments();
                    // Stays null when the fragment has no call arguments, and loadUserInfo is then
                    // called with a null id.
                    String targetId = null;
                    if (callArguments != null) {
                        targetId = callArguments.targetId;
                    }
                    // Set before the call so a resumption after suspension goes to case 1, which
                    // returns the delivered result as the user info.
                    this.label = 1;
                    Object userInfo = userRepository.loadUserInfo(targetId, this);
                    if (userInfo == object) {
                        return object;
                    }
                    // Returned directly when loadUserInfo completes without suspending.
                    return userInfo;
                case 1:
                    ResultKt.throwOnFailure(result);
                    return result;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }
    }

    public LevelTipChecker(AnchorVideoCallFragment owner, Continuation<? super LevelTipChecker> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LevelTipChecker(this.owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LevelTipChecker) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                DefaultIoScheduler dispatcher = DefaultIoScheduler.INSTANCE;
                TokenFetcher fetcher = new TokenFetcher(this.owner, null);
                this.label = 1;
                // The result variable is reused: it holds the user info whether withContext
                // returns at once or the coroutine is later resumed in case 1 with it.
                result = BuildersKt.withContext(dispatcher, fetcher, this);
                if (result == object) {
                    return object;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Cast without a type check; a null result skips the tip entirely.
        UserInfo userInfo = (UserInfo) result;
        if (userInfo != null) {
            String key = AppHelper.removeMarkers("lev(el_)tip*_sh+ow_,use-r_l.ist");
            MMKV mmkv = KvStore.getMmkv();
            // The empty set is both the default for a missing key and the fallback when
            // decodeStringSet returns null, so the checks below never see a null set.
            Set levelTipList = EmptySet.INSTANCE;
            Set<String> storedList = mmkv.decodeStringSet(key, levelTipList);
            if (storedList != null) {
                levelTipList = storedList;
            }
            // Example: a stored set with two other uids and a user of level 3 passes and the tip
            // is posted; a third stored uid, the same uid already stored, or level 1 each blocks
            // it.
            if (levelTipList.size() < 3 && !levelTipList.contains(userInfo.getUid()) && userInfo.getLevel() >= 2) {
                View countText = this.owner.getCountText();
                if (countText != null) {
                    // post queues the runnable on the view's message queue, so UiActionRunnable
                    // gets the fragment and user info later on the UI thread; with no count text
                    // nothing is posted.
                    countText.post(new UiActionRunnable(7, this.owner, userInfo));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
