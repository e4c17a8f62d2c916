/*
 * Coroutine body started by LevelConfigs.loadLevels on the IO dispatcher. It downloads each
 * level's icon URL with Glide, waiting on each request in turn, and stores the drawable into that
 * LevelConfig through setIconRes, first for the anchor list and then for the user list. It never
 * suspends, so one call to invokeSuspend does all the work and returns Unit.
 */
package app.audio2;

import android.graphics.drawable.Drawable;

import app.debug.ViewUtils;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.LevelConfig;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class SvgaItem extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Reads the list field when the body runs, so it works on whatever list loadLevels last
        // assigned.
        Iterator<LevelConfig> it = LevelConfigs.anchorLevels.iterator();
        while (it.hasNext()) {
            try {
                LevelConfig levelConfig = it.next();
                // get blocks this thread until the load finishes, which is why the body runs on
                // the IO dispatcher. Integer.MIN_VALUE for width and height asks Glide for the
                // original size.
                Drawable drawable = (Drawable) com.bumptech.glide.Glide.with(ViewUtils.appContext).as(Drawable.class).load(levelConfig.getIconUrl()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                levelConfig.setIconRes(drawable);
                continue;
            } catch (Exception e) {
                // The failure is logged with its exception. The break below then skips the rest of
                // this list, but the user list is still processed.
                app.log.LogFormat.logError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, Logger.INSTANCE, StringDecoder.removeMarkers("xhs(-lo)g"));
            }
            // The first failed icon ends the loading of this list.
            break;
        }
        // The user list loads even when the anchor loop stopped early.
        Iterator<LevelConfig> it2 = LevelConfigs.userLevels.iterator();
        while (it2.hasNext()) {
            try {
                LevelConfig levelConfig2 = it2.next();
                Drawable drawable2 = (Drawable) com.bumptech.glide.Glide.with(ViewUtils.appContext).as(Drawable.class).load(levelConfig2.getIconUrl()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                levelConfig2.setIconRes(drawable2);
                continue;
            } catch (Exception e2) {
                app.log.LogFormat.logError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e2, Logger.INSTANCE, StringDecoder.removeMarkers("xhs(-lo)g"));
            }
            // The first failed icon ends the loading of this list.
            break;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance with arity 2, matching Function2.
        return new SvgaItem(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts the body with Unit as the initial result; apart from the cast, the scope argument
        // is not used.
        return ((SvgaItem) (Continuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public SvgaItem(int i, Continuation continuation) {
        super(i, continuation);
    }
}
