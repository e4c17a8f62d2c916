/*
 * Holds the suspended state of MediaPicker.compressImages while it walks media with an iterator,
 * and resumes that function when the awaited result arrives.
 */
package app.chat.media;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaIterateContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public Iterator iterator;
    public MediaPicker owner;
    public final MediaPicker host;

    public MediaIterateContinuation(MediaPicker mediaPicker, Continuation<? super MediaIterateContinuation> continuation) {
        super((Continuation) continuation);
        this.host = mediaPicker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, and compressImages is re-entered with null media, so it
        // relies on the saved fields.
        this.resultFlags |= Integer.MIN_VALUE;
        return MediaPicker.compressImages(this.host, null, this);
    }
}
