package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame used when PhotoWallViewModel.loadPhotoList suspends. Its fields keep values
 * across that suspension.
 */
public final class ContinuationAdapter extends ContinuationImpl {
    public boolean forceRefresh;
    public long timestamp;
    public Object result;
    public int resultFlags;
    public Object argument;
    public String cacheKey;
    public final PhotoWallViewModel repository;

    public ContinuationAdapter(PhotoWallViewModel photoWallViewModel,
                        Continuation<? super ContinuationAdapter> continuation) {
        super((Continuation) continuation);
        this.repository = photoWallViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks this frame as a resume, so loadWall is re-entered with this
        // frame rather than starting a fresh call.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.repository.loadWall(0, 0, null, false, this);
    }
}
