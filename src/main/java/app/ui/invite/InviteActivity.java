/*
 * Shows an invitation screen for one target user. The target's id is read from the launching
 * intent, that user is loaded on the IO dispatcher, and the nickname line is set on the main
 * dispatcher. An SVGA video is attached to avatarView with one SVGADynamicEntity, which receives
 * two Glide bitmap loads: the current user's avatar under one key, and the target's avatar under
 * another once targetUser is known. initViews has to run before onPostInit, which uses svgaHelper,
 * and onPostInit before onViewReady, which uses the buttons. The back key is consumed.
 */
package app.ui.invite;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleKt;

import com.bumptech.glide.RequestBuilder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function2;

import app.analytics3.EventTracker;
import app.dialog2.AcceptClickListener;
import app.dialog2.BitmapCacheListener;
import app.dialog2.RejectClickListener;
import app.text.AppHelper;
import app.ui6.BaseActivity;
import app.user.UserManager;
import app.user.UserRepository;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;

public final class InviteActivity extends BaseActivity {

    public static final int placeholderCode = 0;

    /**
     * Created in initViews and used once in onPostInit, where it is handed to SVGAParser.iZ.
     */
    public SVGAParser svgaHelper;
    /**
     * Read from the intent extra. When the extra is absent, it is replaced by a removeMarkers
     * result, so the later loads get that instead of null.
     */
    public String targetUserId;
    /**
     * Null until a load finishes. It is written from IO-dispatcher coroutines by LoadUserTask and
     * possibly LoadAvatarTask, and read on the main dispatcher.
     */
    public UserInfo targetUser;
    public TextView nameView;
    public SVGAImageView avatarView;
    public ImageView closeButton;
    public SVGAImageView acceptView;

    /**
     * Loads url as a bitmap with a circle crop and calls submit with no view target. The only
     * consumer of the result here is the BitmapCacheListener built from cache and key. It is
     * called once per key: for the current user from the parse callback, and for the target from
     * InviteAvatarSetter.
     */
    public static final void loadAvatar(InviteActivity activity, String url, SVGADynamicEntity cache, String key) {
        RequestBuilder<Bitmap> builder = Glide
                .with(activity)
                .asBitmap()
                .load(url);
        // the shared circle-crop options (CENTER_INSIDE downsampling, CircleCrop) are built by
        // Glide once, on the first call, and reused by every later avatar load
        builder
                .apply(RequestOptions.circleCropTransform())
                .listener(new BitmapCacheListener(cache, key))
                .submit();
    }

    @Override
    public final void initViews() {
        svgaHelper = new SVGAParser(this);
        // The extra name and the fallback both pass through removeMarkers before use.
        targetUserId = getIntent().getStringExtra(AppHelper.removeMarkers("tar(get)Uid"));
        if (targetUserId == null) targetUserId = AppHelper.removeMarkers("");

        // Starts the user load on the IO dispatcher inside the lifecycle's coroutine scope, so it
        // ends with the activity. It runs alongside the rest of setup, and its result is applied
        // later through InviteNameUpdater.
        BuildersKt.launch(
                LifecycleKt.getCoroutineScope(getLifecycle()),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new LoadUserTask(null));

        String action = AppHelper.removeMarkers("sho(w");
        // The role sent with the event comes from the current user. A fallback string is used when
        // there is no user or no role.
        UserInfo info = UserManager.currentUserInfo();
        String role = info == null ? null : info.getRole();
        if (role == null) role = AppHelper.removeMarkers("use(r");
        EventTracker.logFakeMatchCallPage(action, role);
    }

    @Override
    public final void onPostInit() {
        // The four views are looked up from rootView, which is dereferenced directly and so must
        // already be set.
        View view = rootView == null ? null : rootView;
        nameView = view.findViewById(R.id.gsc);
        avatarView = view.findViewById(R.id.oy1);
        acceptView = view.findViewById(R.id.oy0);
        closeButton = view.findViewById(R.id.o18);

        SVGAParser helper = svgaHelper == null ? null : svgaHelper;
        // Passes svgaHelper, an asset name and a callback bound to avatarView to SVGAParser.iZ.
        // The callback's iZ receives the SVGAVideoEntity.
        SVGAParser.iZ(
                helper,
                AppHelper.removeMarkers("ani(m/a)nim*_fa+ke_,mat-ch_.suc/ces0s.s1vga"),
                new com.opensource.svgaplayer.iZ(avatarView == null ? null : avatarView) {
                    @Override
                    public final void iZ(SVGAVideoEntity video) {
                        InviteActivity activity = InviteActivity.this;
                        // This one entity is handed to loadAvatar for the current user, to
                        // LoadAvatarTask for the target, and to the SVGADrawable, so both keyed
                        // images belong to this animation.
                        SVGADynamicEntity cache = new SVGADynamicEntity();
                        try {
                            UserProperties props = UserManager.currentUserInfo();
                            String avatarUrl = props == null ? null : props.getAvatarUrl();
                            if (avatarUrl == null) avatarUrl = AppHelper.removeMarkers("");
                            loadAvatar(activity, avatarUrl, cache, AppHelper.removeMarkers("img(01"));

                            // The target's avatar may need the user info first. LoadAvatarTask
                            // fetches that info itself if LoadUserTask has not yet set targetUser.
                            BuildersKt.launch(
                                    LifecycleKt.getCoroutineScope(activity.getLifecycle()),
                                    Dispatchers.getIO(),
                                    CoroutineStart.DEFAULT,
                                    new LoadAvatarTask(activity, cache, null));

                            // The drawable is set and up() is called right away, without waiting
                            // for either bitmap load to complete.
                            SVGADrawable drawable = new SVGADrawable(video, cache);
                            (activity.avatarView == null ? null : activity.avatarView).setImageDrawable(drawable);
                            (activity.avatarView == null ? null : activity.avatarView).up();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public final void onError() {
                    }
                }
        );
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.gur;
    }

    /**
     * Accept and close clicks go to AcceptClickListener and RejectClickListener, each given its
     * own view and this activity. Both views are assigned in onPostInit, which must have run
     * first.
     */
    @Override
    public final void onViewReady() {
        (acceptView == null ? null : acceptView)
                .setOnClickListener(new AcceptClickListener(acceptView == null ? null : acceptView, this));
        (closeButton == null ? null : closeButton)
                .setOnClickListener(new RejectClickListener(closeButton == null ? null : closeButton, this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so pressing back does not leave this screen. Every
        // other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the target user on the launching dispatcher, stores it in targetUser, then switches
     * to the main dispatcher to show the name. step is the resume point: 0 at the start, 1 after
     * loadUserInfo suspends, and 2 after withContext suspends.
     */
    final class LoadUserTask extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Holds the activity across the loadUserInfo suspension and is cleared before the second
         * suspension.
         */
        public InviteActivity activity;
        public int step;

        public LoadUserTask(Continuation<? super LoadUserTask> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new LoadUserTask((Continuation) completion);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((LoadUserTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            InviteActivity outer = InviteActivity.this;
            InviteActivity self;
            if (step == 0) {
                ResultKt.throwOnFailure(result);
                UserRepository repo = UserRepository.instance;
                String uid = outer.targetUserId == null ? null : outer.targetUserId;
                activity = outer;
                // step is set before the call, so a suspended loadUserInfo resumes into the step 1
                // branch carrying its result.
                step = 1;
                result = repo.loadUserInfo(uid, this);
                // If loadUserInfo returned without suspending, result already holds the user, and
                // self is taken from outer instead of from the saved field.
                if (result == suspended) return suspended;
                self = outer;
            } else if (step == 1) {
                self = activity;
                ResultKt.throwOnFailure(result);
            } else if (step == 2) {
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Both the immediate path and the resumed path arrive here. The cast expects
            // loadUserInfo to produce a UserInfo or null.
            self.targetUser = (UserInfo) result;

            // the name is shown on the main dispatcher
            MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
            InviteNameUpdater updater = new InviteNameUpdater(outer, null);
            // activity is cleared and step set to 2, so after withContext resumes, the step 2
            // branch only rethrows a failure and ends.
            activity = null;
            step = 2;
            if (BuildersKt.withContext(dispatcher, updater, this) == suspended) return suspended;
            return Unit.INSTANCE;
        }

        /**
         * Runs on the main dispatcher and writes the target's nickname, followed by a fixed
         * suffix, into nameView.
         */
        final class InviteNameUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
            public final InviteActivity activity;

            public InviteNameUpdater(InviteActivity activity, Continuation<? super InviteNameUpdater> completion) {
                super(2, (Continuation) completion);
                this.activity = activity;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new InviteNameUpdater(activity, (Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                return ((InviteNameUpdater) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                InviteActivity inv = activity;
                TextView name = inv.nameView == null ? null : inv.nameView;
                UserProperties info = inv.targetUser;
                String nickname = info == null ? null : info.getNickName();
                // The fallback avoids string concatenation turning a null nickname into the text
                // "null". This matters when the load returned no user or a user without a
                // nickname.
                if (nickname == null) nickname = AppHelper.removeMarkers("");
                name.setText(nickname + AppHelper.removeMarkers(" is( in)vit*ing+ yo,u t-o a. pr/iva0te 1cha2t"));

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Makes sure targetUser is loaded, then on the main dispatcher calls loadAvatar for the
     * target's avatar into the shared entity. initialActivity and request are carried into every
     * copy made by create. activity and step hold state across suspensions.
     */
    final class LoadAvatarTask extends SuspendLambda implements Function2<Object, Object, Object> {
        public InviteActivity activity;
        public int step;
        public final InviteActivity initialActivity;
        public final SVGADynamicEntity request;

        public LoadAvatarTask(InviteActivity outer, SVGADynamicEntity request, Continuation<? super LoadAvatarTask> completion) {
            super(2, (Continuation) completion);
            initialActivity = outer;
            this.request = request;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new LoadAvatarTask(initialActivity, request, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((LoadAvatarTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            InviteActivity inv = initialActivity;
            Object loaded;
            // Example: if LoadUserTask has already set targetUser, step 0 skips the fetch and goes
            // straight to withContext. If not, and loadUserInfo suspends, this returns; it later
            // resumes at step 1, stores the user, and reaches the same withContext. While both
            // tasks are still fetching, each may write targetUser, and the later write stays.
            if (step == 0) {
                ResultKt.throwOnFailure(result);
                // the target user is only loaded when it is not known yet
                if (inv.targetUser == null) {
                    UserRepository repo = UserRepository.instance;
                    String uid = inv.targetUserId == null ? null : inv.targetUserId;
                    // Saved before the call because a suspended call resumes in the step 1 branch,
                    // which reads the activity back from this field.
                    activity = inv;
                    step = 1;
                    loaded = repo.loadUserInfo(uid, this);
                    if (loaded == suspended) return suspended;
                    // On the immediate-return path, the user is stored here, matching what the
                    // step 1 branch does after a resume.
                    InviteActivity self = activity;
                    self.targetUser = (UserInfo) loaded;
                }
                inv = initialActivity;
                MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
                InviteAvatarSetter setter = new InviteAvatarSetter(inv, request, null);
                activity = null;
                step = 2;
                loaded = BuildersKt.withContext(dispatcher, setter, this);
                if (loaded == suspended) return suspended;
            } else if (step == 1) {
                InviteActivity self = activity;
                ResultKt.throwOnFailure(result);
                self.targetUser = (UserInfo) result;
                // From here on, the resumed path matches the step 0 path: it builds the same
                // setter and moves to step 2.
                InviteActivity invIn = initialActivity;
                MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
                InviteAvatarSetter setter = new InviteAvatarSetter(invIn, request, null);
                activity = null;
                step = 2;
                loaded = BuildersKt.withContext(dispatcher, setter, this);
                if (loaded == suspended) return suspended;
            } else if (step == 2) {
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            // Reached when withContext finished without suspending.
            return Unit.INSTANCE;
        }

        /**
         * Main-dispatcher step that reads targetUser's avatar URL, with a fallback when there is
         * no user or no URL. It passes the URL to loadAvatar under the second key, into the same
         * entity that holds the current user's avatar.
         */
        final class InviteAvatarSetter extends SuspendLambda implements Function2<Object, Object, Object> {
            public final InviteActivity activity;
            public final SVGADynamicEntity request;

            public InviteAvatarSetter(InviteActivity activity, SVGADynamicEntity request, Continuation<? super InviteAvatarSetter> completion) {
                super(2, (Continuation) completion);
                this.activity = activity;
                this.request = request;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new InviteAvatarSetter(activity, request, (Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object continuation) {
                return ((InviteAvatarSetter) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                InviteActivity inv = activity;
                SVGADynamicEntity cache = request;
                UserProperties info = inv.targetUser;
                String avatarUrl = info == null ? null : info.getAvatarUrl();
                if (avatarUrl == null) avatarUrl = AppHelper.removeMarkers("");
                loadAvatar(inv, avatarUrl, cache, AppHelper.removeMarkers("img(02"));

                return Unit.INSTANCE;
            }
        }
    }
}
