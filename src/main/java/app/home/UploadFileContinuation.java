/*
 * Continuation that keeps uploadFile's locals while the asset API call is suspended. invokeSuspend
 * stores the resumed value, marks label with the sign bit, and calls uploadFile again with null
 * arguments. uploadFile then reads everything back from these fields.
 */
package app.home;

import app.home.FileUploadTask2.UploadProgressCallback;
import upload.FileWrapper;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.io.File;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class UploadFileContinuation extends ContinuationImpl {
    public AudioUploadViewModel uploader;
    public File file;
    public Function2 continuation;
    public UploadStatus status;
    public FileWrapper fileWrapper;
    public final AudioUploadViewModel viewModel;

    public Object result;
    public int label;

    public UploadFileContinuation(AudioUploadViewModel viewModel, Continuation<? super UploadFileContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit makes uploadFile reuse this object rather than wrap it, and uploadFile
        // clears the bit before switching on label.
        this.label |= Integer.MIN_VALUE;
        return AudioUploadViewModel.uploadFile(this.viewModel, (File) null, (UploadProgressCallback) null, this);
    }
}
