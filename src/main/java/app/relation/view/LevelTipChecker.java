package app.relation.view;

import android.view.View;

import app.async.AppDispatchers;
import app.async.ContextSwitch;
import app.base.ResultChecks;
import app.base.UnitValue;
import app.call.CallArguments;
import app.collections.EmptyStringSet;
import app.coroutine.continuation.Resumable;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendBlock;
import app.dispatch.UiActionRunnable;
import app.function.BinaryFunction;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import app.storage.KvStore;
import app.text.AppHelper;
import app.user.UserRepository;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.Set;

/* Loads the call target's user info and posts the level tip when it has not been shown too often. */
public final class LevelTipChecker extends SuspendBlock implements BinaryFunction {
    public int label;
    public final AnchorVideoCallFragment owner;

    public static final class TokenFetcher extends SuspendBlock implements BinaryFunction {
        public int label;
        public final AnchorVideoCallFragment owner;

        public TokenFetcher(AnchorVideoCallFragment owner, Resumable<? super TokenFetcher> continuation) {
            this.owner = owner;
            super(2, (Resumable) continuation);
        }

        @Override
        public final Resumable<UnitValue> create(Object value, Resumable<?> completion) {
            return (Resumable<UnitValue>) (Resumable) new TokenFetcher(this.owner, (Resumable) completion);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((TokenFetcher) (Object) create(p1, (Resumable) p2)).invokeSuspend(UnitValue.INSTANCE);
        }

        /**
         * Returns the loaded user info, either directly or as the resumed result in case 1.
         */
        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (this.label) {
                case 0:
                    ResultChecks.throwOnFailure(result);
                    UserRepository userRepository = UserRepository.INSTANCE;
                    CallArguments callArguments = this.owner.getCallArguments();
                    // Stays null when the call arguments are missing, and is passed to the load as
                    // null.
                    String targetId = null;
                    if (callArguments != null) {
                        targetId = callArguments.targetId;
                    }
                    this.label = 1;
                    Object userInfo = UserRepository.loadUserInfo(userRepository, targetId, this);
                    if (userInfo == object) {
                        return object;
                    }
                    return userInfo;
                case 1:
                    ResultChecks.throwOnFailure(result);
                    return result;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }
    }

    public LevelTipChecker(AnchorVideoCallFragment owner, Resumable<? super LevelTipChecker> continuation) {
        this.owner = owner;
        super(2, (Resumable) continuation);
    }

    @Override
    public final Resumable<UnitValue> create(Object value, Resumable<?> completion) {
        return (Resumable<UnitValue>) (Resumable) new LevelTipChecker(this.owner, (Resumable) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LevelTipChecker) (Object) create(p1, (Resumable) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    /**
     * Loads the target's user info off the main thread, then decides on the tip with the result.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons object = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultChecks.throwOnFailure(result);
                DefaultIoScheduler dispatcher = AppDispatchers.background;
                TokenFetcher fetcher = new TokenFetcher(this.owner, null);
                this.label = 1;
                // The result is the user info returned by the fetcher, or the suspension marker
                // when the load has not finished yet.
                result = ContextSwitch.withContext(dispatcher, fetcher, this);
                if (result == object) {
                    return object;
                }
                break;
            case 1:
                ResultChecks.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // A null user info means no tip and no change to the stored set.
        UserInfo userInfo = (UserInfo) result;
        if (userInfo != null) {
            String key = AppHelper.removeMarkers("lev(el_)tip*_sh+ow_,use-r_l.ist");
            MMKV mmkv = KvStore.getMmkv();
            Set levelTipList = EmptyStringSet.INSTANCE;
            // A missing key yields the empty default set, and a null return keeps that set.
            Set<String> storedList = mmkv.decodeStringSet(key, levelTipList);
            if (storedList != null) {
                levelTipList = storedList;
            }
            // The tip is allowed only while fewer than 3 uids are stored, the uid is not yet among
            // them, and the level is at least 2.
            if (levelTipList.size() < 3 && !levelTipList.contains(userInfo.getUid()) && userInfo.getLevel() >= 2) {
                View countText = this.owner.getCountText();
                if (countText != null) {
                    // Posted to the view, so the tip runs on the UI thread; with no count text no
                    // tip is shown.
                    countText.post(new UiActionRunnable(7, this.owner, userInfo));
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
