package app.home;

import upload.FileWrapper;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.io.File;

/**
 * Carries uploadFile's locals and its label across a suspension.
 */
public final class UploadFileContinuation extends gYv.iq {
    public AudioUploadViewModel uploader;
    public File file;
    public hiw.Wt_2 continuation;
    public UploadStatus status;
    public FileWrapper fileWrapper;
    public final AudioUploadViewModel viewModel;

    public Object result;
    public int label;

    public UploadFileContinuation(AudioUploadViewModel viewModel, gSL.is_2<? super UploadFileContinuation> completion) {
        this.viewModel = viewModel;
        super((gSL.is_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The high bit tells uploadFile this is a resume, so it reuses this object. The null file
        // and null callback are replaced by the saved fields.
        this.label |= Integer.MIN_VALUE;
        return AudioUploadViewModel.uploadFile(this.viewModel, (File) null, (UploadProgressCallback) null, this);
    }
}
