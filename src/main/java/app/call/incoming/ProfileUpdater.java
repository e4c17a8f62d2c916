/*
 * Coroutine body that loads the call peer's user info on the IO dispatcher through
 * ProfileTagLoader, then fills the status fragment's views with it. It sets the avatar image and
 * the nickname, and shows the level icon only for levels of zero or more. Each view is
 * null-checked, so a missing view is skipped, and a null user info leaves all views untouched.
 * Label 0 starts the IO work and label 1 resumes with its result.
 */
package app.call.incoming;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.LevelConfig;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import app.image.target.ImageLoader;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.audio2.LevelConfigs;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class ProfileUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the IO load, 1 when resumed with its result.
     */
    public int label;
    public final CallStatusFragment $this_setupHangupButtonTracking;

    public ProfileUpdater(CallStatusFragment callStatusFragment, Continuation<? super ProfileUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.$this_setupHangupButtonTracking = callStatusFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProfileUpdater(this.$this_setupHangupButtonTracking, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProfileUpdater) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean valueOf;
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        CallStatusFragment callStatusFragment = this.$this_setupHangupButtonTracking;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            // Repository access runs off the caller's dispatcher via withContext; after
            // withContext returns, the code continues in this coroutine's own context, which is
            // where the views are touched.
            DefaultIoScheduler ioDispatcher = DefaultIoScheduler.INSTANCE;
            ProfileTagLoader profileTagLoader = new ProfileTagLoader(callStatusFragment, null);
            this.label = 1;
            // obj receives the loaded result whether it returns at once or arrives on resume, so
            // the code after the branches handles both paths.
            obj = BuildersKt.withContext(ioDispatcher, profileTagLoader, this);
            if (obj == random) {
                return random;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The loader's result is cast to UserInfo and read through its UserProperties type.
        UserProperties userProperties = (UserInfo) obj;
        if (userProperties != null) {
            // getActivity returns null when the fragment is not attached, and the avatar load is
            // skipped in that case.
            FragmentActivity fragment = callStatusFragment.getActivity();
            if (fragment != null) {
                ImageView imageView = callStatusFragment.getAvatarView2();
                if (imageView != null) {
                    ImageLoader.loadPlaceholder(fragment, imageView, userProperties.getAvatarUrl());
                }
            }
            TextView textView = callStatusFragment.getHintText();
            if (textView != null) {
                textView.setText(userProperties.getNickName());
            }
            ImageView imageView2 = callStatusFragment.getRingIcon();
            if (imageView2 != null) {
                // Example: level 0 shows the ring icon and level -1 hides it.
                if (userProperties.getLevel() >= 0) {
                    valueOf = Boolean.TRUE;
                } else {
                    valueOf = Boolean.FALSE;
                }
                AppUtils.setVisible(imageView2, valueOf.booleanValue());
            }
            List<LevelConfig> levelConfigs = LevelConfigs.anchorLevels;
            // Draws the level icon into the ring icon view from the level and the anchor flag.
            LevelConfigs.showLevelIcon(userProperties.getLevel(), callStatusFragment.getRingIcon(), userProperties.isAnchor());
        }
        return Unit.INSTANCE;
    }
}
