/*
 * Stores a new user level in the cached user properties and persists them. The int level is turned
 * into a string and written to the specie level for anchors or the cash level otherwise. The whole
 * UserProperties is then serialized to JSON and written to the session's user info store, and the
 * change is logged. Nothing changes if no properties are loaded. The body never suspends, so one
 * invokeSuspend call finishes the work.
 */
package app.chat5;

import app.audio2.Logger;
import app.json2.JsonUtil;
import app.settings.store.UserSession;
import app.text.StringDecoder;
import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import logging.LogHelper;

public final class UserLevelUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int level;

    public UserLevelUpdater(int i, Continuation<? super UserLevelUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.level = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserLevelUpdater(this.level, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserLevelUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        UserManager userManager = UserManager.INSTANCE;
        String valueOf = String.valueOf(this.level);
        // String.valueOf of an int is never null or blank, so this check always passes; for
        // example, level 5 becomes "5".
        if (valueOf != null && !StringsKt.isBlank(valueOf)) {
            UserProperties properties = UserManager.getUserProperties();
            if (properties != null) {
                // Anchors and regular users keep their level in different properties
                if (properties.isAnchor()) {
                    properties.setSpecieLevel(valueOf);
                } else {
                    properties.setCashLevel(valueOf);
                }
                UserSession session = UserManager.session;
                // The full object is written back, not only the changed level, so any other fields
                // changed in memory are persisted too.
                String json = JsonUtil.toJson(properties);
                session.getUserInfoStore().set(json);
                Logger logger = Logger.INSTANCE;
                LogHelper.log("upd(ate)Use*rLe+vel, ne-w l.eve/l=", valueOf, StringDecoder.removeMarkers("Acc(oun)tRe*pos+ito,ry"));
            }
        }
        return Unit.INSTANCE;
    }
}
