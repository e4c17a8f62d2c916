/*
 * Waits two seconds, then continues only if the view model's loading flag is still set. It reads a
 * cached UserInfo list on the IO dispatcher and, if the list is non-empty, emits it on _events as
 * a ShowCacheList event. invokeSuspend is a state machine on label with one resume state per
 * suspension point: 1 after the delay, 2 after the cache read, and 3 after the emit.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.List;

import app.user.CachedEntityReader;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import app.text.AppHelper;
import kotlinx.coroutines.Dispatchers;

public final class PhotoSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PhotoWallViewModel repository;

    public PhotoSyncTask(PhotoWallViewModel photoWallViewModel, Continuation<? super PhotoSyncTask> continuation) {
        super(2, (Continuation) continuation);
        this.repository = photoWallViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PhotoSyncTask(this.repository, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PhotoSyncTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object ret = CoroutineSingletons.COROUTINE_SUSPENDED;
        PhotoWallViewModel photoWallViewModel = this.repository;
        loaded:
        {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    this.label = 1;
                    // delay takes milliseconds, so this waits 2000 ms.
                    if (DelayKt.delay(2000L, this) == ret) return ret;
                    break;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    break;
                case 2:
                    ResultKt.throwOnFailure(obj);
                    // cached list already read; continue with it
                    break loaded;
                case 3:
                    ResultKt.throwOnFailure(obj);
                    // The emit has finished, so nothing is left to do.
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // The flag is read after the delay. If it was cleared during those two seconds, the
            // task ends without reading the cache.
            if (!photoWallViewModel.loading.get()) {
                return Unit.INSTANCE;
            }
            String pageId = AppHelper.removeMarkers("pho(to_)wal*l_c+hoo,se");
            this.label = 2;
            // withContext runs CachedEntityReader on Dispatchers.IO with the page id and the
            // UserInfo class. Its result goes into obj, the same variable a resume in case 2
            // receives, so both paths reach the list cast with the read result.
            obj = BuildersKt.withContext(Dispatchers.getIO(), new CachedEntityReader(pageId, (Class<Object>) (Class) UserInfo.class, null), this);
            if (obj == ret) return ret;
        }
        List<UserInfo> cachedList = (List<UserInfo>) obj;
        // An empty cached list emits nothing and the task simply ends.
        if (!cachedList.isEmpty()) {
            MutableSharedFlow<PhotoWallViewModel.PhotoEvent> mutableSharedFlow = photoWallViewModel._events;
            PhotoWallViewModel.PhotoEvent.ShowCacheList photoEvent = new PhotoWallViewModel.PhotoEvent.ShowCacheList(cachedList);
            this.label = 3;
            // label becomes 3 before emit, so a suspended emit resumes in case 3, which only
            // returns.
            return mutableSharedFlow.emit(photoEvent, this) == ret ? ret : Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
