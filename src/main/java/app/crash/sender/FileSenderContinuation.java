/*
 * Keeps the state of a suspended CrashFileSender.uploadCrashFiles call so that it can be resumed.
 * When resumed, invokeSuspend stores the incoming result and sets the sign bit of stateFlags. It
 * then calls uploadCrashFiles again with null and zero arguments and itself as the continuation.
 * It returns whatever that call returns, including the suspension marker.
 */
package app.crash.sender;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.acra.sender.FileSenderException;

public final class FileSenderContinuation extends ContinuationImpl {

    public final CrashFileSender owner;

    public Object result;

    public int stateFlags;

    public String fileName;

    public String appVersion;

    public String filePath;

    public String reportType;

    public int retryCount;

    public FileSenderContinuation(CrashFileSender owner, Continuation<? super FileSenderContinuation> continuation) {

        super((Continuation) continuation);

        this.owner = owner;

    }

    @Override
    public final Object invokeSuspend(Object result) throws FileSenderException {

        this.result = result;

        // The sign bit marks this entry as a resumption rather than a first call.
        stateFlags |=
                Integer.MIN_VALUE;

        CrashFileSender sender = owner;

        Object response =
                sender.uploadCrashFiles(
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        null,
                        null,
                        this
                );

        return response;

    }

}
