/*
 * View model whose only member is an EventChannel of VideoUploadStatus values, created with the
 * argument 0.
 */
package app.home;

import app.result2.EventChannel;

import com.alnera.video.vibe.lib_commons.model.VideoUploadStatus;
import androidx.lifecycle.ViewModel;

public final class VideoUploadViewModel extends ViewModel {
    public final EventChannel<VideoUploadStatus> uploadStatus = new EventChannel<>(0);
}
